package com.calbedor.advertlib.common.storage;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Stand-in for the ad library's device info store: values read from the system.
 */
public class AdvertSPHelper {

    /** Screen size as "width_height" in px. */
    public static String getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "_" + metrics.heightPixels;
    }

    public static String getDensity() {
        return String.valueOf(Resources.getSystem().getDisplayMetrics().density);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOS_VER() {
        return Build.VERSION.RELEASE;
    }

    /** Apps cannot read the MAC address; Android answers this fixed value. */
    public static String getMAC() {
        return "02:00:00:00:00:00";
    }

    /** No advertising id service here. */
    public static String getAAID() {
        return "";
    }
}
