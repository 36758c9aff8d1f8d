package com.bytedance.sdk.openadsdk;

import android.content.Context;

import stubs.AdStubs;

/**
 * Stand-in for a Pangle feed ad: its "video" starts when a video listener is set and completes
 * after a short while.
 */
public class TTFeedAd extends TTNativeAd {

    public TTFeedAd(Context context) {
        super(context);
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public void setVideoAdListener(VideoAdListener listener) {
        AdStubs.later(() -> {
            if (adView == null) return;
            listener.onVideoLoad(this);
            listener.onVideoAdStartPlay(this);
            AdStubs.later(() -> {
                if (adView != null) listener.onVideoAdComplete(this);
            }, AdStubs.SHOW_MILLIS);
        }, AdStubs.LOAD_MILLIS);
    }

    public double getVideoDuration() {
        return AdStubs.SHOW_MILLIS / 1000.0;
    }
}
