package com.calbedor.commonlib.view.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the host UI kit's base of custom pull-to-refresh headers. Subclasses build their
 * views in init, show a state in onState and report their visible height.
 */
public abstract class AbsRefreshableHeaderView extends RelativeLayout {

    public AbsRefreshableHeaderView(Context context) {
        super(context);
    }

    public AbsRefreshableHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void init(Context context);

    public abstract void onState(RefreshableView.HeaderState state);

    /** Pull progress, 0..1 of the refresh distance. */
    public abstract void setProgress(float rate);

    public abstract void setVisiableHeight(int height);

    public abstract int getVisiableHeight();
}
