/*
 * Gates an action behind a full-screen splash ad. runAfterSplashAd checks the context, SDK
 * availability and a stored login flag, then fetches the ad config, saves it through AdBridge and
 * shows the splash in a non-cancelable dialog. A shared one-element boolean array and an 8-second
 * timeout on the static main-thread handler make onComplete run at most once, whether the ad
 * finishes or the timer fires first.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import app.ads.bridge.AdBridge;
import app.ads.bridge.PangleAdLoader;

import network.ApiService;
import app.network.RetrofitClient;

public abstract class AdGate {
    /**
     * Shared with SplashCallback and SplashViewListener, which cancel and re-post the timeout on
     * it; removeCallbacks only matches the same Runnable instance.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static String getDeviceId(Activity activity) {
        return resolveDeviceId(activity);
    }

    /**
     * Uses the stored user id when it is positive, and a failed read counts as 0. Otherwise it
     * uses ANDROID_ID, trimmed and cut to 32 characters, or guest when that is null or blank.
     */
    public static String resolveDeviceId(Activity activity) {
        long userId = 0L;
        try {
            userId = UserInfoStore.getUserId();
        } catch (Throwable throwable) {
        }
        if (userId > 0L) {
            return Long.toString(userId);
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.trim().isEmpty()) {
            return "guest";
        }
        String value = androidId.trim();
        return value.length() > 32 ? value.substring(0, 32) : value;
    }

    public static void launchSplash(Activity activity, Game.AdConfig config, String trackId, String trackType, Runnable onComplete) {
        showSplashAd(activity, config, trackId, trackType, onComplete);
    }

    /**
     * done is shared by the timeout and the ad callbacks, so only the first caller dismisses and
     * runs onComplete and later calls return at once. A failed dismiss does not stop onComplete,
     * but a finishing or destroyed activity does.
     */
    public static void dismissAndRun(boolean[] done, Dialog dialog, Activity activity, Runnable onComplete) {
        if (done[0]) {
            return;
        }
        done[0] = true;
        try {
            dialog.dismiss();
        } catch (Throwable throwable) {
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            onComplete.run();
        }
    }

    /**
     * Fire-and-forget: a null or empty projectId sends nothing, and both outcomes are ignored.
     */
    public static void reportAdTraffic(String projectId, String appId, String kind) {
        if (projectId != null && !projectId.isEmpty()) {
            // Splash callers pass trackId as projectId and trackType as appId, and runAfterSplash
            // passes an empty trackId, so its clicks are never sent.
            ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).reportGameAdTraffic(new Game.AdTrafficRequest(projectId, appId, kind)), new ApiCallback() {
                @Override
                public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                }

                @Override
                public void onFailure(String errorMsg) {
                }
            });
        }
    }

    public static void showSplashAd(Activity activity, Game.AdConfig config, String trackId, String trackType, Runnable onComplete) {
        // Every early exit runs onComplete directly, so the caller carries on without an ad.
        if (activity.isFinishing() || activity.isDestroyed()) {
            onComplete.run();
            return;
        }
        String splashSlot = config == null ? "" : config.getSplashSlot();
        String appId = config == null ? "" : config.getAppId();
        if (splashSlot.isEmpty() || appId.isEmpty()) {
            onComplete.run();
            return;
        }
        // Because the dialog is non-cancelable, the back key does not close it; closing goes
        // through dismissAndRun.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout adContainer = new FrameLayout(activity);
        root.addView(adContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        boolean[] done = new boolean[]{false};
        Runnable dismiss = () -> dismissAndRun(done, dialog, activity, onComplete);
        // This is a Runnable instance separate from dismiss, so the handler cancels exactly the
        // posted timeout; SplashCallback receives this same instance.
        Runnable timeout = dismiss::run;
        try {
            dialog.show();
        } catch (Throwable throwable) {
            // If show throws, the method returns before the timeout is posted or an ad is loaded.
            onComplete.run();
            return;
        }
        // Closes the splash if the ad never reports back
        mainHandler.postDelayed(timeout, 8000);
        // SplashCallback re-arms the timeout when the ad shows and falls back to AdBridge if this
        // loader fails.
        PangleAdLoader.showSplashWhenReady(activity, adContainer, new com.zenrifen.chuangye.SplashCallback(timeout, trackId, trackType, dismiss, done, activity, appId, adContainer, splashSlot));
    }

    public static void runAfterSplash(Context context, Runnable onComplete) {
        runAfterSplashAd(context, "", "", onComplete);
    }

    public static void runAfterSplashAd(Context context, String trackId, String trackType, Runnable onComplete) {
        if (onComplete == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            onComplete.run();
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed() || !AdBridge.isSdkAvailable()) {
            onComplete.run();
            return;
        }
        // Users without the stored isLogin flag skip the ad entirely.
        if (!activity.getSharedPreferences("FishPondData", Context.MODE_PRIVATE).getBoolean("isLogin", false)) {
            onComplete.run();
            return;
        }
        ApiCallback apiCallback = new ApiCallback() {
            private void launchAfterConfig(Game.AdConfig config) {
                if (config != null) {
                    // With a null config the save is skipped, and showSplashAd then runs
                    // onComplete at once.
                    AdBridge.saveConfig(activity, config.getAppId(), config.getSplashSlot());
                }
                launchSplash(activity, config, trackId, trackType, onComplete);
            }

            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                Game.AdConfig config = (Game.AdConfig) data;
                // runOnUiThread keeps the dialog and onComplete on the main thread, whichever
                // thread delivers the callback.
                activity.runOnUiThread(() -> launchAfterConfig(config));
            }

            @Override
            public void onFailure(String errorMsg) {
                activity.runOnUiThread(onComplete);
            }
        };
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).getGameAdConfig(), apiCallback);
    }
}
