/*
 * Wraps an ad SDK behind static calls that start it once, then load and show rewarded-video and
 * splash ads, turning SDK listener events into the three callback interfaces declared here. Each
 * SDK listener is a dynamic proxy whose handler dispatches by method name, moves the work onto the
 * main thread through runOnMainThread, and answers every other call through proxyDefaultResult.
 * The app id is saved to and read from the "FishPondData" preferences, and initAndStartSdk only
 * goes on once initSdk has set the static appId. The entry points loadRewardedAd and loadSplashAd
 * both go through startSdk first, which remembers a successful start in sdkStarted.
 */
package app.ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ZJConfig;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdInteractionListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdLoadListener;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 广告桥接层
 *
 * 通过反射调用广告 SDK 的公开 API。若广告 SDK 不存在，
 * 相关方法会返回失败而不会抛出异常。
 */
public abstract class AdBridge {

    /**
     * Holds the trimmed id of the last successful initSdk call and stays empty until one succeeds;
     * initSdk skips work when asked for the same id again, and doLoadRewardedAd passes this value
     * to the SDK.
     */
    public static String appId = "";
    /**
     * Set to true only by notifyStartSuccess on the main thread; once true, startSdk answers
     * onStarted at once without calling the SDK again.
     */
    public static boolean sdkStarted = false;

    // -------------------- Callbacks --------------------

    public interface RewardCallback {
        /**
         * Receives the id chosen by extractAdRequestId, so it is never empty; a verify event that
         * yields an empty id produces no call at all.
         */
        void onRewarded(String adRequestId);

        /**
         * Fired when the SDK reports the rewarded ad closed, independently of whether onRewarded
         * came first.
         */
        void onClosed();

        /**
         * Receives either a fixed message, a "code-message" pair joined from the SDK's first two
         * listener arguments, or an exception message.
         */
        void onFail(String msg);
    }

    public interface SplashCallback {
        /**
         * Fired when the SDK reports the splash ad as shown.
         */
        void onShow();

        void onClick();

        /**
         * Serves as the single end signal for splash: invalid input, start or load failure after
         * retries, show error, close, and any exception all end here.
         */
        void onFinished();
    }

    public interface StartCallback {
        void onStarted();

        /**
         * Called with a fixed message when the SDK is absent, or with the start failure text.
         */
        void onFail(String msg);
    }

    // -------------------- Public API --------------------

    public static void saveConfig(Context context, String newAppId, String splashSlot) {
        // A null context is ignored silently, and nothing is written.
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences("FishPondData", Context.MODE_PRIVATE).edit();
        // Blank or null values leave any existing stored value untouched rather than clearing it.
        if (newAppId != null && !newAppId.trim().isEmpty()) {
            editor.putString("zj_app_id", newAppId.trim());
        }
        if (splashSlot != null && !splashSlot.trim().isEmpty()) {
            editor.putString("zj_splash_slot", splashSlot.trim());
        }
        // apply writes asynchronously, so a read straight after this sees the new value in memory,
        // but it may not be on disk yet.
        editor.apply();
    }

    public static void initSdk(Context context, String appId, String userId) {
        // Blank ids are rejected before any SDK class is touched.
        if (context == null || appId == null || appId.trim().isEmpty()) return;
        if (!isSdkAvailable()) return;
        // Re-initialising with the id already in use is skipped; a different id reinitialises and
        // replaces it.
        if (appId.trim().equals(AdBridge.appId)) return;

        try {
            // Builder calls go through reflection, so a missing builder method throws and the
            // outer catch leaves appId unchanged.
            Object builder = ZJConfig.Builder.class.getConstructor(String.class).newInstance(appId.trim());

            if (userId != null && !userId.isEmpty()) {
                Method userIdMethod = ZJConfig.Builder.class.getMethod("userId", String.class);
                userIdMethod.invoke(builder, userId);
            }

            // The debug switch is optional, and a missing method or failure here does not stop the
            // build.
            try {
                Method debugMethod = ZJConfig.Builder.class.getMethod("isDebug", boolean.class);
                debugMethod.invoke(builder, Boolean.FALSE);
            } catch (Throwable ignored) {
            }

            Method buildMethod = ZJConfig.Builder.class.getMethod("build");
            Object cfg = buildMethod.invoke(builder);

            String sdkMarker = ZjSdk.a;
            Method initMethod = ZjSdk.class.getMethod("initWithoutStart", Context.class, ZJConfig.class);
            // The application context is passed so the SDK does not keep hold of an Activity.
            initMethod.invoke(null, context.getApplicationContext(), cfg);
            // Assigned only after init returned without throwing, so a failed init leaves appId
            // empty or at its previous value.
            AdBridge.appId = appId.trim();
        } catch (Throwable e) {
        }
    }

    public static void loadSavedAppId(Context context) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences("FishPondData", Context.MODE_PRIVATE);
        // An empty default means a never-saved id skips initialisation entirely.
        String savedId = sp.getString("zj_app_id", "");
        if (savedId != null && !savedId.isEmpty()) {
            initSdk(context, savedId, "");
        }
    }

    /**
     * 用已保存的 app id 初始化广告 SDK，然后启动 SDK。
     */
    public static void initAndStartSdk(Context context, StartCallback callback) {
        // This may leave appId unchanged if nothing is saved or init throws, which the check below
        // then reports as not configured.
        loadSavedAppId(context);

        // An appId set earlier by a direct initSdk call also satisfies this check, even when the
        // saved preference is empty.
        if (!isSdkAvailable() || appId.isEmpty()) {
            if (callback != null) callback.onFail("广告还没配置");
            return;
        }
        startSdk(callback);
    }

    public static void loadRewardedAd(Activity activity, String slotId, String userId, RewardCallback callback) {
        // Every failure path reports through onFail, so a caller waiting on the callback always
        // hears back when one is given.
        if (activity == null || slotId == null || slotId.trim().isEmpty()) {
            if (callback != null) callback.onFail("未配置激励广告位");
            return;
        }
        if (!isSdkAvailable()) {
            if (callback != null) callback.onFail("激励视频还没准备好");
            return;
        }
        startSdk(new StartCallback() {
            @Override
            public void onStarted() {
                // A null userId becomes "guest" here, and doLoadRewardedAd also maps an empty one
                // to "guest" and cuts it to 32 characters.
                loadRewardedAttempt(activity, slotId.trim(), userId == null ? "guest" : userId, callback);
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) callback.onFail(msg);
            }
        });
    }

    public static void loadSplashAd(Activity activity, ViewGroup container, String codeId, SplashCallback callback) {
        // Any unusable input ends the splash flow at once with onFinished, so the caller can move
        // on without an ad.
        if (activity == null || container == null || codeId == null || codeId.trim().isEmpty() || !isSdkAvailable()) {
            if (callback != null) callback.onFinished();
            return;
        }
        // The first start attempt carries retryCount 0.
        startSdkThenLoadSplash(activity, container, codeId.trim(), callback, 0);
    }

    // -------------------- Internal Loading Logic --------------------

    public static void loadSplashWithRetry(Activity activity, ViewGroup container, String codeId, SplashCallback callback, int retryCount) {
        // Alias that simply restarts the start-then-load sequence with the given retry count.
        startSdkThenLoadSplash(activity, container, codeId, callback, retryCount);
    }

    public static void startSdkThenLoadSplash(Activity activity, ViewGroup container, String codeId, SplashCallback callback, int retryCount) {
        startSdk(new StartCallback() {
            @Override
            public void onStarted() {
                // The load stage starts its own retry counter at zero, so a start retry does not
                // use up the load retry.
                loadSplashAttempt(activity, container, codeId, callback, 0);
            }

            @Override
            public void onFail(String msg) {
                // Allows one retry: with count 0 it waits 800 ms and tries again with count 1;
                // that second failure fails the 1 < 1 test and ends with onFinished.
                if (retryCount < 1 && activity != null && !activity.isFinishing()) {
                    new Handler(Looper.getMainLooper()).postDelayed(
                            () -> retrySplashAttempt(activity, container, codeId, callback, retryCount),
                            800L);
                    return;
                }
                // Also reached at once when the activity is finishing or null, so a closing screen
                // is not reloaded.
                if (callback != null) callback.onFinished();
            }
        });
    }

    public static void retrySplashAttempt(Activity activity, ViewGroup container, String codeId, SplashCallback callback, int retryCount) {
        // Adds one to the counter before starting again, which is what limits start retries to
        // one.
        loadSplashWithRetry(activity, container, codeId, callback, retryCount + 1);
    }

    public static void loadSplashAttempt(Activity activity, ViewGroup container, String codeId, SplashCallback callback, int retryCount) {
        // Alias that just forwards to doLoadSplashAd.
        doLoadSplashAd(activity, container, codeId, callback, retryCount);
    }

    public static void doLoadSplashAd(Activity activity, ViewGroup container, String codeId, SplashCallback callback, int retryCount) {
        try {
            Object listenerProxy = Proxy.newProxyInstance(
                    ZJSplashAdLoadListener.class.getClassLoader(),
                    new Class<?>[]{ZJSplashAdLoadListener.class},
                    (proxy, method, args) -> {
                        // Load errors go through splashRetryOrFinish on the main thread;
                        // onAdLoaded hands the first argument, the loaded ad, to displaySplash.
                        if ("onError".equals(method.getName())) {
                            runOnMainThread(() -> splashRetryOrFinish(retryCount, activity, container, codeId, callback));
                        } else if ("onAdLoaded".equals(method.getName())) {
                            if (args != null && args.length > 0) {
                                Object ad = args[0];
                                runOnMainThread(() -> displaySplash(ad, container, callback));
                            }
                        }
                        // Every call on the proxy returns through proxyDefaultResult, including
                        // equals, hashCode and toString.
                        return proxyDefaultResult(proxy, method, args);
                    });

            boolean loaded = false;
            try {
                // The three-argument loadAd is tried first, and only a NoSuchMethodException falls
                // through to the sized variant; any other failure goes to the outer catch.
                Method loadMethod = ZJSplashAd.class.getMethod("loadAd",
                        Activity.class, String.class, ZJSplashAdLoadListener.class);
                loadMethod.invoke(null, activity, codeId, listenerProxy);
                loaded = true;
            } catch (NoSuchMethodException ignored) {
                // fallback below
            }

            if (!loaded) {
                int width = container.getWidth();
                int height = container.getHeight();
                // An unmeasured container (zero size before layout) uses the screen size minus 96
                // dp; for example, 1080x2400 pixels at density 3.0 gives 1080 by 2400 − 288 =
                // 2112, with the height kept at least 1.
                if (width <= 0 || height <= 0) {
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    width = metrics.widthPixels;
                    height = Math.max(1, metrics.heightPixels - (int) (96 * metrics.density));
                }

                Method loadMethod = ZJSplashAd.class.getMethod("loadAd",
                        Activity.class, String.class, int.class, int.class, ZJSplashAdLoadListener.class);
                loadMethod.invoke(null, activity, codeId, width, height, listenerProxy);
            }
        } catch (Throwable e) {
            // Any reflection or SDK exception ends the splash flow, so the caller is never left
            // waiting.
            if (callback != null) callback.onFinished();
        }
    }

    public static void displaySplash(Object ad, ViewGroup container, SplashCallback callback) {
        // Alias that forwards to attachSplashAd.
        attachSplashAd(ad, container, callback);
    }

    public static void reloadSplash(Activity activity, ViewGroup container, String codeId, SplashCallback callback, int retryCount) {
        // Increments the counter so the next failure reaches onFinished instead of another retry.
        doLoadSplashAd(activity, container, codeId, callback, retryCount + 1);
    }

    public static void splashRetryOrFinish(int retryCount, Activity activity, ViewGroup container, String codeId, SplashCallback callback) {
        // Same single-retry rule as the start stage, but with a 900 ms delay: count 0 retries with
        // count 1, and count 1 finishes.
        if (retryCount < 1 && activity != null && !activity.isFinishing()) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> reloadSplash(activity, container, codeId, callback, retryCount),
                    900L);
            return;
        }
        if (callback != null) callback.onFinished();
    }

    public static void loadRewardedAttempt(Activity activity, String slotId, String userId, RewardCallback callback) {
        // Alias that forwards to doLoadRewardedAd.
        doLoadRewardedAd(activity, slotId, userId, callback);
    }

    public static void doLoadRewardedAd(Activity activity, String slotId, String userId, RewardCallback callback) {
        try {
            Object listenerProxy = Proxy.newProxyInstance(
                    ZJRewardedAdLoadListener.class.getClassLoader(),
                    new Class<?>[]{ZJRewardedAdLoadListener.class},
                    (proxy, method, args) -> {
                        if ("onError".equals(method.getName())) {
                            String msg = "加载失败";
                            if (args != null && args.length >= 2) {
                                // Joins the first two SDK arguments; for example, code 1 with
                                // message "timeout" becomes "1-timeout".
                                msg = args[0] + "-" + args[1];
                            }
                            String finalMsg = msg;
                            runOnMainThread(() -> notifyRewardLoadFailed(callback, finalMsg));
                        } else if ("onAdLoaded".equals(method.getName())) {
                            if (args != null && args.length > 0) {
                                Object ad = args[0];
                                // A loaded ad is shown right away on the main thread, with no
                                // caching between load and show.
                                runOnMainThread(() -> showRewardedAdOnLoad(activity, ad, callback));
                            }
                        }
                        return proxyDefaultResult(proxy, method, args);
                    });

            if (userId == null || userId.isEmpty()) userId = "guest";
            // Ids longer than 32 characters keep only their first 32; for example, a 40-character
            // id loses its last 8.
            if (userId.length() > 32) userId = userId.substring(0, 32);

            Method loadMethod = ZJRewardedAd.class.getMethod("loadAd",
                    Activity.class, String.class, String.class, String.class, boolean.class, ZJRewardedAdLoadListener.class);
            // The static appId is passed alongside the slot, so it is empty here unless initSdk
            // has succeeded.
            loadMethod.invoke(null, activity, AdBridge.appId, slotId, userId, true, listenerProxy);
        } catch (Throwable e) {
            // A null exception message is replaced with the fixed load-failed text so onFail
            // always gets a non-null string.
            if (callback != null) callback.onFail(e.getMessage() == null ? "加载失败" : e.getMessage());
        }
    }

    public static void startSdk(StartCallback callback) {
        if (!isSdkAvailable()) {
            if (callback != null) callback.onFail("激励视频还没准备好");
            return;
        }
        // Callers before the first success each invoke start again, since the flag is only set
        // once success is delivered.
        if (sdkStarted) {
            if (callback != null) callback.onStarted();
            return;
        }

        try {
            String sdkMarker = ZjSdk.a;

            Object listenerProxy = Proxy.newProxyInstance(
                    ZjSdk.OnStartListener.class.getClassLoader(),
                    new Class<?>[]{ZjSdk.OnStartListener.class},
                    (proxy, method, args) -> {
                        if ("onStartSuccess".equals(method.getName())) {
                            // Success goes through notifyStartSuccess, which both sets sdkStarted
                            // and notifies, and always on the main thread.
                            runOnMainThread(() -> notifyStartSuccess(callback));
                        } else if ("onStartFailed".equals(method.getName())) {
                            String msg = "初始化失败";
                            if (args != null && args.length >= 2) {
                                msg = args[0] + "-" + args[1];
                            }
                            String finalMsg = msg;
                            runOnMainThread(() -> notifyStartFailed(callback, finalMsg));
                        }
                        return proxyDefaultResult(proxy, method, args);
                    });

            Method startMethod = ZjSdk.class.getMethod("start", ZjSdk.OnStartListener.class);
            // start is called statically with the proxy, and its result arrives later through the
            // listener, not from this call.
            startMethod.invoke(null, listenerProxy);
        } catch (Throwable e) {
            // A start that throws reports here directly, on the calling thread.
            if (callback != null) callback.onFail(e.getMessage() == null ? "初始化失败" : e.getMessage());
        }
    }

    public static void notifyStartSuccess(StartCallback callback) {
        // The flag is set before the callback so that nested startSdk calls inside onStarted
        // return at once.
        sdkStarted = true;
        if (callback != null) callback.onStarted();
    }

    public static void notifyStartFailed(StartCallback callback, String msg) {
        if (callback != null) callback.onFail(msg);
    }

    public static void notifyRewardLoadFailed(RewardCallback callback, String msg) {
        if (callback != null) callback.onFail(msg);
    }

    public static void showRewardedAdOnLoad(Activity activity, Object ad, RewardCallback callback) {
        // Alias that forwards to showRewardedAd.
        showRewardedAd(activity, ad, callback);
    }

    public static void showRewardedAd(Activity activity, Object ad, RewardCallback callback) {
        try {
            Object listenerProxy = Proxy.newProxyInstance(
                    ZJRewardedAdInteractionListener.class.getClassLoader(),
                    new Class<?>[]{ZJRewardedAdInteractionListener.class},
                    (proxy, method, args) -> {
                        String methodName = method.getName();
                        if ("onRewardVerify".equals(methodName)) {
                            String adRequestId = extractAdRequestId(args);
                            // An empty id (the first argument was Boolean false) means the reward
                            // was not verified, so nothing is sent.
                            if (!adRequestId.isEmpty()) {
                                runOnMainThread(() -> notifyRewarded(callback, adRequestId));
                            }
                        } else if ("onRewardedAdShowError".equals(methodName)) {
                            String msg = "展示失败";
                            if (args != null && args.length >= 2) {
                                msg = args[0] + "-" + args[1];
                            }
                            String finalMsg = msg;
                            runOnMainThread(() -> notifyRewardFailed(callback, finalMsg));
                        } else if ("onRewardedAdClose".equals(methodName)) {
                            runOnMainThread(() -> notifyRewardClosed(callback));
                        }
                        return proxyDefaultResult(proxy, method, args);
                    });

            // The listener is attached before show so that no early event is lost.
            ad.getClass().getMethod("setAdInteractionListener", ZJRewardedAdInteractionListener.class)
                    .invoke(ad, listenerProxy);

            try {
                Method isValidMethod = ad.getClass().getMethod("isValid");
                Boolean isValid = (Boolean) isValidMethod.invoke(ad);
                // Only an explicit false aborts; null, a missing isValid method or an exception
                // all go on to show.
                if (isValid != null && !isValid) {
                    if (callback != null) callback.onFail("广告已失效，请重试");
                    return;
                }
            } catch (Throwable ignored) {
            }

            // Errors after show arrive through onRewardedAdShowError; only synchronous failures
            // reach the catch below.
            ad.getClass().getMethod("show", Activity.class).invoke(ad, activity);
        } catch (Throwable e) {
            if (callback != null) callback.onFail(e.getMessage() == null ? "展示失败" : e.getMessage());
        }
    }

    public static void attachSplashAd(Object ad, ViewGroup container, SplashCallback callback) {
        try {
            Object listenerProxy = Proxy.newProxyInstance(
                    ZJSplashAdInteractionListener.class.getClassLoader(),
                    new Class<?>[]{ZJSplashAdInteractionListener.class},
                    (proxy, method, args) -> {
                        String methodName = method.getName();
                        if ("onSplashAdShow".equals(methodName)) {
                            runOnMainThread(() -> notifySplashShow(callback));
                        } else if ("onSplashAdClose".equals(methodName) || "onSplashAdShowError".equals(methodName)) {
                            runOnMainThread(() -> notifySplashClose(callback));
                        } else if (methodName != null && methodName.toLowerCase().contains("click")) {
                            runOnMainThread(() -> notifySplashClick(callback));
                        }
                        return proxyDefaultResult(proxy, method, args);
                    });

            ad.getClass().getMethod("setAdInteractionListener", ZJSplashAdInteractionListener.class)
                    .invoke(ad, listenerProxy);
            // The container and its direct ViewGroup parent are made visible before show, so the
            // ad is not drawn into a hidden view.
            container.setVisibility(android.view.View.VISIBLE);
            android.view.ViewParent parentView = container.getParent();
            View parent = (parentView instanceof ViewGroup) ? (ViewGroup) parentView : null;
            if (parent != null) {
                parent.setVisibility(android.view.View.VISIBLE);
            }

            ad.getClass().getMethod("show", ViewGroup.class).invoke(ad, container);
        } catch (Throwable e) {
            // A failure to attach or show ends the flow with onFinished.
            if (callback != null) callback.onFinished();
        }
    }

    public static void notifySplashShow(SplashCallback callback) {
        if (callback != null) callback.onShow();
    }

    public static void notifySplashClose(SplashCallback callback) {
        if (callback != null) callback.onFinished();
    }

    public static void notifySplashClick(SplashCallback callback) {
        if (callback != null) callback.onClick();
    }

    public static void notifyRewarded(RewardCallback callback, String adRequestId) {
        if (callback != null) callback.onRewarded(adRequestId);
    }

    public static void notifyRewardFailed(RewardCallback callback, String msg) {
        if (callback != null) callback.onFail(msg);
    }

    public static void notifyRewardClosed(RewardCallback callback) {
        if (callback != null) callback.onClosed();
    }

    // -------------------- Utility --------------------

    public static boolean isSdkAvailable() {
        try {
            // Touching ZjSdk throws when the SDK is not on the classpath
            String sdkMarker = ZjSdk.a;
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void runOnMainThread(Runnable r) {
        if (r == null) return;
        // A thread without a looper gets null from myLooper, which never equals the main looper,
        // so its work is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static Object proxyDefaultResult(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        // Object methods are answered by identity, so the proxy equals only itself and hashes like
        // a plain object.
        if ("hashCode".equals(name)) return System.identityHashCode(proxy);
        if ("equals".equals(name)) return args != null && args.length > 0 && proxy == args[0];
        if ("toString".equals(name)) return "ZjAdBridgeProxy";

        // Primitive return types need a boxed default, because returning null for them from an
        // invocation handler throws NullPointerException; void and object returns get null.
        Class<?> rt = method.getReturnType();
        if (rt == boolean.class) return false;
        if (rt == int.class) return 0;
        if (rt == long.class) return 0L;
        if (rt == float.class) return 0f;
        if (rt == double.class) return 0d;
        return null;
    }

    public static String extractAdRequestId(Object[] args) {
        // A first argument of Boolean false marks an unverified reward and yields "", which
        // showRewardedAd treats as no reward.
        if (args != null
                && args.length > 0
                && args[0] instanceof Boolean
                && !((Boolean) args[0])) {
            return "";
        }

        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof CharSequence) {
                    String value = arg.toString().trim();
                    // Takes the first text argument of 6 to 64 letters, digits, underscores or
                    // hyphens; "abc123" qualifies, "ab-1" is too short and is skipped.
                    if (value.length() >= 6
                            && value.length() <= 64
                            && value.matches("[A-Za-z0-9_\\-]+")) {
                        return value;
                    }
                }
            }
        }

        // With no usable text argument, an id is made from "zj" plus the current time in
        // milliseconds, so a reward is still reported.
        return "zj" + System.currentTimeMillis();
    }
}
