package com.tt.miniapp.route;

import android.util.Log;

/** Stand-in for the runtime's page router (the JS core that renders pages is not rebuilt): it keeps the page relaunched last. */
public class PageRouter {
    private volatile String currentUrl;

    public void reLaunchByUrl(String url) {
        Log.i("PageRouter", "reLaunch " + url);
        currentUrl = url;
    }

    public String getCurrentUrl() { return currentUrl; }
}
