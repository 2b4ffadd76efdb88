/*
 * Only the five-argument startScroll is overridden, so every scroll started through it takes the
 * duration given to the constructor whenever that value is positive. The interpolator goes to
 * Scroller unchanged.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller that runs every scroll with one fixed duration (used by the banners and view pagers).
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Fixed duration in milliseconds. Zero or below keeps each caller's requested duration, so the
     * default 0 leaves Scroller's behaviour as it is.
     */
    protected int duration = 0;

    public FixedSpeedScroller(Context context,
                              Interpolator interpolator, int duration) {
        super(context, interpolator);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // A positive fixed duration replaces the duration ViewPager asks for on every page
        // change.
        if (this.duration > 0) { // if no duration is specified, use the system default
            super.startScroll(startX, startY, dx, dy, this.duration);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
