/*
 * Forwards string reads and writes unchanged to TSPCacheUtils. A key written here and the same key
 * written through TSPCacheUtils are one and the same stored value.
 */
package com.calbedor.plugin.tour.util;

import android.content.Context;

/**
 * String cache of the older screens (e.g. the "read_array_id" list of read topics). It keeps the
 * values in the plug-in's preferences through TSPCacheUtils; a missing value reads as "".
 */
public class CacheUtils {

    public static String getString(Context context, String key) {
        return TSPCacheUtils.getStringValue(context, key);
    }

    public static void putString(Context context, String key, String value) {
        TSPCacheUtils.setStringValue(context, key, value);
    }
}
