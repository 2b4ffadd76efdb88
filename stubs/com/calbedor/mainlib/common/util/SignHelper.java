package com.calbedor.mainlib.common.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host's request signing: stamps the request parameters with the current time.
 */
public class SignHelper {

    /** Puts "timestamp" (seconds since the epoch) into the given map and returns that map. */
    public static Map<String, String> makePostParamsWithTimeStamp(Map<String, String> params) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }
}
