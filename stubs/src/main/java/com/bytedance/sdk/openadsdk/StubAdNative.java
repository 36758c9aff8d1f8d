package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubs.AdStubs;

/**
 * Stand-in for the Pangle ad loader: every load answers after a short delay with plain ads, or
 * fails when the setting {@code stubs.ads.fail} names "pangle".
 */
class StubAdNative implements TTAdNative {
    private final Context context;

    StubAdNative(Context context) {
        this.context = context;
    }

    private static boolean fail() {
        return AdStubs.fails("pangle");
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdStubs.later(() -> {
            if (fail()) {
                listener.onError(AdStubs.FAIL_CODE, AdStubs.FAIL_MESSAGE);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        }, AdStubs.LOAD_MILLIS);
    }

    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        AdStubs.later(() -> {
            if (fail()) {
                listener.onSplashLoadFail(new CSJAdError(AdStubs.FAIL_CODE, AdStubs.FAIL_MESSAGE));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd();
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        }, AdStubs.LOAD_MILLIS);
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        AdStubs.later(() -> {
            if (fail()) {
                listener.onError(AdStubs.FAIL_CODE, AdStubs.FAIL_MESSAGE);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        }, AdStubs.LOAD_MILLIS);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        AdStubs.later(() -> {
            if (fail()) {
                listener.onError(AdStubs.FAIL_CODE, AdStubs.FAIL_MESSAGE);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTNativeExpressAd(context));
            listener.onNativeExpressAdLoad(ads);
        }, AdStubs.LOAD_MILLIS);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        AdStubs.later(() -> {
            if (fail()) {
                listener.onError(AdStubs.FAIL_CODE, AdStubs.FAIL_MESSAGE);
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTDrawFeedAd(context));
            listener.onDrawFeedAdLoad(ads);
        }, AdStubs.LOAD_MILLIS);
    }
}
