package com.calbedor.mainlib.business.cardbox.nonoperate;

import android.view.View;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.mainlib.business.cardbox.nonoperate.view.TagView;
import com.calbedor.mainlib.common.view.AHCommonDivider;

/**
 * Stand-in for the host's card view holder: the common card views, which subclasses look up in
 * their constructor. resetAllViewState hides the optional ones; showView shows one again.
 */
public class BaseCardViewHolder_V2 {

    protected View commonHeader;
    protected View commonFooter;
    protected TextView title;
    protected TextView introduction;
    protected TagView tag1;
    protected TagView tag2;
    protected TextView category;
    protected TextView commentCount;
    protected TextView source;
    protected TextView more;
    protected AHPictureView ivIcon;
    protected AHCommonDivider vAHCommonDivider;

    public BaseCardViewHolder_V2(View itemView) {
    }

    public TextView getTitle() {
        return title;
    }

    public void resetAllViewState() {
        View[] optional = {introduction, tag1, tag2, category, commentCount, source, more, ivIcon};
        for (View view : optional) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
