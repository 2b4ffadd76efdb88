/*
 * Gives grid items a right and top gap, and gives the first item of each row a left gap too, so
 * the outer edges match the gaps between items.
 */
package com.calbedor.plugin.tour.view.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TPhotosItemDecoration extends RecyclerView.ItemDecoration {

    private int mHorizontalSpace; //水平间距
    private int mVerticalSpace;
    private int mLineCount;


    public TPhotosItemDecoration(int horizontalSpace,int verticalSpace,int lineCount) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mLineCount=lineCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = mHorizontalSpace;
        // A vertical space of 0 falls back to the horizontal space.
        if (mVerticalSpace != 0) {
            outRect.top = mVerticalSpace;
        } else {
            outRect.top = mHorizontalSpace;
        }
        // Example: lineCount 3 and horizontal space 8 gives column 0 left 8 and right 8, and
        // columns 1 and 2 right 8 only, so every gap is 8.
        if(parent.getChildLayoutPosition(view) % mLineCount==0){
            outRect.left = mHorizontalSpace;
        }else {
            outRect.left = 0;
        }
    }
}
