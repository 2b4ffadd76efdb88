/*
 * Older travel-note screens call these helpers. Most forward unchanged to TNumberFormatUtils,
 * TUIUtils, TNetworkUtils or TImageUrlUtils, so a change there changes these screens too. Only the
 * url rewriting and the emoji check are written out here, and containsEmoji shares its test with
 * TEmojiFilter.
 */
package com.calbedor.plugin.tour.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Helpers of the older travel-note screens. Most delegate to the newer utilities, so each rule
 * is written once: counts and texts to TNumberFormatUtils, the keyboard and screen to TUIUtils,
 * the network to TNetworkUtils and thumbnails to TImageUrlUtils.
 */
public class TCommon {

    public static boolean isNetworkAvailable(Context context) {
        return TNetworkUtils.isNetworkAvailable(context);
    }

    public static void hideSoftInput(View view, Context context) {
        TUIUtils.hideSoftInput(view, context);
    }

    public static void showSoftInput(View view, Context context) {
        TUIUtils.showSoftInput(view, context);
    }

    public static int getScreenHeight(Activity activity) {
        return TUIUtils.getWindowHeight(activity);
    }

    public static String formatInt(int count) {
        return TNumberFormatUtils.formatInt(count);
    }

    public static String getRightString(String text) {
        return TNumberFormatUtils.getRightString(text);
    }

    /**
     * A list date ("yyyy-MM-dd", a longer date text or a time stamp) as "yyyy.MM.dd".
     */
    public static String FormateDateString(String date) {
        return TNumberFormatUtils.formatToPointDate(date);
    }

    /**
     * The thumbnail url of an image at the given width (a number as text), as TImageUrlUtils
     * builds it.
     */
    public static String getThumbnail(String url, String width) {
        // The width text is turned into a number by TDataParseUtils.parseInt before the url is
        // built.
        return TImageUrlUtils.formatImageUrl(TDataParseUtils.parseInt(width), url, 0);
    }

    /**
     * An image url with the scheme the plug-in uses (TourismUrlUtil.getHTTP()); null gives "".
     */
    public static String replaceHttp(String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith("http://")) {
            return TourismUrlUtil.getHTTP() + url.substring("http://".length());
        }
        return url;
    }

    /**
     * The original image of a thumbnail url: drops the size and crop parameters that
     * TImageUrlUtils adds (an imageMogr2 query, or a "240x0_0_q75_autohomecar__" name prefix).
     */
    public static String getPicNativeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = url;
        // Everything from the "?" or "|" before imageMogr2 to the end is dropped, e.g.
        // "a/b.jpg?imageMogr2/thumbnail/240x" becomes "a/b.jpg". Checking mogr > 0 also keeps
        // charAt from reading index -1.
        int mogr = result.indexOf("imageMogr2");
        if (mogr > 0 && (result.charAt(mogr - 1) == '?' || result.charAt(mogr - 1) == '|')) {
            result = result.substring(0, mogr - 1);
        }
        // Without a slash, lastIndexOf gives -1, so head is empty and the whole text is treated as
        // the name.
        int slash = result.lastIndexOf('/');
        String head = result.substring(0, slash + 1);
        String name = result.substring(slash + 1);
        // Only a prefix at the start of the file name is removed, e.g.
        // "240x0_0_q75_autohomecar__abc.jpg" becomes "abc.jpg". The q part is optional.
        name = name.replaceFirst("^\\d+x\\d+_\\d+_(q\\d+_)?autohomecar__", "");
        return head + name;
    }

    /**
     * True when the text holds an emoji (see TEmojiFilter).
     */
    public static boolean containsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        int i = 0;
        // The text is walked by code point, so an emoji stored as a surrogate pair is tested as
        // one character.
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (TEmojiFilter.isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
