package com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.loading;

import android.view.View;

/**
 * Stand-in for the host player's loading layer (first load and buffering).
 */
public interface IVideoLoadingView {

    void initialLoadingStyle();

    void bufferLoadingStyle();

    View getView();
}
