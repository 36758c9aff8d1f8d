package com.bytedance.sdk.djx;

import android.content.Context;

/**
 * Stand-in for the short-drama SDK (pangrowth DJX): init and start, the catalogue service and the
 * player factory. Starting succeeds once init has had a context; the service answers only after
 * a start.
 */
public final class DJXSdk {

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    private static Context appContext;
    private static boolean started;

    private DJXSdk() {}

    public static void init(Context context, String settingFile) {
        appContext = context;
    }

    public static void start(StartListener listener) {
        started = appContext != null;
        listener.onStartComplete(started, started ? "" : "未初始化");
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDJXService service() {
        return StubDramaService.INSTANCE;
    }

    public static IDJXWidgetFactory factory() {
        return params -> {
            if (!started) return null;
            StubDramaService.Drama drama = StubDramaService.INSTANCE.find(params.id);
            return drama == null ? null : new StubDramaDetail(drama, params.index, params.config);
        };
    }
}
