package com.calbedor.mainlib.business.cardbox.nonoperate.video;

import com.calbedor.mainlib.business.view.videoplayer.widget.ahvideobizview.AHVideoBizView;

/**
 * Stand-in for the host's video card contract: the card's player view.
 */
public interface IVideoCardView {

    AHVideoBizView getVideoView();

    void replaceVideoView(AHVideoBizView newVideoView);
}
