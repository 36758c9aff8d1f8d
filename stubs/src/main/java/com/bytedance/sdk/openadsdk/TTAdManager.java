package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad manager: creates the plain ad loader.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new StubAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
