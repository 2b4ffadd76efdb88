package com.calbedor.advertsdk.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's ad result: the ads.
 */
public class AdvertResultBean {

    public List<AdvertItemBean> list = new ArrayList<>();
}
