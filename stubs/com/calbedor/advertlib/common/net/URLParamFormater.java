package com.calbedor.advertlib.common.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad library's URL builder: the base URL with the params appended as its query.
 * Values go in as given (callers encode them).
 */
public class URLParamFormater {

    private final String mUrl;

    @SuppressWarnings("rawtypes")
    public URLParamFormater(String baseUrl, HashMap params) {
        String base = baseUrl == null ? "" : baseUrl;
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        String joiner = query.length() == 0 || base.endsWith("?") || base.endsWith("&") ? ""
                : base.indexOf('?') < 0 ? "?" : "&";
        mUrl = base + joiner + query;
    }

    @Override
    public String toString() {
        return mUrl;
    }
}
