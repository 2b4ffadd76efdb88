/*
 * While isSlide is false, both touch hooks return false, so the pager neither intercepts drags
 * from its pages nor consumes touches itself. The && also skips the ViewPager call entirely.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages change only through setCurrentItem (tabs) until setSlide(true) allows
 * swiping.
 */
public class TNoScrollViewPager extends ViewPager {

    /**
     * Starts false, so swiping is off until setSlide(true).
     */
    private boolean isSlide = false;

    public TNoScrollViewPager(Context context) {
        super(context);
    }

    public TNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSlide && super.onTouchEvent(ev);
    }
}
