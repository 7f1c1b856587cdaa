/*
 * Picks an app package to advertise from a JSON list, using the package manager to skip installed
 * ones; isAvailable reports whether one was found.
 */
package com.beltatix.webconfigurator;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;

public class IconAd {
    private String packageName;

    private IconAd(String packageName) {
        this.packageName = packageName;
    }

    /** Keeps the first listed app that is not installed. */
    public static IconAd create(Context context, JSONArray jApps) throws JSONException {
        for (int i = 0; i < jApps.length(); i++) {
            String packageName = jApps.getJSONObject(i).getString("package");
            try {
                // A package that resolves is installed, so the loop continues.
                context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return new IconAd(packageName);
            }
        }
        // Null means nothing qualified, such as an empty or fully installed list.
        return new IconAd(null);
    }

    public boolean isAvailable() {
        return packageName != null;
    }
}
