package com.calbedor.advertsdk.common.bean;

import java.util.List;

/**
 * Stand-in for the ad SDK's common ad part: landing URL and report links.
 */
public class AdvertCommonPartBean {

    public String land;
    public List<String> links;
}
