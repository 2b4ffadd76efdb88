package com.calbedor.commontools.android;

import android.util.Log;

/**
 * Stand-in for the host's log helper: Android's log.
 */
public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
