package com.bytedance.sdk.djx;

import android.content.Context;

/**
 * Stand-in for the short-drama SDK (pangrowth DJX): init and start only. Starting succeeds once
 * init has had a context.
 */
public final class DJXSdk {

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    private static Context appContext;

    private DJXSdk() {}

    public static void init(Context context, String settingFile) {
        appContext = context;
    }

    public static void start(StartListener listener) {
        boolean ok = appContext != null;
        listener.onStartComplete(ok, ok ? "" : "未初始化");
    }
}
