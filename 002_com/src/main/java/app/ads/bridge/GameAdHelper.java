/*
 * Plays a rewarded video for a game screen and can settle the reward with the server afterwards.
 * playRewardAd fetches the ad config, then moves to the UI thread for both success and failure.
 * Playback tries PangleAdLoader first and falls back to AdBridge, using the appId and rewardSlot
 * cached in the static fields. Those fields and adReady outlive each call, so a failed config
 * fetch can still play with values cached by an earlier fetch. GameHostBridge exposes
 * showRewardedAd to page script as GameHost and reports results through window.__gameAdReward or
 * window.__gameAdFail.
 */
package app.ads.bridge;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenrifen.chuangye.R;
import com.zenrifen.chuangye.UserInfoStore;
import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.plugin.api.RewardedAdCallback;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * Rewarded ad flow for built-in games, plus the "GameHost" JavaScript bridge for the game WebView.
 */
public abstract class GameAdHelper {

    /**
     * Shared by all calls. Set only by playWithConfig when a fetched config is enabled, and never
     * cleared, so later failed fetches reuse them.
     */
    private static String appId = "";
    private static String rewardSlot = "";
    /**
     * Becomes true once any enabled config arrives. It gates both the AdBridge fallback and
     * playing after a failed config fetch.
     */
    private static boolean adReady;

    public static boolean isAdReady() {
        return adReady;
    }

    /**
     * Default entry: the reward is settled on the server once the ad grants it.
     */
    public static void playRewardAd(Activity activity, String postId, String entryId, RewardedAdCallback callback) {
        playRewardAd(activity, postId, entryId, callback, true);
    }

    /**
     * With issueReward false the ad plays but settleAdReward is skipped, as
     * showUnsettledRewardedAd uses it. A missing or finishing activity fails at once, with no
     * network call.
     */
    public static void playRewardAd(Activity activity, String postId, String entryId,
                                    RewardedAdCallback callback, boolean issueReward) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onFail("页面已关闭");
            return;
        }
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class).getGameAdConfig(),
                new ApiCallback<Game.AdConfig>() {
                    @Override
                    public void onSuccess(Game.AdConfig config, BaseResponse.Cursor cursor) {
                        // Network callbacks may arrive off the main thread, and ad display needs
                        // the UI thread, so both outcomes are posted there.
                        activity.runOnUiThread(() -> playWithConfig(config, activity, postId, entryId, callback, issueReward));
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed config request does not end the flow: if an earlier fetch set
                        // adReady, the ad still plays with the cached values.
                        activity.runOnUiThread(() -> playIfReady(callback, activity, postId, entryId, issueReward));
                    }
                }
        );
    }

    private static void playWithConfig(Game.AdConfig config, Activity activity, String postId, String entryId,
                                       RewardedAdCallback callback, boolean issueReward) {
        // A disabled config leaves the earlier appId, rewardSlot and adReady in place rather than
        // clearing them.
        if (config != null && config.isEnabled()) {
            appId = config.getAppId();
            rewardSlot = config.getRewardSlot();
            adReady = true;
        }
        if (config != null) {
            // The splash settings go to AdBridge whether or not the reward ad is enabled.
            AdBridge.saveConfig(activity, config.getAppId(), config.getSplashSlot());
        }
        // Playback is attempted even for a null or disabled config, because the Pangle path does
        // not check adReady.
        playPangleRewardAd(activity, postId, entryId, callback, issueReward);
    }

    private static void playIfReady(RewardedAdCallback callback, Activity activity, String postId, String entryId,
                                    boolean issueReward) {
        if (adReady) {
            playPangleRewardAd(activity, postId, entryId, callback, issueReward);
            return;
        }
        if (callback != null) {
            // Reached only when no enabled config has ever been received. A user id of 0 is
            // treated as not logged in and gets a different message.
            callback.onFail(UserInfoStore.getUserId() == 0L ? "请先登录后再看广告" : "激励视频还没准备好");
        }
    }

    // Pangle first; on failure fall back to the configured reward SDK.
    private static void playPangleRewardAd(Activity activity, String postId, String entryId,
                                           RewardedAdCallback callback, boolean issueReward) {
        // Pangle's failure is not passed on. The AdBridge fallback gets a try instead, and only
        // its failure reaches the caller.
        PangleAdLoader.showRewardedWhenReady(activity, resolveUserId(activity), new PangleAdLoader.RewardCallback() {
            @Override
            public void onRewarded(String transId) {
                // Settlement is started before the caller hears onRewarded. Its result comes back
                // asynchronously, and an error reaches the caller through onFail.
                if (issueReward) {
                    settleAdReward(postId, entryId, transId, callback);
                }
                if (callback != null) callback.onRewarded(transId);
            }

            @Override
            public void onClosed() {
                if (callback != null) callback.onClosed();
            }

            @Override
            public void onFail(String msg) {
                playRewardSdkAd(activity, postId, entryId, callback, issueReward);
            }
        });
    }

    private static void playRewardSdkAd(Activity activity, String postId, String entryId,
                                   RewardedAdCallback callback, boolean issueReward) {
        // The fallback needs an enabled config with a non-empty appId and rewardSlot, plus
        // AdBridge's SDK. Otherwise the caller gets the not-ready message.
        if (!adReady || rewardSlot.isEmpty() || appId.isEmpty() || !AdBridge.isSdkAvailable()) {
            if (callback != null) callback.onFail("激励视频还没准备好");
            return;
        }
        // Rejects a config in which the same value was entered as both the app id and the reward
        // slot.
        if (appId.equals(rewardSlot)) {
            if (callback != null) callback.onFail("广告应用 ID 和激励视频广告位不能填成同一个");
            return;
        }
        // initSdk runs on every fallback play, before each load.
        AdBridge.initSdk(activity, appId, resolveUserId(activity));
        AdBridge.loadRewardedAd(activity, rewardSlot, resolveUserId(activity), new AdBridge.RewardCallback() {
            @Override
            public void onRewarded(String transId) {
                if (issueReward) {
                    settleAdReward(postId, entryId, transId, callback);
                }
                if (callback != null) callback.onRewarded(transId);
            }

            @Override
            public void onFail(String msg) {
                // A null or empty SDK message is replaced with a generic one, so the game always
                // receives text.
                if (callback != null) callback.onFail(msg == null || msg.isEmpty() ? "广告暂不可用" : msg);
            }

            @Override
            public void onClosed() {
                if (callback != null) callback.onClosed();
            }
        });
    }

    /**
     * Picks an id for the ad request: the logged-in user id when positive, else the device
     * ANDROID_ID, else guest. The result is trimmed and cut to 32 characters, so a 40-character id
     * keeps its first 32.
     */
    private static String resolveUserId(Activity activity) {
        // Any error from the user store, not only a missing login, falls through to the device id.
        try {
            long userId = UserInfoStore.getUserId();
            if (userId > 0) return Long.toString(userId);
        } catch (Throwable ignored) {
        }
        String androidId = android.provider.Settings.Secure.getString(
                activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID
        );
        // A blank ANDROID_ID is treated like a missing one.
        if (androidId == null || androidId.trim().isEmpty()) {
            androidId = "guest";
        }
        String userId = androidId.trim();
        return userId.length() > 32 ? userId.substring(0, 32) : userId;
    }

    private static void settleAdReward(String postId, String entryId, String transId, RewardedAdCallback callback) {
        // Transaction ids shorter than 6 characters after trimming are dropped with no server call
        // and no callback. For example, "  abc  " trims to 3 characters and is skipped.
        if (transId == null || transId.trim().length() < 6) return;
        ApiManager.enqueueCall(
                RetrofitClient.getInstance().createService(ApiService.class)
                        .settleGameAd(new Game.AdSettleRequest(postId, entryId, transId.trim())),
                new ApiCallback<Game.ActionResult>() {
                    // Success needs no action, because the caller is told through onRewarded.
                    @Override
                    public void onSuccess(Game.ActionResult data, BaseResponse.Cursor cursor) {
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) callback.onFail(msg == null || msg.isEmpty() ? "奖励发放失败" : msg);
                    }
                }
        );
    }

    public static void showUnsettledRewardedAd(Activity activity, RewardedAdCallback callback) {
        // Empty post and entry ids with issueReward false: the ad plays but nothing is settled.
        playRewardAd(activity, "", "", callback, false);
    }

    public static void registerGameAdBridge(WebView webView, Activity activity) {
        if (webView == null || activity == null) return;
        // A missing intent extra yields null; GameHostBridge turns null into an empty string.
        String postId = activity.getIntent() == null ? "" : activity.getIntent().getStringExtra("game_poster_project");
        String entryId = activity.getIntent() == null ? "" : activity.getIntent().getStringExtra("game_poster_app");
        // Page script calls GameHost.showRewardedAd(). The post and entry ids are read once, at
        // registration.
        webView.addJavascriptInterface(new GameHostBridge(activity, postId, entryId), "GameHost");
    }

    private static final class GameHostBridge {
        private final Activity activity;
        private final String postId;
        private final String entryId;

        GameHostBridge(Activity activity, String postId, String entryId) {
            this.activity = activity;
            this.postId = postId == null ? "" : postId;
            this.entryId = entryId == null ? "" : entryId;
        }

        @JavascriptInterface
        public void showRewardedAd() {
            // JavaScript interface methods are called on a WebView background thread, so the ad
            // flow is moved to the UI thread.
            activity.runOnUiThread(this::playRewardedAd);
        }

        private void playRewardedAd() {
            GameAdHelper.playRewardAd(activity, postId, entryId, new RewardedAdCallback() {
                @Override
                public void onRewarded(String transId) {
                    // The page hears about a reward only if it defines window.__gameAdReward. The
                    // guard avoids a script error when it does not.
                    evaluateScript("window.__gameAdReward && window.__gameAdReward()");
                }

                @Override
                public void onFail(String msg) {
                    // Backslashes are doubled first and single quotes escaped second, so the
                    // message fits inside the single-quoted JS literal; it's becomes it\'s.
                    String safe = msg == null ? "" : msg.replace("\\", "\\\\").replace("'", "\\'");
                    evaluateScript("window.__gameAdFail && window.__gameAdFail('" + safe + "')");
                }

                // Closing the ad is not reported to the page.
                @Override
                public void onClosed() {
                }
            });
        }

        private void evaluateScript(String script) {
            activity.runOnUiThread(() -> {
                // A result can arrive after the activity has closed; in that case nothing is
                // evaluated.
                if (activity == null || activity.isFinishing()) return;
                // Looks up the WebView by its layout id first, then searches the whole view tree
                // if that id is absent.
                WebView web = activity.findViewById(R.id.webview);
                if (web == null) web = findWebView(activity.getWindow().getDecorView());
                if (web != null) web.evaluateJavascript(script, null);
            });
        }

        /**
         * Depth-first search that returns the first WebView found, or null.
         */
        private WebView findWebView(View v) {
            if (v instanceof WebView) return (WebView) v;
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    WebView wv = findWebView(g.getChildAt(i));
                    if (wv != null) return wv;
                }
            }
            return null;
        }
    }
}
