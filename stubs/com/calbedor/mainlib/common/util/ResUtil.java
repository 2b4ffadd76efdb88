package com.calbedor.mainlib.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the host's resource helper. The host's smiley art is not here: each smiley is a
 * plain placeholder, a yellow disc with an orange rim.
 */
public class ResUtil {

    public static Drawable getSmileyDrawable(Context context, int index) {
        GradientDrawable smiley = new GradientDrawable();
        smiley.setShape(GradientDrawable.OVAL);
        smiley.setColor(0xFFFFD54F);
        smiley.setStroke(2, 0xFFF57C00);
        return smiley;
    }
}
