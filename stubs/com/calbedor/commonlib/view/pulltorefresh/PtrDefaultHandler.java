package com.calbedor.commonlib.view.pulltorefresh;

import android.view.View;

/**
 * Stand-in for the host UI kit's refresh handler of {@link PtrFrameLayout}. By default a refresh
 * may start when the content cannot scroll further up.
 */
public abstract class PtrDefaultHandler {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
