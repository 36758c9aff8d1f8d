/*
 * Loads a rewarded video for a slot and hands the loaded ad to a presenter chosen by ad type.
 * loadAd creates the ad with the current Activity, registers this loader as its listener and
 * starts loading. onAdLoaded or onAdLoadFail then ends the load in success or fail. The playback
 * callbacks do nothing here, because the presenters register themselves as the listener and handle
 * playback.
 */
package com.zj.zjsdkplug.internal.rewardvideo;

import android.content.Context;

import com.smartdigimkt.sdk.api.AdError;
import com.smartdigimkt.sdk.api.format.SDMRewardVideoListener;
import com.smartdigimkt.sdk.api.format.SDMRewardedVideoAd;
import com.zj.zjsdkplug.internal.app.activity.provider.ActivityProvider;
import com.zj.zjsdkplug.internal.config.AdConfig;
import com.zj.zjsdkplug.internal.core.AdCallback;
import com.zj.zjsdkplug.internal.core.AdRequest;
import com.zj.zjsdkplug.internal.error.ErrorMessageBuilder;
import com.zj.zjsdkplug.internal.loader.AdItem;
import com.zj.zjsdkplug.internal.loader.AdLoaderBase;
import com.zj.zjsdkplug.internal.report.AdErrorReporter;
import com.zj.zjsdkplug.internal.slot.AdSlotConfig;

public class SdmRewardVideoLoader extends AdLoaderBase implements SDMRewardVideoListener {
    public static final String ERROR_CODE = "-1273";
    /**
     * Set by loadAd and passed to the presenter in onAdLoaded; release only drops the reference.
     */
    public SDMRewardedVideoAd rewardedAd;

    public SdmRewardVideoLoader(AdRequest request, AdSlotConfig adItem, AdConfig adConfig) {
        super(request, adItem, adConfig);
    }

    @Override
    public void loadAd() {
        // Only ActivityProvider supplies the context; a null result fails with 992012.
        Context activity = ActivityProvider.getActivity();
        if (activity == null) {
            this.fail(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            this.rewardedAd = new SDMRewardedVideoAd(activity, adItem.codeId);
            this.rewardedAd.setListener(this);
            this.rewardedAd.load();
        } catch (Throwable e) {
            // Exceptions while creating or loading the ad fail with 992002 and a message built
            // with the -1273 prefix.
            this.fail(992002, ErrorMessageBuilder.build(ERROR_CODE, "load error", e, ERROR_CODE + "_"));
        }
    }

    @Override
    public void release() {
        loadListener = null;
        this.rewardedAd = null;
    }

    @Override
    public void onAdLoaded() {
        AdCallback item;
        try {
            // item stays non-null unless construction throws, so the following check catches only
            // that case.
            item = new AdCallback(this, createPresenter());
        } catch (Throwable e) {
            item = null;
        }
        if (item == null) {
            this.fail(992008, "渠道返回为空");
            return;
        }
        this.success(item);
    }

    private AdItem createPresenter() {
        AdItem item = null;
        // Type 1 gets SdmRewardVideoPresenterAlt and types 2 and 3 get SdmRewardVideoPresenter;
        // any other type yields null.
        switch (adType) {
            case 1:
                item = new SdmRewardVideoPresenterAlt(this.rewardedAd);
                break;
            case 2:
            case 3:
                item = new SdmRewardVideoPresenter(this.rewardedAd);
                break;
        }
        return item;
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        int code;
        try {
            // The SDK code is a string: "4001" becomes 4001, while a non-numeric or null code
            // falls back to 270000, and the result is both reported and passed to fail.
            code = Integer.parseInt(adError.getCode());
        } catch (Throwable ignore) {
            code = 270000;
        }
        // 上报渠道广告错误）
        AdErrorReporter.report(adItem, code, adError.getMessage());

        this.fail(code, adError.getMessage());
    }

    @Override
    public void onAdPlayStart() {

    }

    @Override
    public void onAdReward() {

    }

    @Override
    public void onAdPlayEnd() {

    }

    @Override
    public void onAdPlayFailed(AdError adError) {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }
}
