/*
 * Reports whether a path ends with any suffix in TConstant.gifSuffixes; the check is
 * case-sensitive and stops at the first match.
 */
package com.calbedor.plugin.tour.util;

import com.calbedor.plugin.tour.constant.TConstant;

public class GifUtils {
    /**
     * 是否是GIF图片
     * @return true GIF图片  false 非GIF图片
     */
    public static boolean isGif(String path) {
        for (String x : TConstant.gifSuffixes) {
            if (path.endsWith(x)) {
                return true;
            }
        }
        return false;
    }
}
