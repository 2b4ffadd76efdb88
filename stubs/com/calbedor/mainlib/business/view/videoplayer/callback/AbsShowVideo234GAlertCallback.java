package com.calbedor.mainlib.business.view.videoplayer.callback;

/**
 * Stand-in for the host player's mobile-data alert hook: return true to skip the alert.
 */
public abstract class AbsShowVideo234GAlertCallback {

    public abstract boolean onInterceptAlert();
}
