/*
 * Feeds express ad video playback into DramaDrawAdView: a start clears the completed flag, and
 * completion sets it and reports the unlock, which the view sends at most once per selection.
 */
package com.zenrifen.chuangye;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {
    public final NativeExpressLoadListener loadListener;

    public ExpressVideoListener(NativeExpressLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override public void onVideoLoad() {}
    @Override public void onVideoAdStartPlay() {
        DramaDrawAdView.setVideoCompleted(loadListener.drawAdView, false);
    }
    @Override public void onVideoAdContinuePlay() {}
    @Override public void onVideoAdPaused() {}
    @Override public void onProgressUpdate(long currentMs, long totalMs) {}
    @Override public void onVideoError(int errorCode, int extraCode) {}
    /**
     * Marking completion first keeps the countdown's own unlock path from firing when it expires.
     */
    @Override public void onVideoAdComplete() {
        DramaDrawAdView.setVideoCompleted(loadListener.drawAdView, true);
        DramaDrawAdView.triggerUnlock(loadListener.drawAdView);
    }
    @Override public void onClickRetry() {}
}
