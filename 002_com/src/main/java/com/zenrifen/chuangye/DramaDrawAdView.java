/*
 * Supplies a full-screen vertical ad page for a short-drama pager through the IDJXCustomView
 * callbacks. bindHolder builds the views and starts an ad load; selectHolder locks the enclosing
 * VerticalViewPager and runs a two-second countdown; onDestroy unlocks the pager and releases
 * everything. loadAd requests an express draw ad, and the listener classes in this package fall
 * back to loadDrawFeed when that fails, with both paths ending in attachView. Unlock state is
 * shared statically through DrawAdUtil, so every instance reads and writes the same drama id,
 * unlock key and pending callback. CountdownTip is a separate helper that overlays a seconds-to-ad
 * notice on the playing episode.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.IDJXCustomView;
import com.bytedance.sdk.djx.core.business.view.VerticalViewPager;
import com.bytedance.sdk.djx.core.vod.DJXPlayerView;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class DramaDrawAdView implements IDJXCustomView {
    /**
     * Shared by all instances and the listener classes, so countdown ticks, SDK-ready retries and
     * fallback requests all run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached after the first successful read in loadCodeId. It stays null if the asset is missing
     * or has no key, so later calls read the asset again.
     */
    public static String codeId;

    public final Activity activity;
    // Counts down once per second; when it reaches zero the pager may scroll again and the episode is unlocked.
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Stops ticking without reposting once the page is destroyed or detached; the next
            // selectHolder starts a fresh countdown.
            if (rootLayout == null || !rootLayout.isAttachedToWindow()) return;
            // Starting from 2, the first tick shows 1 and reposts, and the second tick reaches 0,
            // so the pager stays locked for about two seconds after selection.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                updateCountdownText();
                mainHandler.postDelayed(this, 1000);
            } else {
                setPagerScrollable(true);
                updateCountdownText();
                // A completed video has already reported through its completion callback, and
                // unlockReported also blocks a second request.
                if (videoPlayed && !videoCompleted) reportUnlock();
                // Records the unlock whether or not any ad video played.
                DrawAdUtil.onDramaUnlocked(position);
            }
        }
    };

    public FrameLayout rootLayout;
    public FrameLayout adContainer;
    public TextView tipView;
    public TTNativeExpressAd expressAd;
    public TTDrawFeedAd drawAd;
    /**
     * Episode index this ad page unlocks. A value of 0 means none, which makes both reportUnlock
     * and DrawAdUtil.onDramaUnlocked do nothing.
     */
    public int position;
    /**
     * Seconds left before the pager may scroll again; reset to 2 on each selectHolder.
     */
    public int countdownSeconds = 2;
    /**
     * True while an express ad request or render is pending, so loadAd does not start a second
     * one.
     */
    public boolean loading;
    public boolean videoPlayed;
    public boolean videoCompleted;
    /**
     * Limits reportUnlock to one equity request per selection.
     */
    public boolean unlockReported;
    /**
     * Number of 500 ms waits for the SDK to become ready; reset only when a load actually starts.
     */
    public int retryCount;

    public DramaDrawAdView(Activity activity) {
        this.activity = activity;
    }

    // Reads the draw ad code id from the bundled SDK settings asset.
    public static void loadCodeId(Activity activity) {
        // Skips the read once a code id is cached or when there is no activity. Any exception
        // leaves codeId unchanged, so getCodeId returns its fallback.
        if (codeId != null || activity == null) return;
        try {
            InputStream stream = activity.getAssets().open("SDK_Setting_5637889.json");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = stream.read(buffer)) > 0) output.write(buffer, 0, read);
            stream.close();
            String json = output.toString(StandardCharsets.UTF_8.name());
            int key = json.indexOf("\"drama_draw_ad_code_id\"");
            if (key < 0) return;
            // The key literal with its quotes is 23 characters long, so the search starts just
            // past the key's closing quote and the next quote opens the value. For
            // {"drama_draw_ad_code_id": "abc"} the key is at 1, the value's opening quote at 26
            // and its closing quote at 30, giving abc.
            int start = json.indexOf('"', key + 23);
            int end = start < 0 ? -1 : json.indexOf('"', start + 1);
            if (start >= 0 && end > start) codeId = json.substring(start + 1, end).trim();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns a fixed fallback string when no non-empty code id has been read.
     */
    public static String getCodeId() {
        return codeId != null && !codeId.isEmpty() ? codeId : "YOUR_DRAW_AD_CODE_ID";
    }

    /**
     * Package-level accessors that the load and render listeners use to read and change this
     * view's state; each setter returns the value it was given.
     */
    public static FrameLayout getAdContainer(DramaDrawAdView drawAdView) {
        return drawAdView.adContainer;
    }

    public static TTNativeExpressAd getExpressAd(DramaDrawAdView drawAdView) {
        return drawAdView.expressAd;
    }

    public static TTNativeExpressAd setExpressAd(DramaDrawAdView drawAdView, TTNativeExpressAd ad) {
        drawAdView.expressAd = ad;
        return ad;
    }

    public static TTDrawFeedAd getDrawAd(DramaDrawAdView drawAdView) {
        return drawAdView.drawAd;
    }

    public static void attachAdView(DramaDrawAdView drawAdView, View adView) {
        drawAdView.attachView(adView);
    }

    public static void requestDrawFeed(DramaDrawAdView drawAdView, TTAdNative adNative, AdSlot slot) {
        drawAdView.loadDrawFeed(adNative, slot);
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    public static boolean setVideoPlayed(DramaDrawAdView drawAdView, boolean played) {
        drawAdView.videoPlayed = played;
        return played;
    }

    public static boolean setVideoCompleted(DramaDrawAdView drawAdView, boolean completed) {
        drawAdView.videoCompleted = completed;
        return completed;
    }

    public static void triggerUnlock(DramaDrawAdView drawAdView) {
        drawAdView.reportUnlock();
    }

    public static boolean setLoading(DramaDrawAdView drawAdView, boolean isLoading) {
        drawAdView.loading = isLoading;
        return isLoading;
    }

    /**
     * 自定义全幅竖屏广告view
     */
    @Override
    public View bindHolder(int index, int maxIndex) {
        // Maps maxIndex to the episode number: maxIndex 4 gives position 5, and 0 or less gives 0,
        // which disables unlocking.
        position = maxIndex > 0 ? maxIndex + 1 : 0;
        createViews();
        // createViews reuses an existing rootLayout, so it is first detached from any former
        // parent, because Android does not allow adding a view that already has a parent.
        ViewParent parent = rootLayout.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(rootLayout);
        loadAd();
        return rootLayout;
    }

    @Override
    public void createHolder(int index, int maxIndex) {
    }

    @Override
    public void notifyListener(IDJXCustomView.IDJXNotifyListener notifyListener) {
    }

    @Override
    public void selectHolder(int index, int maxIndex) {
        if (maxIndex > 0) position = maxIndex + 1;
        // Clears the per-selection ad state so each new viewing must report its own unlock.
        videoPlayed = false;
        videoCompleted = false;
        unlockReported = false;
        countdownSeconds = 2;
        // Removes any pending tick so a repeated selection does not run two countdowns at once.
        mainHandler.removeCallbacks(countdownTask);
        // Retries a load only when no ad view is attached yet.
        if (adContainer != null && adContainer.getChildCount() == 0) loadAd();
        setPagerScrollable(false);
        updateCountdownText();
        mainHandler.postDelayed(countdownTask, 1000);
    }

    @Override
    public void onDestroy() {
        // Scrolling is restored before rootLayout is cleared, because setPagerScrollable walks up
        // from rootLayout and would find nothing afterwards. Without this, a countdown cut short
        // could leave the pager locked.
        mainHandler.removeCallbacks(countdownTask);
        setPagerScrollable(true);
        loading = false;
        releaseAds();
        // With the views cleared, loadAd, attachView and updateCountdownText become no-ops, and
        // the next bindHolder builds new views.
        rootLayout = null;
        adContainer = null;
        tipView = null;
    }

    /**
     * Builds the view tree once: a black root holding a full-size ad container, plus a tip label
     * pinned bottom-center 36 dp up. The label is added after the container so it draws above the
     * ad.
     */
    public final void createViews() {
        if (rootLayout != null) {
            return;
        }
        rootLayout = new FrameLayout(activity);
        rootLayout.setBackgroundColor(Color.BLACK);

        adContainer = new FrameLayout(activity);
        rootLayout.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        tipView = new TextView(activity);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundResource(R.drawable.drama_ad_plate);
        tipView.setPadding(dp(28), dp(10), dp(28), dp(10));
        tipView.setMinHeight(dp(44));
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        tipParams.bottomMargin = dp(36);
        tipParams.leftMargin = dp(24);
        tipParams.rightMargin = dp(24);
        rootLayout.addView(tipView, tipParams);
    }

    /**
     * Walks the parent chain from rootLayout to the first VerticalViewPager and sets its scroll
     * flag. It does nothing if rootLayout is null or not inside such a pager.
     */
    public final void setPagerScrollable(boolean scrollable) {
        View current = rootLayout;
        while (current != null) {
            if (current instanceof VerticalViewPager) {
                ((VerticalViewPager) current).setCanScroll(scrollable);
                return;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
    }

    /**
     * Sends at most one equity request per selection, only for a positive episode, using the drama
     * id held statically in DrawAdUtil.
     */
    public final void reportUnlock() {
        if (unlockReported || position <= 0) {
            return;
        }
        unlockReported = true;
        DramaEquityHelper.requestEquityGain(activity, DrawAdUtil.dramaId, position);
    }

    public final void loadAd() {
        if (adContainer == null || activity.isFinishing()) return;
        // While the SDK is not ready, retries every 500 ms up to 12 times, about six seconds.
        // After that, calls return at once until the SDK becomes ready.
        if (!TTAdSdk.isSdkReady()) {
            if (retryCount >= 12) return;
            retryCount++;
            mainHandler.postDelayed(this::loadAd, 500);
            return;
        }
        // Avoids a second request while one is pending or an ad is already shown.
        if (loading || adContainer.getChildCount() > 0) return;
        loading = true;
        retryCount = 0;
        // Destroys any earlier ads before the new request so they are neither kept alive nor
        // reattached.
        releaseAds();
        adContainer.removeAllViews();

        float density = activity.getResources().getDisplayMetrics().density;
        int widthPx = activity.getResources().getDisplayMetrics().widthPixels;
        int heightPx = activity.getResources().getDisplayMetrics().heightPixels;
        // Image size is given in pixels and the express view size in dp; a 1080 by 2340 screen at
        // density 3 gives 360 by 780 dp.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(getCodeId())
                .setImageAcceptedSize(widthPx, heightPx)
                .setExpressViewAcceptedSize(widthPx / density, heightPx / density)
                .setAdCount(1)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The listener keeps adNative and slot so a failed express load can retry through
        // loadDrawFeed with the same slot.
        adNative.loadExpressDrawFeedAd(slot, new NativeExpressLoadListener(this, adNative, slot));
    }

    /**
     * Fallback path for non-express draw ads. It does nothing once a draw ad is held, and load
     * errors are ignored with no further retry.
     */
    public final void loadDrawFeed(TTAdNative adNative, AdSlot slot) {
        if (adContainer == null || activity.isFinishing() || adNative == null || drawAd != null) return;
        adNative.loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                if (ads == null || ads.isEmpty() || adContainer == null) return;
                drawAd = ads.get(0);
                drawAd.setActivityForDownloadApp(activity);
                drawAd.setCanInterruptVideoPlay(false);
                drawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override public void onVideoLoad(TTFeedAd ad) {}
                    @Override public void onVideoAdStartPlay(TTFeedAd ad) { videoPlayed = true; }
                    @Override public void onVideoAdPaused(TTFeedAd ad) {}
                    @Override public void onVideoAdContinuePlay(TTFeedAd ad) {}
                    @Override public void onProgressUpdate(long currentMs, long totalMs) {}
                    @Override public void onVideoError(int errorCode, int extraCode) {}
                    @Override public void onVideoAdComplete(TTFeedAd ad) { videoCompleted = true; reportUnlock(); }
                });
                // Marks the video as played as soon as the ad loads, before any start callback, so
                // an expiring countdown reports the unlock even without a completion callback.
                videoPlayed = true;
                attachView(drawAd.getAdView());
            }
            @Override public void onError(int errorCode, String message) {}
        });
    }

    /**
     * Shows the remaining seconds while counting, and a plain prompt once the count reaches zero.
     */
    public final void updateCountdownText() {
        if (tipView == null) return;
        tipView.setText(countdownSeconds > 0
                ? "⌃  " + countdownSeconds + "秒后可继续上滑观看短剧"
                : "⌃  上滑观看短剧");
    }

    /**
     * Keeps exactly one ad view in the container: the new view is detached from any former parent
     * and made to fill the container.
     */
    public final void attachView(View adView) {
        if (adContainer == null || adView == null) return;
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(adView);
        adContainer.removeAllViews();
        adContainer.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Destroys both kinds of ad and clears the fields, which also re-arms the drawAd guard in
     * loadDrawFeed.
     */
    public final void releaseAds() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        if (drawAd != null) {
            drawAd.destroy();
            drawAd = null;
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 gives
     * 28.
     */
    public final int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Static unlock bookkeeping shared by every ad page and the rest of the app; unlockKey
     * remembers only the latest unlocked episode.
     */
    public abstract static class DrawAdUtil {
        public static long dramaId;
        public static String unlockKey = "";
        public static int unlockPosition;
        public static IDJXDramaUnlockListener.CustomAdCallback unlockCallback;

        /**
         * Registers the episode and callback that the next matching onDramaUnlocked will reward.
         */
        public static void setUnlockTarget(long currentDramaId, int episodeIndex, IDJXDramaUnlockListener.CustomAdCallback callback) {
            dramaId = currentDramaId;
            unlockPosition = episodeIndex;
            unlockCallback = callback;
        }

        /**
         * Drama 100, episode 5 matches only when the last unlock produced the key 100:5;
         * non-positive ids never match.
         */
        public static boolean isUnlocked(long currentDramaId, int episodeIndex) {
            return currentDramaId > 0 && episodeIndex > 0 && unlockKey.equals(currentDramaId + ":" + episodeIndex);
        }

        public static void onDramaUnlocked(int episodeIndex) {
            if (dramaId <= 0 || episodeIndex <= 0) return;
            unlockKey = dramaId + ":" + episodeIndex;
            // The callback is cleared before it is invoked, so it fires once even if another
            // unlock arrives for the same episode. An unlock for a different episode leaves it
            // pending.
            if (unlockCallback != null && unlockPosition == episodeIndex) {
                IDJXDramaUnlockListener.CustomAdCallback callback = unlockCallback;
                unlockCallback = null;
                callback.onShow("draw");
                // Reports the ad as shown, then passes a reward result marked as verified.
                callback.onRewardVerify(new DJXRewardAdResult(true, null));
            }
        }

        /**
         * Posts to the main looper so the scroll runs after the current callback finishes.
         */
        public static void postScrollPrevious(Activity activity) {
            if (activity == null) return;
            DramaDrawAdView.getHandler().post(() -> scrollToPrevious(activity));
        }

        /**
         * Moves the first pager found under the content view back one page with animation; on the
         * first page nothing happens.
         */
        public static void scrollToPrevious(Activity activity) {
            VerticalViewPager pager = findPager(activity.findViewById(android.R.id.content));
            if (pager == null) return;
            int index = pager.getCurrentItem();
            if (index > 0) pager.setCurrentItem(index - 1, true);
        }

        /**
         * Depth-first search that returns the first VerticalViewPager in child order, or null.
         */
        public static VerticalViewPager findPager(View view) {
            if (view instanceof VerticalViewPager) return (VerticalViewPager) view;
            if (!(view instanceof ViewGroup)) return null;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VerticalViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) return pager;
            }
            return null;
        }
    }

    /**
     * Shows a seconds-until-ad notice over the playing episode during its last three seconds,
     * finding the player by searching the content view.
     */
    public static final class CountdownTip {
        public final Activity activity;
        public TextView tipView;
        public DJXPlayerView player;
        public int position;
        public long durationMs;

        public CountdownTip(Activity activity) {
            this.activity = activity;
        }

        /**
         * A positive dramaId is written into the shared DrawAdUtil state. A new episode index
         * drops the cached player and duration and hides the tip. preEndDuration is in seconds, so
         * 30 becomes 30000 ms.
         */
        public void updatePlayback(int index, long dramaId, long preEndDuration) {
            if (dramaId > 0) DrawAdUtil.dramaId = dramaId;
            if (index <= 0) return;
            if (index != position) {
                position = index;
                durationMs = 0;
                player = null;
                hideTip();
            }
            if (preEndDuration > 0) durationMs = preEndDuration * 1000;
        }

        public void updateCountdown(long currentTimeMs) {
            // The tip appears only from episode 3 onward and only once the playback time is
            // positive.
            if (position < 3 || currentTimeMs <= 0) {
                hideTip();
                return;
            }
            long totalMs = getDuration();
            // An unknown duration leaves the tip as it is.
            if (totalMs <= 0) return;
            long remainingMs = totalMs - currentTimeMs;
            if (remainingMs < 0 || remainingMs > 3000) {
                hideTip();
                return;
            }
            // Rounds the remaining time up: 2001 ms shows 3, 1 ms shows 1, and 0 ms is raised to 1
            // by the max.
            long seconds = (remainingMs + 999) / 1000;
            showTip(Math.max(1, seconds) + "s后即将进入广告");
        }

        public void hideTip() {
            if (tipView != null) tipView.setVisibility(View.GONE);
        }

        /**
         * Prefers the live player's duration when it exceeds one second; otherwise uses the value
         * from updatePlayback, which may be 0.
         */
        public final long getDuration() {
            DJXPlayerView playerView = getPlayer();
            if (playerView != null) {
                long duration = playerView.getDuration();
                if (duration > 1000) return duration;
            }
            return durationMs;
        }

        /**
         * Reuses the cached player only while it is attached and playing; otherwise searches
         * again, which may cache null.
         */
        public final DJXPlayerView getPlayer() {
            if (player != null && player.isAttachedToWindow() && player.isPlaying()) return player;
            player = findPlayer(activity.findViewById(android.R.id.content));
            return player;
        }

        /**
         * Returns only a player that is playing, so paused players on other pages are skipped.
         */
        public final DJXPlayerView findPlayer(View view) {
            if (view instanceof DJXPlayerView && ((DJXPlayerView) view).isPlaying()) return (DJXPlayerView) view;
            if (!(view instanceof ViewGroup)) return null;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DJXPlayerView playerView = findPlayer(group.getChildAt(i));
                if (playerView != null) return playerView;
            }
            return null;
        }

        /**
         * Creates the label lazily, moves it to the current container when that changes, and
         * brings it to the front above the player's content.
         */
        public final void showTip(String text) {
            if (activity.isFinishing()) return;
            ViewGroup container = findContainer();
            if (container == null) return;
            if (tipView == null) {
                tipView = new TextView(activity);
                tipView.setTextColor(Color.WHITE);
                tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tipView.setGravity(Gravity.CENTER);
                tipView.setBackgroundResource(R.drawable.drama_ad_plate);
                tipView.setPadding(dp(22), dp(8), dp(22), dp(8));
                tipView.setMinHeight(dp(40));
                tipView.setElevation(dp(8));
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.bottomMargin = dp(88);
            params.leftMargin = dp(28);
            params.rightMargin = dp(28);
            if (tipView.getParent() != container) {
                ViewParent parent = tipView.getParent();
                if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(tipView);
                container.addView(tipView, params);
            } else {
                tipView.setLayoutParams(params);
            }
            container.bringChildToFront(tipView);
            tipView.setText(text);
            tipView.setVisibility(View.VISIBLE);
        }

        /**
         * Uses the playing player view as the host so the tip sits on that page, falling back to
         * the activity content frame.
         */
        public final ViewGroup findContainer() {
            DJXPlayerView playerView = getPlayer();
            if (playerView != null) return playerView;
            return (ViewGroup) activity.findViewById(android.R.id.content);
        }

        public final int dp(int value) {
            return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
