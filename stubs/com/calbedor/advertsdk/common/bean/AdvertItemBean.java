package com.calbedor.advertsdk.common.bean;

/**
 * Stand-in for the ad SDK's ad: its creative and page-view id.
 */
public class AdvertItemBean extends AdvertCommonPartBean {

    public AdvertUIBean addata;
    public String pvid;
}
