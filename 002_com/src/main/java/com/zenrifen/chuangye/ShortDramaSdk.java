package com.zenrifen.chuangye;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.djx.DJXSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 短剧 SDK（DJX）的启动：进程内只启动一次（开屏时预热），启动完成后通知等待的回调。
 */
public abstract class ShortDramaSdk {

    public interface ShortDramaStartCallback {
        void onSuccess();

        void onFail(String message);
    }

    private static final List<ShortDramaStartCallback> waiting = new ArrayList<>();
    private static boolean started;
    private static boolean starting;

    /** callback 可为 null（只预热）。 */
    public static void init(Context context, ShortDramaStartCallback callback) {
        if (started) {
            if (callback != null) callback.onSuccess();
            return;
        }
        if (callback != null) waiting.add(callback);
        if (starting) return;
        starting = true;
        DJXSdk.init(context.getApplicationContext(), "SDK_Setting_5637889.json");
        DJXSdk.start((success, message) -> {
            starting = false;
            started = success;
            List<ShortDramaStartCallback> done = new ArrayList<>(waiting);
            waiting.clear();
            for (ShortDramaStartCallback cb : done) {
                if (success) cb.onSuccess();
                else cb.onFail(message);
            }
        });
    }

    /** 页面用：确保 SDK 已启动，结果回到页面的主线程。 */
    public static void ensureStarted(Activity activity, ShortDramaStartCallback callback) {
        init(activity, new ShortDramaStartCallback() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(callback::onSuccess);
            }

            @Override
            public void onFail(String message) {
                activity.runOnUiThread(() -> callback.onFail(message));
            }
        });
    }
}
