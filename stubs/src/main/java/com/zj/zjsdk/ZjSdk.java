package com.zj.zjsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ZJ ad SDK core: init keeps the config, start answers on the main thread after a
 * short delay (it fails when no app id was given). Once started, AdApiProvider loads the core
 * named by {@link #a} (the plain ad core in stubs/src/app/java, built with the app).
 */
public final class ZjSdk {
    /** Class name of the core's AdApi. */
    public static String a = "com.zj.zjsdk.core.StubAdApi";

    private static ZJConfig config;
    private static boolean started;

    private ZjSdk() {}

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(int code, String msg);
    }

    public static void initWithoutStart(Context context, ZJConfig zjConfig) {
        config = zjConfig;
    }

    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (config == null || config.appId == null || config.appId.isEmpty()) {
                listener.onStartFailed(1001, "SDK未初始化");
                return;
            }
            started = true;
            listener.onStartSuccess();
        }, 100);
    }

    public static boolean isStarted() {
        return started;
    }

    /** The app id the SDK was initialised with. */
    public static String appId() {
        return config == null ? "" : config.appId;
    }
}
