package com.calbedor.advertlib.common.sdk.model;

import android.os.Handler;
import android.os.Looper;

import com.calbedor.advertsdk.common.bean.AdvertResultBean;
import com.calbedor.net.error.AHError;

import java.util.HashMap;

/**
 * Stand-in for the ad library's ad loader. No ads are served here: every load answers, on the
 * main thread, with an empty result.
 */
public abstract class AdvertCommonModel {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void loadSDKAdvert(HashMap<String, String> params) {
        mMainHandler.post(() -> onReceiveData(new AdvertResultBean(), null));
    }

    public abstract void onReceiveData(AdvertResultBean data, Object tag);

    public void onFailure(AHError error, Object tag) {
    }
}
