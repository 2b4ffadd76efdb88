package com.calbedor.webview.view;

import android.webkit.WebChromeClient;

/**
 * Stand-in for the host's WebChromeClient base (Android's default behaviour).
 */
public class AHWebChromeClient extends WebChromeClient {
}
