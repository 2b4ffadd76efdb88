package com.calbedor.commonlib.tools;

import android.content.Context;

/**
 * Stand-in for the host UI kit's screen helper (the same as the common tools' ScreenUtils).
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return com.calbedor.commontools.android.ScreenUtils.getScreenWidth(context);
    }

    public static float dpToPx(Context context, float dp) {
        return com.calbedor.commontools.android.ScreenUtils.dpToPx(context, dp);
    }
}
