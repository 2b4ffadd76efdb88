/*
 * Rewrites image and video-frame URLs to request a resized, optionally watermarked variant, by
 * looking for marker substrings and appending or splicing size parameters. In formatImageUrl the
 * first marker found decides the rewrite, and two of the marker branches return the URL untouched.
 * Empty or null input is returned as it is, and no method checks that needWidth is positive.
 */
package com.calbedor.plugin.tour.util;

import android.text.TextUtils;

public class TImageUrlUtils {
    /**
     * Width and height constants that callers pass as needWidth, for example WIDTH_120 for
     * avatars.
     */
    public static final int WIDTH_120 = 120;
    public static final int WIDTH_240 = 240;
    public static final int WIDTH_360 = 360;
    public static final int HEIGHT_360 = 360;
    public static final int WIDTH_480 = 480;
    public static final int HEIGHT_480 = 480;
    public static final int WIDTH_640 = 640;
    public static final int WIDTH_720 = 720;
    public static final int HEIGHT_720 = 720;
    public static final int WIDTH_960 = 960;
    public static final int WIDTH_1080 = 1080;
    public static final int WIDTH_1280 = 1280;

    /**
     * Width-by-height strings for GIF thumbnails; only the small one is used in this class.
     */
    public static final String TYPE_GIF_SMALL = "372x600";
    public static final String TYPE_GIF_MIDDLE = "558x900";

    /**
     * Substring markers tested with indexOf or contains; the order of the checks in each method,
     * not these values, decides which rule wins.
     */
    private static String newsdfs = "newsdfs";
    private static String autohomecar = "autohomecar";
    private static String zhouyouji = "zhouyouji";
    private static String imageMogr2 = "imageMogr2";
    private static String travelplat = "travelplat";
    private static String svcovers = "svcovers";
    private static String ugcfollowdfs = "ugcfollowdfs";
    private static String vframe = "vframe/jpg/offset";

    //**按图片地址拼接缩略图及水印参数***
    public static String formatImageUrl(int needWidth, String imageUrl, int isMark) {

        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        String url = imageUrl;
        // A match here returns the URL unchanged, and because this check runs first, a URL
        // containing both newsdfs and zhouyouji is never resized.
        if (url.indexOf(newsdfs) > -1) {
        } else if(url.indexOf(zhouyouji) > -1){
            if(url.indexOf("bucket.cdn-origin.example")>-1){  //替换旧图片域名
                url = url.replace("bucket.cdn-origin.example","images.cdn.example");
            }
            // Java switch order does not matter here: isMark 1 adds a watermark, and every other
            // value adds only a thumbnail.
            switch (isMark) {
                default:
                    if(url.indexOf(imageMogr2) > -1){
                        // An existing imageMogr2 chain is just extended, so
                        // ...?imageMogr2/format/png becomes
                        // ...?imageMogr2/format/png/thumbnail/360.
                        url = url + "/thumbnail/" + needWidth;
                    }else{
                        // An existing query is extended with | so that a second operation is
                        // chained instead of adding a second ?.
                        if(url.indexOf("?") > -1){
                            url = url + "|imageMogr2/format/png/thumbnail/" + needWidth;
                        }else{
                            url = url + "?imageMogr2/format/png/thumbnail/" + needWidth;
                        }
                    }
                    break;
                case 1:
                    // The watermark parameter follows the thumbnail, joined with ? when the URL
                    // has no query and with | otherwise.
                    if(url.indexOf(imageMogr2) > -1) {
                        if(url.indexOf("?") > -1){
                            url = url + "/thumbnail/" + needWidth + "|watermark/2/text/5rG96L2m5LmL5a62/font/5b6u6L2v6ZuF6buR/fontsize/270/fill/I0ZGRkZGRg==";
                        }else{
                            url = url + "/thumbnail/" + needWidth + "?watermark/2/text/5rG96L2m5LmL5a62/font/5b6u6L2v6ZuF6buR/fontsize/270/fill/I0ZGRkZGRg==";
                        }
                    } else {
                        if(url.indexOf("?") > -1){
                            url = url + "|imageMogr2/format/png/thumbnail/" + needWidth + "|watermark/2/text/5rG96L2m5LmL5a62/font/5b6u6L2v6ZuF6buR/fontsize/270/fill/I0ZGRkZGRg==";
                        }else{
                            url = url + "?imageMogr2/format/png/thumbnail/" + needWidth + "|watermark/2/text/5rG96L2m5LmL5a62/font/5b6u6L2v6ZuF6buR/fontsize/270/fill/I0ZGRkZGRg==";
                        }
                    }
                    break;
            }
        } else if(url.indexOf(autohomecar) > -1){
        }else if (url.indexOf(travelplat) > -1 || url.indexOf(svcovers)>-1 || url.indexOf(ugcfollowdfs)>-1 ) {
            // Splices a prefix into the last path segment: .../a/b.jpg with width 480 and isMark 0
            // becomes .../a/480x0_0_q75_ followed by the marker text, two underscores and b.jpg.
            String head = url.substring(0, url.lastIndexOf("/") + 1);
            String endUrl = url.substring(url.lastIndexOf("/") + 1);
            endUrl = needWidth + "x0_" + isMark + "_q75_autohomecar__" + endUrl;
            url = head + endUrl;
        } else if (url.contains(vframe)) {//七牛裁剪时长图片
            // Video-frame URLs get the width appended as /w/ plus needWidth, for example /w/720.
            StringBuffer sb = new StringBuffer(url);
            sb.append("/w/");
            sb.append(needWidth);
            url = sb.toString();
        }else if(isMark == 0 && url.contains(imageMogr2)){
            url = url + "/thumbnail/" + needWidth;
        }
        return url;
    }

    //**处理视频缩略图***
    public static String formatVideoImageUrl(int needWidth, String imageUrl) {

        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        String url = imageUrl;
        int isMark = 0;
        // URLs that carry the fourth marker are returned unchanged; the rest get only the
        // travelplat splice or the video-frame width, always with isMark 0.
        if (!url.contains(autohomecar) || url.indexOf(autohomecar) <= -1){
            if(url.contains(travelplat) && url.indexOf(travelplat) > -1){
                String head = url.substring(0, url.lastIndexOf("/") + 1);
                String endUrl = url.substring(url.lastIndexOf("/") + 1);
                endUrl = needWidth + "x0_" + isMark + "_q75_autohomecar__" + endUrl;
                url = head + endUrl;
            }else if (url.contains(vframe)) {//七牛裁剪时长图片
                StringBuffer sb = new StringBuffer(url);
                sb.append("/w/");
                sb.append(needWidth);
                url = sb.toString();
            }
        }
        return url;
    }

    /**
     * 处理gif图的url
     */
    public static String FormatGifUrl(String imageUrl){
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        String url = imageUrl;
        int isMark = 0;
        // newsdfs GIFs are returned unchanged.
        if (url.contains(newsdfs) && url.indexOf(newsdfs) > -1) {
        }else if (url.contains(zhouyouji) && url.indexOf(zhouyouji) > -1) {
            // A zhouyouji GIF with no query gets ?imageMogr2/thumbnail/372x600; one with a query
            // gets |imageMogr2//thumbnail/372x600 appended.
            if(!url.contains("?")){
                StringBuilder sb = new StringBuilder(url);
                sb.append("?");
                sb.append(imageMogr2);
                sb.append("/thumbnail/");
                sb.append(TYPE_GIF_SMALL);
                url = sb.toString();
            }else if (url.contains("?") && url.indexOf("?") > -1) {
                StringBuilder sb = new StringBuilder(url);
                sb.append("|");
                sb.append(imageMogr2);
                sb.append("/");
                sb.append("/thumbnail/");
                sb.append(TYPE_GIF_SMALL);
                url = sb.toString();
            }else if (url.contains(imageMogr2) && url.indexOf(imageMogr2) > -1) {
                StringBuilder sb = new StringBuilder(url);
                sb.append("/thumbnail/");
                sb.append(TYPE_GIF_SMALL);
                url = sb.toString();
            }else{
                StringBuilder sb = new StringBuilder(url);
                sb.append("?");
                sb.append(imageMogr2);
                sb.append("/format/jpg/thumbnail/");
                sb.append(TYPE_GIF_SMALL);
                url = sb.toString();
            }
        } else if ((!url.contains(autohomecar) || url.indexOf(autohomecar) <= -1)){
            // Same splice as in formatImageUrl but with a fixed width of 240 and no q75 part, so
            // b.gif becomes 240x0_0_ followed by the marker text, two underscores and b.gif.
            if(url.contains(travelplat) && url.indexOf(travelplat) > -1){
                String head = url.substring(0, url.lastIndexOf("/") + 1);
                String endUrl = url.substring(url.lastIndexOf("/") + 1);
                endUrl = WIDTH_240 + "x0_" + isMark + "_autohomecar__" + endUrl;
                url = head + endUrl;
            }
        }
        return url;
    }
}
