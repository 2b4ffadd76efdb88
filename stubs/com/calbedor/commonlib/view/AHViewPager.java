package com.calbedor.commonlib.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for the host UI kit's ViewPager whose swiping can be turned off (setScanScroll).
 */
public class AHViewPager extends ViewPager {

    private boolean mScrollable = true;

    public AHViewPager(Context context) {
        super(context);
    }

    public AHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** false: pages change only through setCurrentItem, not by swiping. */
    public void setScanScroll(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
