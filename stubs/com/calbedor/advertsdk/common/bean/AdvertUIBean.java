package com.calbedor.advertsdk.common.bean;

/**
 * Stand-in for the ad SDK's ad creative: image, title and the ad source.
 */
public class AdvertUIBean {

    public Img img;
    public Title title;
    public Info info;

    public static class Img extends AdvertCommonPartBean {
        public String src;
    }

    public static class Title extends AdvertCommonPartBean {
        public String src;
    }

    public static class Info {
        public String dspname;
    }
}
