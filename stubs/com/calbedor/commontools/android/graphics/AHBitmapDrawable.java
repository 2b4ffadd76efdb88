package com.calbedor.commontools.android.graphics;

import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for the host's empty BitmapDrawable (draws nothing; used as a transparent background).
 */
public class AHBitmapDrawable extends BitmapDrawable {

    @SuppressWarnings("deprecation")
    public AHBitmapDrawable() {
        super();
    }
}
