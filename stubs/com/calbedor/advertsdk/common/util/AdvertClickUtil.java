package com.calbedor.advertsdk.common.util;

import android.os.SystemClock;

/**
 * Stand-in for the ad SDK's double-click guard: a click within 500 ms of the last one is a double
 * click.
 */
public class AdvertClickUtil {

    private static final long INTERVAL_MS = 500;
    private static long sLastClick;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClick != 0 && now - sLastClick < INTERVAL_MS;
        sLastClick = now;
        return fast;
    }
}
