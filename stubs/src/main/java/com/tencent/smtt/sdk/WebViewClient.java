package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 WebView's client (Tencent X5 SDK, not served).
 */
public class WebViewClient {

    /** true: the page handles the link itself; false: the WebView loads it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
