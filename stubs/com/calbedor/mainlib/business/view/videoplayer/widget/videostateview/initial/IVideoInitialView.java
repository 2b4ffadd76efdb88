package com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.initial;

import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the host player's initial layer: cover image and play button.
 */
public interface IVideoInitialView {

    View getView();

    ImageView getThumbImageView();

    View getPlayButtonView();
}
