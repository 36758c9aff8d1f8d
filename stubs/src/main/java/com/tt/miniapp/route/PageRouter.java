package com.tt.miniapp.route;

import android.util.Log;

/** Stand-in for the runtime's page router (the JS core that renders pages is not rebuilt): it logs the relaunch. */
public class PageRouter {
    public void reLaunchByUrl(String url) {
        Log.i("PageRouter", "reLaunch " + url);
    }
}
