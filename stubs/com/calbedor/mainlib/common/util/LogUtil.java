package com.calbedor.mainlib.common.util;

import android.util.Log;

/**
 * Stand-in for the host's log helper.
 */
public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
