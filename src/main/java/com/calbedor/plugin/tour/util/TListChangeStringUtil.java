/*
 * Builds one display string from a list of texts by joining them with a fixed separator, dropping
 * null and empty entries on the way.
 */
package com.calbedor.plugin.tour.util;

import android.text.TextUtils;

import java.util.List;

/**
 * Joins list items into one display string.
 */
public class TListChangeStringUtil {

    private static final String SEPARATOR = "、";

    /**
     * Joins the non-empty items with "、", e.g. [A, B, C] gives "A、B、C". A null list gives "".
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // The separator goes before every kept item but the first, so skipped entries
                // leave no gaps: [A, "", B] gives "A、B".
                if (sb.length() > 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
