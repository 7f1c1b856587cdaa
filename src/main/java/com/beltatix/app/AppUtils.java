/*
 * Reads the running app's own package name and installed version code from the platform's package
 * manager.
 */
package com.beltatix.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Reports 0 when the package lookup fails.
            return 0;
        }
    }
}
