package com.calbedor.mainlib.business.view.scrolllayout;

import android.view.View;

/**
 * Stand-in for the host's helper of {@link ScrollableLayout}: knows which container's list is
 * the one that scrolls under the header now.
 */
public class ScrollableHelper {

    /** A page whose scrolling view sits under a collapsing header. */
    public interface ScrollableContainer {
        View getScrollableView();

        int getScrollOffsexY();
    }

    private ScrollableContainer mContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mContainer = container;
    }

    /** True when the current list shows its top (or there is none). */
    public boolean isTop() {
        if (mContainer == null) {
            return true;
        }
        View view = mContainer.getScrollableView();
        return (view == null || !view.canScrollVertically(-1)) && mContainer.getScrollOffsexY() <= 0;
    }
}
