package com.bytedance.bdp;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Stand-in for the host's image loading service: shows local images (file and content URIs); fetches none. */
public final class HostServiceManager {
    private static final HostServiceManager INSTANCE = new HostServiceManager();

    public static HostServiceManager getInstance() { return INSTANCE; }

    public void loadImage(Context context, ImageView view, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            view.setImageURI(uri);
        }
    }
}
