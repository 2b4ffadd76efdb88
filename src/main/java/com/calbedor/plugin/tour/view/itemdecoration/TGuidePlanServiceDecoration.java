/*
 * Spaces a three-column grid with 12dp outer margins and 10dp on each inner side, plus 12dp above
 * every item.
 */
package com.calbedor.plugin.tour.view.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.commontools.android.ScreenUtils;

public class TGuidePlanServiceDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;

    public TGuidePlanServiceDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions 0, 3, 6 form the left column and get the 12dp outer margin on the left.
        if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = ScreenUtils.dpToPxInt(mContext, 12);
            outRect.right = ScreenUtils.dpToPxInt(mContext, 10);
        } else if ((parent.getChildLayoutPosition(view) + 1) % 3 == 0) { //第三个条目
            outRect.left = ScreenUtils.dpToPxInt(mContext, 10);
            outRect.right = ScreenUtils.dpToPxInt(mContext, 12);
        } else { //两个条目之间
            // The middle column has 10dp on both sides, so adjacent columns are 20dp apart.
            outRect.left = ScreenUtils.dpToPxInt(mContext, 10);
            outRect.right = ScreenUtils.dpToPxInt(mContext, 10);
        }

        //垂直方向间距
        outRect.top = ScreenUtils.dpToPxInt(mContext, 12);
    }
}
