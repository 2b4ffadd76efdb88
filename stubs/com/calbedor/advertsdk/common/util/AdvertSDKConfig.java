package com.calbedor.advertsdk.common.util;

import android.view.View;

/**
 * Stand-in for the ad SDK's configuration: the host's ad click handler (none is set here).
 */
public class AdvertSDKConfig {

    public interface AdvertViewClickListener {
        void onClick(View view, String landUrl);
    }

    public static AdvertViewClickListener sAdvertViewClickListener;
}
