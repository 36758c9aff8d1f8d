package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import stubs.AdStubs;

/**
 * Stand-in for a Pangle full-screen video: shows a placeholder over the activity, then closes.
 */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        View view = AdStubs.overlay(activity, "全屏视频");
        if (listener != null) listener.onAdShow();
        AdStubs.later(() -> {
            if (listener != null) listener.onVideoComplete();
            AdStubs.remove(view);
            if (listener != null) listener.onAdClose();
        }, AdStubs.SHOW_MILLIS);
    }
}
