package com.calbedor.mainlib.common.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.commonlib.view.pulltorefresh.PtrFrameLayout;

/**
 * Stand-in for the host's pull-to-refresh frame: the UI kit's {@link PtrFrameLayout} driven by a
 * {@link Pull2RefreshHandler}.
 */
public class Pull2RefreshFrameLayout extends PtrFrameLayout {

    private Pull2RefreshHandler mPull2RefreshHandler;

    public Pull2RefreshFrameLayout(Context context) {
        super(context);
    }

    public Pull2RefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(Pull2RefreshHandler handler) {
        mPull2RefreshHandler = handler;
    }

    @Override
    protected boolean checkCanDoRefresh(View content, View header) {
        return mPull2RefreshHandler != null && mPull2RefreshHandler.checkCanDoRefresh(this, content, header);
    }

    @Override
    protected void onRefreshBegin() {
        if (mPull2RefreshHandler != null) {
            mPull2RefreshHandler.onRefreshBegin(this);
        }
    }
}
