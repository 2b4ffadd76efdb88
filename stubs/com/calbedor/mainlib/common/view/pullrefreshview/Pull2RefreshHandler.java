package com.calbedor.mainlib.common.view.pullrefreshview;

import android.view.View;

/**
 * Stand-in for the host's pull-to-refresh handler: may a pull start now, and a refresh began.
 */
public interface Pull2RefreshHandler {

    boolean checkCanDoRefresh(Pull2RefreshFrameLayout frame, View content, View header);

    void onRefreshBegin(Pull2RefreshFrameLayout frame);
}
