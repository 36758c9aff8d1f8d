/*
 * Loads one interstitial from the SDM SDK for the request's code id. Once it loads, the same
 * SDMInterstitialAd object is handed to a new item chosen by adType. loadAd needs a current
 * activity; it creates the ad, registers the loader as listener and starts loading. onAdLoaded
 * wraps the ad in an item and an AdCallback, and onAdLoadFail reports the error. Show-time events
 * are ignored here, since the item constructors register the item as the ad's listener. clearAd
 * drops the loader's references to the ad and to adConfig.
 */
package com.zj.zjsdkplug.internal.interstitial;

import android.content.Context;

import com.smartdigimkt.sdk.api.AdError;
import com.smartdigimkt.sdk.api.format.SDMInterstitialAd;
import com.smartdigimkt.sdk.api.format.SDMInterstitialListener;
import com.zj.zjsdkplug.internal.base.app.activity.ActivityProvider;
import com.zj.zjsdkplug.internal.config.AdConfig;
import com.zj.zjsdkplug.internal.core.AdCallback;
import com.zj.zjsdkplug.internal.core.AdRequest;
import com.zj.zjsdkplug.internal.error.ErrorMessageBuilder;
import com.zj.zjsdkplug.internal.loader.AdItem;
import com.zj.zjsdkplug.internal.loader.AdLoaderBase;
import com.zj.zjsdkplug.internal.report.AdErrorReporter;

public class SdmInterstitialLoader extends AdLoaderBase implements SDMInterstitialListener {

    public static final String ERROR_CODE = "-2273";
    public SDMInterstitialAd ad;

    public SdmInterstitialLoader(AdRequest req, AdConfig config, com.zj.zjsdkplug.internal.setting.AdConfig adConfig) {
        super(req, config, adConfig);
    }

    @Override
    public void loadAd() {
        // The load cannot start without a current activity, which also serves as the context for
        // the new ad.
        Context context = ActivityProvider.getActivity();
        if (context == null) {
            notifyFailure(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            return;
        }
        try {
            ad = new SDMInterstitialAd(context, request.codeId);
            // The listener is set before load, so onAdLoaded or onAdLoadFail reaches this loader.
            ad.setListener(this);
            ad.load();
        } catch (Throwable throwable) {
            notifyFailure(992002, ErrorMessageBuilder.build(ERROR_CODE, "load error", throwable, "-2273_"));
        }
    }

    @Override
    public void onAdLoaded() {
        AdCallback callback = null;
        AdItem item = null;
        // A throw while building the item or the callback falls through to the empty-result
        // failure.
        try {
            item = createAdItem();
            callback = new AdCallback(this, item);
        } catch (Throwable ignored) {
        }
        if (callback != null) {
            notifySuccess(callback);
        } else {
            notifyFailure(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
        }
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        // 270000 is used when the SDK code cannot be parsed as an integer, and the code is given
        // to AdErrorReporter before the failure is notified.
        int code = 270000;
        try {
            code = Integer.parseInt(adError.getCode());
        } catch (Throwable ignored) {
        }
        AdErrorReporter.report(request, code, adError.getMessage());
        notifyFailure(code, adError.getMessage());
    }

    @Override
    public void onDeeplinkCallback(boolean b) {
        // don't care
    }

    @Override
    public void onAdVideoStart() {
        // don't care
    }

    @Override
    public void onAdVideoEnd() {
        // don't care
    }

    @Override
    public void onAdClick() {
        // don't care
    }

    @Override
    public void onAdClose() {
        // don't care
    }

    @Override
    public void onAdShow() {
        // don't care
    }

    @Override
    public void onAdShowFail(AdError adError) {
        // don't care
    }

    // picks the item class by ad type
    private AdItem createAdItem() {
        // 1 selects SdmInterstitialCloseItem, which also reports finish on close, and 2 or 3
        // select SdmInterstitialItem; other values give null.
        switch (adType) {
            case 1:
                return new SdmInterstitialCloseItem(ad);
            case 2:
            case 3:
                return new SdmInterstitialItem(ad);
        }
        return null;
    }

    @Override
    public void clearAd() {
        // Only the loader's references are dropped; an item already built from ad keeps its own
        // reference.
        adConfig = null;
        ad = null;
    }
}
