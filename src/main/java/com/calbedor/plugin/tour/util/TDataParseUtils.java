/*
 * Lenient converters that swallow parse failures and return a fallback (0, a caller default, or
 * the string form), plus a URL encoder for query values.
 */
package com.calbedor.plugin.tour.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TDataParseUtils {

    public static String parseString(Object object) {
        String value ="";
        try {
            // String.valueOf turns null into the text "null", not an empty string.
            value = String.valueOf(object);
        } catch (Exception e) {
        }
        return value;
    }

    public static int parseInt(String string) {
        int value = 0;
        try {
            // Null, blank, decimal or out-of-range text such as "3000000000" throws here and
            // leaves 0.
            value = Integer.valueOf(string);
        } catch (Exception e) {
        }
        return value;
    }

    public static int parseInt(String string, int defalut) {
        int value = defalut;
        try {
            value = Integer.valueOf(string);
        } catch (Exception e) {
        }
        return value;
    }

    public static long parseLong(String string) {
        long value = 0;
        try {
            value = Long.valueOf(string);
        } catch (Exception e) {
        }
        return value;
    }

    public static long parseLong(int value) {
        long object = 0;
        try {
            object = Long.valueOf(value);
        } catch (Exception e) {
        }
        return object;
    }

    public static double parseDouble(String string) {
        double value = 0L;
        try {
            value = Double.valueOf(string);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Parsed as float and then widened, so "0.1" returns about 0.10000000149, not 0.1.
     */
    public static double parseFloat(String string) {
        float value = 0;
        try {
            value = Float.valueOf(string);
        } catch (Exception e) {
        }
        return value;
    }

    public static String encodeUTF8(String str) {
        // Null or empty input returns an empty string.
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else {
            try {
                // URLEncoder writes spaces as +, so they are swapped for %20, turning "a b" into
                // "a%20b"; a literal plus is already %2B and is untouched.
                str = URLEncoder.encode(str, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str;
    }
}
