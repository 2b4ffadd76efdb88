/*
 * Debounces taps against one static timestamp shared by all callers, so a tap anywhere resets the
 * window for every other caller.
 */
package com.calbedor.plugin.tour.util;

public class TClickUtils {

    private static long lastClickTime;
    private static long defaltTime = 1500;

    public static synchronized boolean isQuickClick(long time) {
        // Zero selects the 1500 ms default.
        if (time == 0) {
            time = defaltTime;
        }
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if ((currentTime - lastClickTime) > time) {
            isAllowClick = false;
        } else {
            isAllowClick = true;
        }
        // Updated on quick taps too, so steady tapping keeps returning true.
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
