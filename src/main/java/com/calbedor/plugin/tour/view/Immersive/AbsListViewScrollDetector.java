/*
 * Turns AbsListView scroll callbacks into a coarse direction flag, scrollDirection, for subclasses
 * to read. While the same row stays first, it compares the top child's top offset between
 * callbacks and changes the direction only when the change exceeds a threshold. When the first
 * visible row changes, comparing row indexes decides the direction instead. The last offset and
 * previous first row are per-instance state, so one instance should track one list.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

public abstract class AbsListViewScrollDetector implements AbsListView.OnScrollListener {

    public static final int SCROLL_DIRECTION_UP = 1;
    public static final int SCROLL_DIRECTION_DOWN = 2;

    protected int mScrollThreshold;
    protected int scrollDirection = SCROLL_DIRECTION_UP;

    private int mLastScrollY;
    private int mPreviousFirstVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0) {
            return;
        }
        if (isSameRow(firstVisibleItem)) {
            int newScrollY = getTopItemScrollY(view);
            // Falls back lazily to the platform touch slop when the threshold is zero or negative,
            // so a positive value given to setScrollThreshold beforehand is kept.
            if (mScrollThreshold <= 0) {
                mScrollThreshold = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            }
            // Example: threshold 8, last top -10, new top -20; the difference of 10 exceeds 8, and
            // last is greater than new, so the direction becomes UP.
            boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
            if (isSignificantDelta) {
                if (mLastScrollY > newScrollY) {
                    scrollDirection = SCROLL_DIRECTION_UP;
                } else {
                    scrollDirection = SCROLL_DIRECTION_DOWN;
                }
            }
            // Stored on every callback, even below the threshold, so a slow drag that moves less
            // than the threshold per callback never changes the direction.
            mLastScrollY = newScrollY;
        } else {
            if (firstVisibleItem > mPreviousFirstVisibleItem) {
                scrollDirection = SCROLL_DIRECTION_UP;
            } else {
                scrollDirection = SCROLL_DIRECTION_DOWN;
            }
            mLastScrollY = getTopItemScrollY(view);
            mPreviousFirstVisibleItem = firstVisibleItem;
        }
    }

    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }

    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    /**
     * The first child's top edge stands in for the scroll offset; with no view or no children it
     * is 0.
     */
    private int getTopItemScrollY(AbsListView view) {
        int scrollY = 0;
        if (view == null || view.getChildAt(0) == null) {
            return scrollY;
        }

        View topChild = view.getChildAt(0);
        scrollY = topChild.getTop();

        return scrollY;
    }
}
