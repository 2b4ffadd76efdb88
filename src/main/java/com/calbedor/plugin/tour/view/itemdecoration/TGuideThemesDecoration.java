/*
 * Spaces a two-column grid: left-column items get a right gap, right-column items a left gap, and
 * every row after the first gets a top gap.
 */
package com.calbedor.plugin.tour.view.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TGuideThemesDecoration extends RecyclerView.ItemDecoration {

    private int mTopSpace;
    private int mRightSpace;
    private int mLeftSpace;

    public TGuideThemesDecoration(int topSpace, int rightSpace, int leftSpace) {
        mTopSpace = topSpace;
        mRightSpace = rightSpace;
        mLeftSpace = leftSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Even positions are the left column, so the gap between columns is mRightSpace plus
        // mLeftSpace.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.right = mRightSpace;
        } else {
            outRect.left = mLeftSpace;
        }

        // Positions 0 and 1 form the first row, so it sits flush with the top.
        if (parent.getChildLayoutPosition(view) < 2) {
            outRect.top = 0;
        } else {
            outRect.top = mTopSpace;
        }
    }
}
