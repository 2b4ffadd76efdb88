package com.calbedor.advertsdk.common.adapter;

import com.calbedor.advertsdk.common.bean.AdvertItemBean;

/**
 * Stand-in for the ad SDK's impression tracker of one page. No ads are served here, so there are
 * no impressions to report: the calls are accepted and do nothing.
 */
public class AdvertReportInstance {

    public AdvertReportInstance(String tag) {
    }

    public void setData(int slot, AdvertItemBean ad) {
    }

    public void setVisible(int slot, boolean visible) {
    }
}
