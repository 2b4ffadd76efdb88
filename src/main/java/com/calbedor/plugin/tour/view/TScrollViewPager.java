/*
 * Page roots are stored in a SparseArray keyed by position. onMeasure measures the root for
 * mCurrentPosition at the pager's width with unbounded height, then passes ViewPager an exact
 * height equal to that measurement plus padding. mCurrentPosition changes only through
 * resetHeight, so callers call it whenever the page changes.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewPager placed in a scroll view. Its height follows the content of the current page: each
 * page registers its root view with setViewForPosition, and resetHeight(position) switches the
 * height to that page's. Without a registered view it measures like a plain ViewPager.
 */
public class TScrollViewPager extends ViewPager {

    private final SparseArray<View> mViews = new SparseArray<View>();
    /**
     * Starts at 0, so page 0's registered view sets the height until resetHeight is called.
     */
    private int mCurrentPosition;

    public TScrollViewPager(Context context) {
        super(context);
    }

    public TScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers the root view shown at position. The height is refreshed when it is the current
     * page.
     */
    public void setViewForPosition(View view, int position) {
        // A second view registered for the same position replaces the first.
        mViews.put(position, view);
        if (position == mCurrentPosition) {
            requestLayout();
        }
    }

    /**
     * Makes position the page whose content decides the height, and measures again.
     */
    public void resetHeight(int position) {
        mCurrentPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = mViews.get(mCurrentPosition);
        if (view != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
