package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's image (not served).
 */
public class UMImage {

    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, byte[] bytes) {
        this.url = null;
    }

    /** An image from the app's drawable resources. */
    public UMImage(Context context, int drawableRes) {
        this.url = null;
    }
}
