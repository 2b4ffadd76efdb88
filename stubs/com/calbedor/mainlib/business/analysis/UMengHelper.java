package com.calbedor.mainlib.business.analysis;

import android.content.Context;

/**
 * Stand-in for the host's third-party analytics session hook: nothing is recorded.
 */
public class UMengHelper {

    public static void onResume(Context context) {
    }
}
