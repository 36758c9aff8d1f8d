package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.AdStubs;

/**
 * Stand-in for a Pangle rewarded video: shows a placeholder over the activity, then verifies the
 * reward and closes.
 */
public class TTRewardVideoAd {
    private final String requestId = "pangle" + UUID.randomUUID().toString().replace("-", "");
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);

        void onRewardArrived(boolean verify, int rewardType, Bundle extra);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        View view = AdStubs.overlay(activity, "激励视频");
        if (listener != null) listener.onAdShow();
        AdStubs.later(() -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "奖励", 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
            }
            AdStubs.remove(view);
            if (listener != null) listener.onAdClose();
        }, AdStubs.SHOW_MILLIS);
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }
}
