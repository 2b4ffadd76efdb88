package com.calbedor.plugin.tour.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;

/**
 * 月份选择器item 间隔
 */
public class TMonthPickItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel gap, converted once from the dp value passed in.
     */
    private int mSpace;
    private int mLineCount;

    public TMonthPickItemDecoration(Context context,int space,int lineCount) {
        mSpace = ScreenUtils.dpToPxInt(context,space);
        mLineCount = lineCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top=0;
        outRect.bottom=0;
        outRect.right = 0;
        // With lineCount 4, positions 0, 4 and 8 start rows and stay flush; every other item gets
        // mSpace on its left only.
        if(parent.getChildLayoutPosition(view) % mLineCount==0){
            outRect.left = 0;
        }else {
            outRect.left = mSpace;
        }
    }
}
