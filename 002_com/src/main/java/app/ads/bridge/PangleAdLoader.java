/*
 * Wraps the TTAdSdk library for three ad kinds: rewarded video, splash, and full-screen video.
 * Each public entry first calls initSdkThen, which starts the SDKs and then polls
 * TTAdSdk.isSdkReady on the main looper before loading. The reward and full-screen loads keep the
 * loaded ad in a one-element array. When a cached callback fires, they post a show task to the
 * main thread, and a one-element flag makes that show run at most once per load. The static
 * initInProgress flag allows one full-screen cycle at a time. It is cleared on init failure, load
 * error, a finishing activity, or ad close.
 */
package app.ads.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zenrifen.chuangye.SdkInit;

import java.util.Map;

/**
 * 穿山甲广告加载器 —— 封装 SDK 初始化、广告加载、播放逻辑。
 * <p>
 * 3 个对外 API：
 * <ul>
 *   <li>{@link #showRewardedWhenReady} —— 激励视频</li>
 *   <li>{@link #showSplashWhenReady}   —— 开屏广告</li>
 *   <li>{@link #initAndLoadFullScreen} —— 插屏广告（加载完成后展示）</li>
 * </ul>
 */
public final class PangleAdLoader {

    /**
     * Static-only helper; it cannot be instantiated.
     */
    private PangleAdLoader() {}

    // ── 回调接口 ──────────────────────────────────────────────────────

    public interface SplashCallback {
        /**
         * onFinished fires when the shown splash closes. Load and render failures go to onFail.
         */
        void onSplashShown();
        void onClick();
        void onFinished();
        void onFail(String msg);
    }

    public interface RewardCallback {
        /**
         * transId comes from extractRequestId, so it is always at least 6 characters long.
         */
        void onRewarded(String transId);
        void onClosed();
        void onFail(String msg);
    }

    /**
     * Receives the outcome of the readiness poll in waitForSdkReady.
     */
    private interface SdkReadyCallback {
        void onReady();
        void onFail(String msg);
    }

    // ── 内部常量 ──────────────────────────────────────────────────────

    private static final int MAX_WAIT_ROUNDS = 20;
    /**
     * With MAX_WAIT_ROUNDS the poll waits at most 20 × 300 ms = 6000 ms after the first check,
     * over 21 checks in all.
     */
    private static final int RETRY_DELAY_MS = 300;
    /**
     * Delayed polls and show tasks all run on the main thread through this handler.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 防止插屏重复初始化和加载 */
    private static boolean initInProgress;

    // ── 公开 API ──────────────────────────────────────────────────────

    /** 激励视频 */
    public static void showRewardedWhenReady(final Activity activity, final String userId,
                                             final RewardCallback callback) {
        // Fails fast on a closed page. After that, any init or load failure arrives through
        // callback.onFail.
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onFail("页面已关闭");
            return;
        }
        initSdkThen(activity, new SdkReadyCallback() {
            @Override
            public void onReady() {
                // A null user id is sent to the slot as an empty string.
                loadRewardVideoAd(activity, userId == null ? "" : userId, callback);
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) callback.onFail(msg);
            }
        });
    }

    /** 开屏广告 */
    public static void showSplashWhenReady(final Activity activity, final ViewGroup container,
                                           final SplashCallback callback) {
        // A null container fails immediately, because the splash has nowhere to render.
        if (activity == null || activity.isFinishing() || container == null) {
            if (callback != null) callback.onFail("开屏放不下");
            return;
        }
        initSdkThen(activity, new SdkReadyCallback() {
            @Override
            public void onReady() {
                loadSplashAd(activity, container, callback);
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) callback.onFail(msg);
            }
        });
    }

    /** 插屏广告：初始化 SDK 后加载，缓存完成即展示 */
    public static void initAndLoadFullScreen(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        // A call made while a full-screen cycle is running is ignored without any callback.
        if (initInProgress) return;
        initInProgress = true;
        initSdkThen(activity, new SdkReadyCallback() {
            @Override
            public void onReady() {
                loadFullScreenAd(activity);
            }

            @Override
            public void onFail(String msg) {
                // Reset so that a later call can try again.
                initInProgress = false;
            }
        });
    }

    // ── SDK 初始化等待 ────────────────────────────────────────────────

    private static void initSdkThen(Activity activity, SdkReadyCallback callback) {
        // Both init calls run on every request, and polling starts right after them.
        SdkInit.initSdks(activity);
        SdkInit.startTtAdSdk(activity);
        waitForSdkReady(callback, 0);
    }

    private static void waitForSdkReady(SdkReadyCallback callback, int retry) {
        // If the SDK is ready at the first check, onReady runs synchronously inside the caller's
        // call.
        if (TTAdSdk.isSdkReady()) {
            callback.onReady();
            return;
        }
        // retry counts the delays already waited. When it reaches MAX_WAIT_ROUNDS, the caller gets
        // the not-ready message.
        if (retry >= MAX_WAIT_ROUNDS) {
            callback.onFail("穿山甲还没准备好");
            return;
        }
        mainHandler.postDelayed(() -> waitForSdkReady(callback, retry + 1), RETRY_DELAY_MS);
    }

    // ── 广告加载 ──────────────────────────────────────────────────────

    private static void loadRewardVideoAd(Activity activity, String userId,
                                           RewardCallback callback) {
        // The slot's code id and orientation are fixed values; the user id is passed through.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("994291268")
                .setUserID(userId)
                .setOrientation(1)
                .build();

        // The arrays let the listener and showTask share mutable state for this one load.
        TTRewardVideoAd[] holder = new TTRewardVideoAd[1];
        // Set by showRewardVideo once the ad is shown, so repeated cached callbacks cannot show it
        // twice.
        boolean[] rewarded = {false};

        // Both cached overloads post this task. The guard inside it turns the second post into a
        // no-op.
        Runnable showTask = () -> showRewardVideo(rewarded, holder, activity, callback);

        TTAdSdk.getAdManager().createAdNative(activity)
                .loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                    @Override public void onError(int code, String msg) {
                        if (callback != null) {
                            // The SDK's message is used when present; otherwise a fixed one is
                            // sent.
                            callback.onFail(msg == null || msg.isEmpty() ? "激励视频没拉到" : msg);
                        }
                    }

                    // A loaded ad is only stored here. Showing waits for a cached callback.
                    @Override public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        holder[0] = ad;
                    }

                    @Override public void onRewardVideoCached() {
                        mainHandler.post(showTask);
                    }

                    @Override public void onRewardVideoCached(TTRewardVideoAd ad) {
                        // This overload can carry the ad itself. A null keeps the one stored by
                        // onRewardVideoAdLoad.
                        if (ad != null) holder[0] = ad;
                        mainHandler.post(showTask);
                    }
                });
    }

    private static void showRewardVideo(boolean[] rewarded, TTRewardVideoAd[] holder,
                                        Activity activity, RewardCallback callback) {
        // Runs at most once per load. If the ad is missing, already shown, or the activity is
        // finishing, it returns without any callback.
        if (rewarded[0] || holder[0] == null || activity.isFinishing()) return;
        rewarded[0] = true;
        TTRewardVideoAd ad = holder[0];
        // A separate guard for the reward: onRewardVerify and onRewardArrived may both report
        // success for one view, but onRewarded fires only once.
        final boolean[] deliveredHolder = {false};
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override public void onAdShow() {}
            @Override public void onAdVideoBarClick() {}
            // Close is forwarded whether or not a reward was given.
            @Override public void onAdClose() {
                if (callback != null) callback.onClosed();
            }
            @Override public void onVideoComplete() {}
            @Override public void onVideoError() {
                // Playback errors go to onFail with a fixed message.
                if (callback != null) callback.onFail("激励视频播放失败");
            }
            @Override public void onRewardVerify(boolean verify, int amount, String name,
                                                 int errorCode, String errorMsg) {
                if (verify) {
                    deliverRewardOnce(ad, deliveredHolder, callback);
                }
            }
            @Override public void onRewardArrived(boolean verify, int errorCode, Bundle extra) {
                if (verify) {
                    deliverRewardOnce(ad, deliveredHolder, callback);
                }
            }
            @Override public void onSkippedVideo() {}
        });
        ad.showRewardVideoAd(activity);
    }

    private static void loadSplashAd(final Activity activity, final ViewGroup container,
                                      final SplashCallback callback) {
        // Container size is 0 before layout. If either side is under 2 px, the screen size is used
        // instead.
        int w = container.getWidth();
        int h = container.getHeight();
        if (w < 2 || h < 2) {
            w = activity.getResources().getDisplayMetrics().widthPixels;
            h = activity.getResources().getDisplayMetrics().heightPixels;
        }
        // The express size is in dp; for example, 1080 × 2340 px at density 3.0 gives 360 × 780.
        float density = activity.getResources().getDisplayMetrics().density;
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("981018791")
                .setImageAcceptedSize(w, h)
                .setExpressViewAcceptedSize(w / density, h / density)
                .build();

        // The trailing 3500 is the SDK's load timeout in milliseconds.
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {
                    // Nothing happens on load; showing waits for the render callback.
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd ad) {}

                    @Override
                    public void onSplashLoadFail(CSJAdError err) {
                        if (callback != null) callback.onFail(extractErrorMessage(err, "开屏没拉到"));
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        // The page may close while loading. A missing ad or a finishing activity
                        // is reported as a render failure.
                        if (ad == null || activity.isFinishing()) {
                            if (callback != null) callback.onFail("开屏没渲染出来");
                            return;
                        }
                        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd splashAd) {
                                if (callback != null) callback.onSplashShown();
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd splashAd) {
                                if (callback != null) callback.onClick();
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                                if (callback != null) callback.onFinished();
                            }
                        });
                        // Draws the splash into the caller's container; its close ends with
                        // onFinished.
                        ad.showSplashView(container);
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError err) {
                        if (callback != null) callback.onFail(extractErrorMessage(err, "开屏没渲染出来"));
                    }
                }, 3500);
    }

    private static void loadFullScreenAd(Activity activity) {
        // The slot's code id and orientation are fixed values.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("994291270")
                .setOrientation(1)
                .build();

        TTFullScreenVideoAd[] holder = new TTFullScreenVideoAd[1];
        // Set once the ad is shown, so the two cached callbacks show it only once.
        boolean[] loaded = {false};

        Runnable showTask = () -> showFullScreenVideo(loaded, holder, activity);

        TTAdSdk.getAdManager().createAdNative(activity)
                .loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                    // A load failure frees initInProgress so the next call can try again.
                    @Override public void onError(int code, String msg) { initInProgress = false; }

                    @Override public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        holder[0] = ad;
                    }

                    @Override public void onFullScreenVideoCached() {
                        mainHandler.post(showTask);
                    }

                    @Override public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        if (ad != null) holder[0] = ad;
                        mainHandler.post(showTask);
                    }
                });
    }

    private static void showFullScreenVideo(boolean[] loaded, TTFullScreenVideoAd[] holder,
                                            Activity activity) {
        // Not loaded yet or already shown: return and leave initInProgress unchanged.
        if (loaded[0] || holder[0] == null) return;
        // A closed page ends the cycle without showing the ad.
        if (activity.isFinishing()) {
            initInProgress = false;
            return;
        }
        loaded[0] = true;
        holder[0].setFullScreenVideoAdInteractionListener(
                new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override public void onAdShow() {}
                    @Override public void onAdVideoBarClick() {}
                    // Closing the ad ends the cycle and lets the next initAndLoadFullScreen run.
                    @Override public void onAdClose() { initInProgress = false; }
                    @Override public void onVideoComplete() {}
                    @Override public void onSkippedVideo() {}
                });
        holder[0].showFullScreenVideoAd(activity);
    }

    // ── 工具方法 ──────────────────────────────────────────────────────

    /** 取穿山甲错误的 message，取不到则返回 fallback */
    private static String extractErrorMessage(CSJAdError error, String fallback) {
        // A null error, or a null or empty message, returns the fallback.
        return error != null && error.getMsg() != null && !error.getMsg().isEmpty()
                ? error.getMsg() : fallback;
    }

    /** 从广告对象提取 requestId，若取不到则生成 pangle + 时间戳 */
    private static String extractRequestId(TTRewardVideoAd ad) {
        if (ad != null) {
            // Checks request_id, then requestId, in the ad's media extras. A value under 6
            // characters after trimming is ignored.
            Map<String, Object> media = ad.getMediaExtraInfo();
            if (media != null) {
                Object reqId = media.get("request_id");
                if (reqId == null) reqId = media.get("requestId");
                if (reqId != null) {
                    String text = String.valueOf(reqId).trim();
                    if (text.length() >= 6) return text;
                }
            }
        }
        // The fallback is pangle plus the current milliseconds, 19 characters for today's 13-digit
        // times, so it passes the 6-character minimum that GameAdHelper checks.
        return "pangle" + System.currentTimeMillis();
    }

    /** 每次播放只回调一次奖励 */
    private static void deliverRewardOnce(TTRewardVideoAd ad, boolean[] delivered,
                                          RewardCallback callback) {
        // The flag is created once per showRewardVideo call, so each view yields at most one
        // onRewarded.
        if (delivered[0] || callback == null) return;
        delivered[0] = true;
        callback.onRewarded(extractRequestId(ad));
    }
}
