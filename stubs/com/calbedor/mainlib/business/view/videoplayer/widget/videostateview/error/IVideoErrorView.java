package com.calbedor.mainlib.business.view.videoplayer.widget.videostateview.error;

/**
 * Stand-in for the host player's "load failed" layer.
 */
public interface IVideoErrorView {
}
