package com.tt.miniapp.service.exciting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the host's ad landing page: the page's URL opens in the app that handles it, if any. */
public class LandingPageHandler {
    /** Told when the landing page has been left. */
    public interface Callback {
        void onLandingPageClosed();
    }

    public boolean openLandingPage(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) return false;
        activity.startActivity(intent);
        return true;
    }

    /** The plain host does not follow the opened page, so it never calls the callback. */
    public boolean openLandingPageWithCallback(Activity activity, String url, Callback callback) {
        return openLandingPage(activity, url);
    }
}
