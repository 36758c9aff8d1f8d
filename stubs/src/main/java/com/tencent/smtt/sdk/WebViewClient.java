package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Stand-in for the X5 WebView's client (Tencent X5 SDK, not served).
 */
public class WebViewClient {

    /** true: the page handles the link itself; false: the WebView loads it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** A page of the main frame starts loading (also going back or forward). */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
}
