/*
 * Sets per-item offsets for a RecyclerView laid out by StaggeredGridLayoutManager, reading each
 * child's span index from its layout params.
 */
package com.calbedor.plugin.tour.view.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Spacing of the two-column staggered feed: each card gets sideSpace at the outer screen edge,
 * half of it towards the other column, and bottomSpace below. Full-span rows (headers, banners,
 * titles) keep their own margins and get no offset.
 */
public class TProductPoiDecoration extends RecyclerView.ItemDecoration {

    private int mSideSpace;
    private int mBottomSpace;

    public TProductPoiDecoration(int sideSpace, int bottomSpace) {
        mSideSpace = sideSpace;
        mBottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Children under any other layout manager, and full-span rows, keep a zero offset rect.
        if (!(params instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
        if (lp.isFullSpan()) {
            return;
        }
        // Span 0 is the left column. With sideSpace 24 the left card gets 24 and 12 and the right
        // card 12 and 24, so the middle gap (12 + 12) equals the outer edges; an odd 25 gives 12 +
        // 12 = 24 in the middle.
        if (lp.getSpanIndex() == 0) {
            outRect.left = mSideSpace;
            outRect.right = mSideSpace / 2;
        } else {
            outRect.left = mSideSpace / 2;
            outRect.right = mSideSpace;
        }
        outRect.bottom = mBottomSpace;
    }
}
