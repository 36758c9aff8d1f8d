/*
 * Builds the detail-page setup for the drama player around one shared CountdownTip: an unlock
 * listener, a draw-ad view provider and a page listener. unlockFlowStart records the drama id in
 * DramaDrawAdView.DrawAdUtil, and showCustomAd falls back on that id. showCustomAd either grants
 * the reward at once or hands its callback to the draw-ad flow. Playback events update the tip
 * before being forwarded to the optional delegate.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.IDJXCustomView;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaAdCustomProvider;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class DramaUnlockHelper {

    /**
     * delegate may be null; then events end here and createCustomView returns null.
     */
    public static DJXDramaDetailConfig createDetailConfig(Activity activity, IDJXDramaListener delegate) {
        DramaDrawAdView.loadCodeId(activity);
        final DramaDrawAdView.CountdownTip countdownTip = new DramaDrawAdView.CountdownTip(activity);
        DJXDramaDetailConfig config = DJXDramaDetailConfig.obtain(
                DJXDramaUnlockAdMode.MODE_SPECIFIC,
                3,
                new IDJXDramaUnlockListener() {
                    @Override
                    public void showCustomAd(DJXDrama drama, CustomAdCallback callback) {
                        // Uses index when it is positive and unlockIndex otherwise; a null drama
                        // gives index 0 and the id stored by unlockFlowStart.
                        final int index = drama != null ? (drama.index > 0 ? drama.index : drama.unlockIndex) : 0;
                        final long dramaId = drama != null ? drama.id : DramaDrawAdView.DrawAdUtil.dramaId;
                        if (callback == null) return;
                        // Episodes after the third that are not unlocked yet go through the draw ad flow.
                        if (dramaId <= 0 || index <= 3
                                || DramaDrawAdView.DrawAdUtil.isUnlocked(dramaId, index)) {
                            // Reports a shown ad and a verified reward at once, so the episode
                            // unlocks with no ad; an id of 0 or less also lands here. Example: id
                            // 42, index 2.
                            callback.onShow("draw");
                            callback.onRewardVerify(new DJXRewardAdResult(true, null));
                        } else {
                            // Example: id 42, index 5, not yet unlocked, stores the callback as
                            // the unlock target and scrolls back, so the reward is reported later
                            // by the draw-ad flow, not here.
                            DramaDrawAdView.DrawAdUtil.setUnlockTarget(dramaId, index, callback);
                            DramaDrawAdView.DrawAdUtil.postScrollPrevious(activity);
                        }
                    }

                    @Override
                    public void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map ext) {
                        if (drama != null && drama.id > 0) {
                            // Only positive ids overwrite the shared static that showCustomAd
                            // reads when it gets no drama.
                            DramaDrawAdView.DrawAdUtil.dramaId = drama.id;
                        }
                        if (callback == null) return;
                        // Both branches give 1: lockSet 5 gives min(5, 1) = 1 and lockSet 0 gives
                        // the default, so each confirmation unlocks one episode by ad.
                        final int max = drama != null && drama.lockSet > 0
                                ? Math.min(drama.lockSet, 1)
                                : 1;
                        callback.onConfirm(new DJXDramaUnlockInfo(drama != null ? drama.id : 0, max,
                                DJXDramaUnlockMethod.METHOD_AD, false, null, false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT));
                    }

                    @Override
                    public void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus errorStatus, Map ext) {
                    }
                });
        config.hideRewardDialog(true);
        config.adCustomProvider(new IDJXDramaAdCustomProvider() {
            @Override
            public IDJXCustomView getDetailAdDrawView() {
                return new DramaDrawAdView(activity);
            }

            @Override
            public List getDetailDrawAdPositions() {
                List positions = new ArrayList();
                // Inclusive bounds, so positions 3 through 120 give 118 entries.
                for (int i = 3; i <= 120; i++) {
                    positions.add(Integer.valueOf(i));
                }
                return positions;
            }
        });
        config.listener(new IDJXDramaListener() {
            @Override
            public void onDJXPageChange(int position, Map params) {
                // A missing or non-positive index hides the tip instead of updating it.
                long index = DramaUnlockHelper.readPositiveLong(params, "index");
                if (index > 0) {
                    countdownTip.updatePlayback((int) index, DramaUnlockHelper.readPositiveLong(params, "skit_id",
                                    "drama_id", "shortplay_id", "group_id"),
                            DramaUnlockHelper.readPositiveLong(params, "video_duration"));
                } else {
                    countdownTip.hideTip();
                }
                activity.runOnUiThread(() -> DramaEarnWidget.attachFloatingButton(activity));
                // The delegate sees each event only after the tip has been updated.
                if (delegate != null) delegate.onDJXPageChange(position, params);
            }

            @Override
            public void onDJXVideoPlay(Map p) {
                // Unlike onDJXPageChange there is no index check, so a map without an index passes
                // 0.
                countdownTip.updatePlayback((int) DramaUnlockHelper.readPositiveLong(p, "index"),
                        DramaUnlockHelper.readPositiveLong(p, "skit_id", "drama_id",
                                "shortplay_id", "group_id"),
                        DramaUnlockHelper.readPositiveLong(p, "video_duration"));
                activity.runOnUiThread(() -> DramaEarnWidget.attachFloatingButton(activity));
                if (delegate != null) delegate.onDJXVideoPlay(p);
            }

            @Override
            public void onDJXVideoCompletion(Map p) {
                countdownTip.hideTip();
                if (delegate != null) delegate.onDJXVideoCompletion(p);
            }

            @Override
            public void onDurationChange(long duration) {
                countdownTip.updateCountdown(duration);
                if (delegate != null) delegate.onDurationChange(duration);
            }

            @Override
            public View createCustomView(ViewGroup container, Map p) {
                return delegate == null ? null : delegate.createCustomView(container, p);
            }
        });
        return config;
    }

    /**
     * Returns the first positive value among keys, in the order given, or 0. Numbers go through
     * longValue, so 2.9 gives 2 and 0.5 is skipped. Strings are trimmed and parsed, so " 12 "
     * gives 12, while "-3" or "abc" move on to the next key. A null map or no match gives 0.
     */
    public static long readPositiveLong(Map params, String... keys) {
        if (params == null) return 0;
        for (String key : keys) {
            Object value = params.get(key);
            if (value instanceof Number && ((Number) value).longValue() > 0) {
                return ((Number) value).longValue();
            }
            if (value instanceof String) {
                try {
                    long parsed = Long.parseLong(((String) value).trim());
                    if (parsed > 0) return parsed;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 0;
    }
}
