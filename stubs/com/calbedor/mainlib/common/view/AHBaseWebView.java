package com.calbedor.mainlib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for the host's base WebView.
 */
public class AHBaseWebView extends WebView {

    public AHBaseWebView(Context context) {
        super(context);
    }

    public AHBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The URL of the current page, or null before one is loaded. */
    public String getCurUrl() {
        return getUrl();
    }
}
