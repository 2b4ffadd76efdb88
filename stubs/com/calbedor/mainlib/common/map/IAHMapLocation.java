package com.calbedor.mainlib.common.map;

import android.content.Context;

/**
 * Stand-in for the host map SDK's location client.
 */
public interface IAHMapLocation {
    void registContext(Context context);

    void setHightAccuracyMode(boolean highAccuracy);

    void initLocation(ILocationOKListener listener);

    void locationRequest();

    void locationStop();

    void locationRelease();
}
