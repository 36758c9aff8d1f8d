/*
 * Receives the express draw ad load for one DramaDrawAdView and keeps its adNative and slot, so
 * load failures fall back to loadDrawFeed with the same request.
 */
package com.zenrifen.chuangye;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    public final DramaDrawAdView drawAdView;
    public final TTAdNative adNative;
    public final AdSlot adSlot;

    public NativeExpressLoadListener(DramaDrawAdView drawAdView, TTAdNative adNative, AdSlot adSlot) {
        this.drawAdView = drawAdView;
        this.adNative = adNative;
        this.adSlot = adSlot;
    }

    @Override
    public void onError(int code, String message) {
        DramaDrawAdView.setLoading(drawAdView, false);
        // Posting defers the fallback to the main looper; loadDrawFeed returns early if the view
        // was destroyed in the meantime.
        DramaDrawAdView.getHandler().post(() -> DramaDrawAdView.requestDrawFeed(drawAdView, adNative, adSlot));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty() || DramaDrawAdView.getAdContainer(drawAdView) == null) {
            DramaDrawAdView.setLoading(drawAdView, false);
            DramaDrawAdView.getHandler().post(() -> DramaDrawAdView.requestDrawFeed(drawAdView, adNative, adSlot));
            return;
        }

        TTNativeExpressAd ad = ads.get(0);
        DramaDrawAdView.setExpressAd(drawAdView, ad);
        // Listeners are set before render so the render result reaches ExpressInteractionListener,
        // which clears loading and attaches the view.
        ad.setVideoAdListener(new ExpressVideoListener(this));
        ad.setExpressInteractionListener(new ExpressInteractionListener(this, ad));
        ad.render();
    }
}
