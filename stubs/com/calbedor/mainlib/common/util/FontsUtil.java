package com.calbedor.mainlib.common.util;

import android.graphics.Typeface;

/**
 * Stand-in for the host's digit fonts: the system's bold and condensed bold faces.
 */
public class FontsUtil {

    public static Typeface getAlternateBoldFont() {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    public static Typeface getCondensedBoldFont() {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }
}
