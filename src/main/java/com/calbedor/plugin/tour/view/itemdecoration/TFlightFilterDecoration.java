/*
 * Gives every grid item except the first in each row of mLineCount columns a left gap of
 * mLeftSpace, and no right gap.
 */
package com.calbedor.plugin.tour.view.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TFlightFilterDecoration extends RecyclerView.ItemDecoration {
    private int mLeftSpace;
    private int mLineCount;

    public TFlightFilterDecoration(int leftSpace, int lineCount) {
        mLeftSpace = leftSpace;
        mLineCount = lineCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = 0;

        // mLineCount must be non-zero because it is the divisor. With mLineCount 3, positions 1,
        // 2, 4 and 5 get the gap, while positions 0 and 3 stay flush.
        if (parent.getChildLayoutPosition(view) % mLineCount == 0) {
            outRect.left = 0;
        } else {
            outRect.left = mLeftSpace;
        }
    }
}
