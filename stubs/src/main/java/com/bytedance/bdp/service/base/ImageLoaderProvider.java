package com.bytedance.bdp.service.base;

import com.tt.miniapp.AppBrandApplication;

/** Stand-in for the runtime's service locator (named after its first service): the app's service registry. */
public final class ImageLoaderProvider {
    private static final ImageLoaderProvider INSTANCE = new ImageLoaderProvider();

    public static ImageLoaderProvider getInstance() { return INSTANCE; }

    public <T> T getService(Class<T> type) { return AppBrandApplication.getInstance().getService(type); }
}
