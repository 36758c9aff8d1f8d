package com.bytedance.bdp;

import android.app.Activity;

/** Stand-in for the host's map engine set-up; the plain map needs none. */
public final class AppBrandManager {
    private static final AppBrandManager INSTANCE = new AppBrandManager();

    public static AppBrandManager getInstance() { return INSTANCE; }

    public void prepare() {}

    public void attach(Activity activity) {}
}
