package com.calbedor.mainlib.business.view.share;

import android.content.Context;

import com.calbedor.ahshare.AHBaseShare;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's sharer: adds tracking parameters to share URLs.
 */
public class AHShare extends AHBaseShare {

    public AHShare(Context context) {
        super(context);
    }

    /**
     * The url with the params appended to its query (values URL-encoded as UTF-8), before any
     * #fragment. A null url stays null.
     */
    public String generateUrl(String url, HashMap<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        String joiner = base.indexOf('?') < 0 ? "?" : base.endsWith("?") || base.endsWith("&") ? "" : "&";
        return base + joiner + query + fragment;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
