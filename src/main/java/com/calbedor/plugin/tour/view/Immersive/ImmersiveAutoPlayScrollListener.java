/*
 * Extends the direction detector to drive autoplay in a list of video cards through the
 * ImmersivePlayController singleton. While a finger drags the list, it highlights the card at the
 * top at most once every 300 ms. When a user-started scroll comes to rest, it plays that card, and
 * if the first row is mostly scrolled off it snaps the next row to the top. It also tells the
 * contract View whether the last data row sits at the list's bottom edge. Callbacks are ignored
 * until setVisible(true) is called.
 */
package com.calbedor.plugin.tour.view.Immersive;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ImmersiveAutoPlayScrollListener extends AbsListViewScrollDetector {

    private ImmersiveContract.View mView;
    private boolean visible;
    private boolean isLoadMord = false;
    private long lastUpdateTimestamp = -1L;

    private boolean isManual = false;
    private int targetPosition = -1;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling states return early, so isManual stays set from TOUCH_SCROLL until IDLE arrives.
        if (!visible || scrollState == ListView.OnScrollListener.SCROLL_STATE_FLING) {
            return;
        }

        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            isManual = true;
        }

        // targetPosition was stored by an earlier snap; on rest the list re-selects it so the
        // scroll finishes exactly on that row.
        if (scrollState == SCROLL_STATE_IDLE && targetPosition != -1) {
            view.setSelection(targetPosition);
        }

        if (isManual) {
            respondScroll(view, true, scrollState == SCROLL_STATE_IDLE);
        }

        // Cleared only on rest, so the next gesture starts without a pending target or manual
        // flag.
        if (scrollState == SCROLL_STATE_IDLE) {
            targetPosition = -1;
            isManual = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!visible) {
            return;
        }
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        boolean isFirstItemValid = isFirstItemValid(view);

        int tempFirstItem = isFirstItemValid ? firstVisibleItem : firstVisibleItem + 1;

        if (tempFirstItem >= totalItemCount) {
            tempFirstItem = tempFirstItem - 1;
        }
        // The throttle timestamp starts at -1, so the first callback during a touch always passes;
        // after that, updates are spaced more than 300 ms apart.
        if (ImmersivePlayController.getInstance().isTouching()
                && System.currentTimeMillis() - lastUpdateTimestamp > 300) {
            respondScroll(view, false, false);
        }

        updateLastVideoLabel(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    private void respondScroll(AbsListView view, boolean tryPlay, boolean tryScrollToTop) {
        if (view == null) {
            return;
        }
        boolean isFirstItemValid = isFirstItemValid(view);
        if (isFirstItemValid) {
            respondScroll(view, view.getFirstVisiblePosition(), tryPlay);
        } else {
            respondScroll(view, view.getFirstVisiblePosition() + 1, tryPlay);
        }

        // Example: first child top -30 is below -20, so row first+1 is highlighted and played,
        // then scrolled to the top; its position is kept so the IDLE that follows selects it.
        if (tryScrollToTop && !isFirstItemValid) {
            targetPosition = view.getFirstVisiblePosition() + 1;
            view.smoothScrollToPositionFromTop(targetPosition, 0);
        }
    }

    /**
     * Converts a list position into a child index relative to the first visible row; the timestamp
     * it records feeds the 300 ms throttle.
     */
    private void respondScroll(AbsListView view, int position, boolean tryPlay) {
        int index = position - view.getFirstVisiblePosition();
        lastUpdateTimestamp = System.currentTimeMillis();
        ImmersivePlayController.getInstance().updateListView(index);
        if (tryPlay) {
            ImmersivePlayController.getInstance().tryPlay(index);
        }
    }

    public void setLoadMord(boolean loadMord) {
        isLoadMord = loadMord;
    }

    public void setView(ImmersiveContract.View mView) {
        this.mView = mView;
    }

    private boolean isFirstItemValid(AbsListView view) {
        boolean isFirstItemValid = false;
        View first = null;
        if (view != null) {
            first = view.getChildAt(0);
        }
        // A first child pushed up to 20 px above the list edge still counts as the row in view.
        if (first != null && first.getTop() >= -20) {
            isFirstItemValid = true;
        }
        return isFirstItemValid;
    }

    private void updateLastVideoLabel(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mView != null) {
            // While more items are loading, the label is always hidden.
            if (isLoadMord) {
                mView.updateLastVideoLabel(false);
            } else {
                boolean isShowLabel = false;
                // Example: 12 items with 1 footer gives row 10 as the last data row; with first
                // visible 7 and 5 visible, its child index is 3. The label shows when that child's
                // bottom is within the scroll threshold of the list's bottom.
                int emptyItem = totalItemCount - 1 - getFooterViewsCount(view);
                int emptyIndex = emptyItem - firstVisibleItem;
                if (emptyIndex >= 0 && emptyIndex < visibleItemCount) {
                    isShowLabel = Math.abs(getEmptyItemBottom(view, emptyIndex) - view.getBottom()) < mScrollThreshold ? true : false;
                }
                mView.updateLastVideoLabel(isShowLabel);
            }
        }
    }

    private int getFooterViewsCount(AbsListView view) {
        // A non-ListView has no footer views, so 0 is used.
        int footerViewsCount = (view instanceof ListView) ? ((ListView) view).getFooterViewsCount() : 0;
        return footerViewsCount;
    }

    private int getEmptyItemBottom(AbsListView view, int emptyIndex) {
        int emptyItemBottom = 0;
        if (view != null) {
            View bottomChild = view.getChildAt(emptyIndex);
            if (bottomChild != null) {
                emptyItemBottom = bottomChild.getBottom();
            }
        }
        return emptyItemBottom;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
