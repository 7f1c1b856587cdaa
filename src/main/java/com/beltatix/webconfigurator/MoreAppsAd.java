/*
 * Wraps the JSON list of apps for a more-apps ad, storing the array as given.
 */
package com.beltatix.webconfigurator;

import android.content.Context;

import org.json.JSONArray;

public class MoreAppsAd {
    private JSONArray jApps;

    private MoreAppsAd(JSONArray jApps) {
        this.jApps = jApps;
    }

    public static MoreAppsAd create(Context context, JSONArray jApps) {
        return new MoreAppsAd(jApps);
    }
}
