/*
 * Configures an AHPictureView's display options (scale type, placeholder and failure drawables,
 * rounding) and then points it at an image, mostly after passing the URL through
 * TImageUrlUtils.formatImageUrl to request a sized or watermarked variant. Every method builds a
 * fresh options object per call and applies it before setting the picture. Empty URLs become an
 * empty Uri instead of being formatted.
 */
package com.calbedor.plugin.tour.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView.ScaleType;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.plugin.tour.R;

public class TImageDisplayUtils {
    
    /**
     * Airline logos and avatars share one pipeline: circular rounding, a 120-pixel width requested
     * through formatImageUrl with watermark flag 0, and a drawable for placeholder and failure.
     */
    public static void displayAirLine(Context mContext, AHPictureView pictureView, String url) {
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.icon_default_airline);
        options.setFailureImage(R.drawable.icon_default_airline);
        options.setRoundingParams(AHRoundingParams.asCircle());
        pictureView.setDisplayOptions(options);
        // Default for empty input; Uri.parse("") yields an empty Uri object, not null.
        Uri uri = Uri.parse("");
        if(!TextUtils.isEmpty(url)){
            uri = Uri.parse(TImageUrlUtils.formatImageUrl(TImageUrlUtils.WIDTH_120, url, 0));
        }
        pictureView.setPictureURI(uri);
    }
    
    /**
     * Same as displayAirLine except for the head drawable.
     */
    public static void displayAvatar(Context mContext, AHPictureView pictureView, String url) {
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.icon_head);
        options.setFailureImage(R.drawable.icon_head);
        options.setRoundingParams(AHRoundingParams.asCircle());
        pictureView.setDisplayOptions(options);
        Uri uri = Uri.parse("");
        if(!TextUtils.isEmpty(url)){
            uri = Uri.parse(TImageUrlUtils.formatImageUrl(TImageUrlUtils.WIDTH_120, url, 0));
        }
        pictureView.setPictureURI(uri);
    }

    public static void displayAvatarWithBoder(Context mContext, AHPictureView pictureView, String url, int color, float width) {
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.icon_head);
        options.setFailureImage(R.drawable.icon_head);
        // color and width go straight to the circle rounding and add a border ring to it.
        options.setRoundingParams(AHRoundingParams.asCircle().setBorder(color, width));
        pictureView.setDisplayOptions(options);
        Uri uri = Uri.parse("");
        if(!TextUtils.isEmpty(url)){
            uri = Uri.parse(TImageUrlUtils.formatImageUrl(TImageUrlUtils.WIDTH_120, url, 0));
        }
        pictureView.setPictureURI(uri);
    }

    public static void displayFunctionImage(Context mContext, AHPictureView pictureView, String url) {
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.icon_home_kit);
        options.setFailureImage(R.drawable.icon_home_kit);
        Uri uri = Uri.parse("");
        if(!TextUtils.isEmpty(url)){
            // The URL is used raw, with no resize or watermark parameters, and no rounding is set.
            uri = Uri.parse(url);
        }
        pictureView.setDisplayOptions(options);
        pictureView.setPictureURI(uri);
    }

    /**
     * needWidth and isMark are passed to formatImageUrl; on the paths that read it, isMark 1
     * requests the watermarked variant and any other value requests a plain thumbnail.
     */
    public static void displayImage(Context mContext, AHPictureView pictureView, String url, int needWidth, int isMark) {
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.bg_logo_640_480);
        options.setFailureImage(R.drawable.bg_logo_640_480);
        Uri uri = Uri.parse("");
        if(!TextUtils.isEmpty(url)){
            // Example: a URL containing zhouyouji and no query, with needWidth 640 and isMark 0,
            // gains ?imageMogr2/format/png/thumbnail/640.
            uri = Uri.parse(TImageUrlUtils.formatImageUrl(needWidth, url, isMark));
        }
        pictureView.setDisplayOptions(options);
        pictureView.setPictureURI(uri);
    }

    /**
     * Sets no placeholder or failure image. If url is empty or needWidth is 0 or less, url is
     * parsed as given, with null parsed as an empty string.
     */
    public static void displayImageWithOutDefault(Context mContext, AHPictureView pictureView, String url, int needWidth, int isMark) {
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ScaleType.CENTER_CROP);
        Uri uri ;
        // Both checks are needed, because formatImageUrl would otherwise append a thumbnail width
        // of 0 or less to several kinds of URL.
        if(!TextUtils.isEmpty(url) && needWidth > 0){
            uri = Uri.parse(TImageUrlUtils.formatImageUrl(needWidth, url, isMark));
        }else {
            uri = Uri.parse(url == null ? "" : url);
        }
        pictureView.setDisplayOptions(options);
        pictureView.setPictureURI(uri);
    }

    public static void displayImageLocal(Context mContext, AHPictureView pictureView, String uriStr, int itemWidth, int itemHeight) {
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.bg_logo_640_480);
        options.setFailureImage(R.drawable.bg_logo_640_480);
        pictureView.setDisplayOptions(options);
        // Local images go through setPictureUrl with explicit item width and height instead of a
        // Uri; nothing is reformatted.
        pictureView.setPictureUrl(uriStr, itemWidth, itemHeight);
    }
    /**
     * 圆角图片
     */
    public static void displayImageWithCornersRadius(Context mContext, AHPictureView pictureView, String url, int needWidth, int isMark, float cornersRadius) {
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.bg_logo_640_480);
        options.setFailureImage(R.drawable.bg_logo_640_480);
        // A radius of 0 or less leaves the corners square, since no rounding params are set.
        if(cornersRadius>0)
        options.setRoundingParams(AHRoundingParams.fromCornersRadius(cornersRadius));
        Uri uri = Uri.parse("");
        if(!TextUtils.isEmpty(url)){
            uri = Uri.parse(TImageUrlUtils.formatImageUrl(needWidth, url, isMark));
        }
        pictureView.setDisplayOptions(options);
        pictureView.setPictureURI(uri);
    }

    public static void displayGif(Context mContext, AHPictureView pictureView, String uriStr) {
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.bg_logo_640_480);
        options.setFailureImage(R.drawable.bg_logo_640_480);
        pictureView.setDisplayOptions(options);
        // The GIF URL is passed as given without going through FormatGifUrl, and the true flag is
        // forwarded to setPictureGifUrl.
        pictureView.setPictureGifUrl(uriStr, true);
    }

    /**
     * 圆角图片，四个角分别设置
     */
    public static void displayImageWithCornersRadii(Context mContext, AHPictureView pictureView, String url, int needWidth, int isMark,
                                                   float topLeft, float topRight, float bottomRight, float bottomLeft) {
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), ScaleType.CENTER_CROP);
        options.setPlaceholderImage(R.drawable.bg_logo_640_480);
        options.setFailureImage(R.drawable.bg_logo_640_480);
        // Radii run clockwise from top-left in the order fromCornersRadii takes them; unlike
        // displayImageWithCornersRadius, there is no positive check.
        options.setRoundingParams(AHRoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft));
        Uri uri = Uri.parse("");
        if(!TextUtils.isEmpty(url)){
            uri = Uri.parse(TImageUrlUtils.formatImageUrl(needWidth, url, isMark));
        }
        pictureView.setDisplayOptions(options);
        pictureView.setPictureURI(uri);
    }

    public static void displayImageWithScaleType(Context mContext, AHPictureView pictureView, String url,ScaleType type) {
        // The caller's scale type replaces CENTER_CROP, and the URL is not resized.
        AHDisplayOptions options = AHDisplayOptions.newInstance(mContext.getResources(), type);
        options.setPlaceholderImage(R.drawable.bg_logo_640_480);
        options.setFailureImage(R.drawable.bg_logo_640_480);
        Uri uri = Uri.parse("");
        if(!TextUtils.isEmpty(url)){
            uri = Uri.parse(url);
        }
        pictureView.setDisplayOptions(options);
        pictureView.setPictureURI(uri);
    }
}
