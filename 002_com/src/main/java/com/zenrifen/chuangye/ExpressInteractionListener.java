/*
 * Handles the render outcome of an express draw ad loaded by NativeExpressLoadListener. A
 * successful render stores and attaches the ad view. A failure destroys the ad and, when no ad
 * remains, falls back to a draw feed request with the same slot. onAdShow marks the video as
 * played for the countdown.
 */
package com.zenrifen.chuangye;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final NativeExpressLoadListener loadListener;
    public final TTNativeExpressAd ad;

    public ExpressInteractionListener(NativeExpressLoadListener loadListener, TTNativeExpressAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }

    @Override public void onAdClicked(View view, int type) {}
    @Override public void onAdShow(View view, int type) {
        DramaDrawAdView.setVideoPlayed(loadListener.drawAdView, true);
    }
    @Override public void onRenderFail(View view, String message, int code) {
        DramaDrawAdView.setLoading(loadListener.drawAdView, false);
        // Clears the stored ad only if it is still this one, so a newer ad is kept.
        if (DramaDrawAdView.getExpressAd(loadListener.drawAdView) == ad) {
            DramaDrawAdView.setExpressAd(loadListener.drawAdView, null);
        }
        ad.destroy();
        if (DramaDrawAdView.getExpressAd(loadListener.drawAdView) == null
                && DramaDrawAdView.getDrawAd(loadListener.drawAdView) == null) {
            DramaDrawAdView.getHandler().post(() -> DramaDrawAdView.requestDrawFeed(loadListener.drawAdView, loadListener.adNative, loadListener.adSlot));
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        DramaDrawAdView.setLoading(loadListener.drawAdView, false);
        DramaDrawAdView.setExpressAd(loadListener.drawAdView, ad);
        View adView = ad.getExpressAdView();
        // Falls back to the view passed to the callback when the ad returns none.
        if (adView == null) {
            adView = view;
        }
        DramaDrawAdView.attachAdView(loadListener.drawAdView, adView);
    }
}
