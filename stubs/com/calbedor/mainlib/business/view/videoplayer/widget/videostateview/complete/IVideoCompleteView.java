package com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.complete;

import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the host player's "playback complete" layer.
 */
public interface IVideoCompleteView {

    View getView();

    ImageView getThumbImageView();
}
