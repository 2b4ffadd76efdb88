/*
 * Installed as the list's scroll listener, it runs parallaxScroll on every onScroll before
 * forwarding the event, and forwards state changes untouched. At most one shifted view is kept in
 * mParallaxedView, so that view can be reset when the banner row leaves the screen or its view is
 * reused.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener of TParallaxListView. It moves the banner row (list position 1, under the
 * refresh header) up slower than the list scrolls, and passes every scroll event on to the
 * listener set with setOnScrollListener.
 */
public class TParallaxListViewHelper implements AbsListView.OnScrollListener {

    /**
     * The banner moves 1/PARALLAX_FACTOR of the list's movement slower.
     */
    private static final float PARALLAX_FACTOR = 1.9f;
    /**
     * Adapter position of the banner row.
     */
    private static final int PARALLAX_POSITION = 1;

    private final TParallaxListView mListView;
    private AbsListView.OnScrollListener mOnScrollListener;
    private View mParallaxedView;

    public TParallaxListViewHelper(Context context, AttributeSet attrs, TParallaxListView listView) {
        mListView = listView;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        parallaxScroll(view, firstVisibleItem);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * The row is shifted down by a part of how far it has scrolled off the top. A row that left
     * the screen, or a recycled one, gets its offset back first.
     */
    private void parallaxScroll(AbsListView view, int firstVisibleItem) {
        // Converts the adapter position to an index among the visible children. The index is
        // negative or past the child count when the row is off screen. Example: firstVisibleItem 0
        // gives index 1.
        int index = PARALLAX_POSITION - firstVisibleItem;
        View child = index >= 0 && index < view.getChildCount() ? view.getChildAt(index) : null;
        // Resets the earlier view when another view, or none, now holds the position, so a reused
        // view never keeps an old offset.
        if (mParallaxedView != null && mParallaxedView != child) {
            mParallaxedView.setTranslationY(0);
            mParallaxedView = null;
        }
        // While getVisiableHeight reports more than 0, the row is left unshifted.
        if (child == null || mListView.getVisiableHeight() > 0) {
            return;
        }
        // Example: a top of -190 past the padding gives a translation of 100, so the banner shows
        // only 90 pixels of upward movement and lags behind the list.
        int top = child.getTop() - view.getPaddingTop();
        child.setTranslationY(top < 0 ? -top / PARALLAX_FACTOR : 0);
        mParallaxedView = child;
    }
}
