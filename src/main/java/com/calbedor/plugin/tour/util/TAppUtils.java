/*
 * Looks up installed version codes through the package manager. The host's package name comes from
 * the context, and the plug-in's from TPVContants. Both paths share one lookup that turns any
 * failure into 0.
 */
package com.calbedor.plugin.tour.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.calbedor.plugin.tour.constant.TPVContants;

/**
 * Version codes sent with requests: the host app's (vNum) and the plug-in's own (sysVersion).
 * Both read the package manager and give 0 when the package or the context is missing.
 */
public class TAppUtils {

    /**
     * Version code of the app that hosts the plug-in.
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        // The application context's package name is preferred; the context's own name is used only
        // when getApplicationContext returns null.
        return getPackageVersionCode(context, context.getApplicationContext() != null
                ? context.getApplicationContext().getPackageName() : context.getPackageName());
    }

    /**
     * Version code of the plug-in's own package.
     */
    public static int getPluginVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        return getPackageVersionCode(context, TPVContants.packageName);
    }

    private static int getPackageVersionCode(Context context, String packageName) {
        try {
            // Flags 0 ask for the basic package info, which is enough for the version code.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
