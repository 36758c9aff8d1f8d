package com.bytedance.sdk.openadsdk;

import android.content.Context;

import stubs.AdStubs;

/**
 * Stand-in for the Pangle ad SDK entry: init keeps the config, start makes the SDK ready after a
 * short delay (it fails without an app id), getAdManager hands out the plain ad loader.
 */
public final class TTAdSdk {
    private static TTAdConfig config;
    private static boolean ready;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {}

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        AdStubs.later(() -> {
            if (config == null || config.appId.isEmpty()) {
                if (callback != null) callback.fail(4000, "SDK未初始化");
                return;
            }
            ready = true;
            if (callback != null) callback.success();
        }, 100);
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
