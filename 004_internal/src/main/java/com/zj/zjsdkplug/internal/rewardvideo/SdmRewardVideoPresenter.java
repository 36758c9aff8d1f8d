/*
 * Presents a loaded rewarded video ad: it registers itself as the ad's listener, shows the ad and
 * turns SDK playback callbacks into loader events. The start of playback counts as a show, click
 * and close are forwarded, a reward goes to rewardListener and a playback failure goes to
 * onAdError. The auction side reports a win or a loss back to the ad and reads its eCPM in RMB
 * cents. onDestroy unregisters and destroys the ad, after which isValid is false.
 */
package com.zj.zjsdkplug.internal.rewardvideo;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.smartdigimkt.sdk.api.AdError;
import com.smartdigimkt.sdk.api.SDMAdConst;
import com.smartdigimkt.sdk.api.format.SDMLossInfo;
import com.smartdigimkt.sdk.api.format.SDMRewardVideoListener;
import com.smartdigimkt.sdk.api.format.SDMRewardedVideoAd;
import com.smartdigimkt.sdk.api.format.SDMWinInfo;
import com.zj.zjsdkplug.internal.auction.AdBidUtils;
import com.zj.zjsdkplug.internal.bid.AdBidInfo;
import com.zj.zjsdkplug.internal.error.AdErrorHandler;
import com.zj.zjsdkplug.internal.item.InterstitialItemBase;
import com.zj.zjsdkplug.internal.util.LogUtils;

public class SdmRewardVideoPresenter extends InterstitialItemBase implements SDMRewardVideoListener {
    public static final String ERROR_CODE = "-1275";

    public SDMRewardedVideoAd rewardedAd;

    public SdmRewardVideoPresenter(SDMRewardedVideoAd rewardedAd) {
        this.rewardedAd = rewardedAd;
        // Registers this presenter as the ad's listener so the playback callbacks below receive
        // the ad's events.
        this.rewardedAd.setListener(this);
    }

    @Override
    public void notifyBidResult(boolean isWin, @NonNull AdBidInfo bidInfo) {
        if (this.rewardedAd != null) {
            if (isWin) {
                // A win is reported with the bid price in RMB cents; a loss is converted by
                // AdBidUtils.toLossInfo and cast to the SDK loss type.
                this.rewardedAd.notifyWin(new SDMWinInfo(bidInfo.price, SDMAdConst.CURRENCY.RMB_CENT));
            } else {
                this.rewardedAd.notifyLoss((SDMLossInfo) AdBidUtils.toLossInfo(bidInfo));
            }
        }
    }

    @Override
    public int getEcpm() {
        int ecpm = 0;
        if (this.rewardedAd != null) {
            try {
                // The value is truncated to int; any failure along this call chain is logged and
                // leaves 0.
                ecpm = (int) this.rewardedAd.getSDMAd().getEcpmInfo().getEcpm(SDMAdConst.CURRENCY.RMB_CENT);
            } catch (Throwable e) {
                LogUtils.error(ERROR_CODE, "getECPM error", e);
            }
        }
        return ecpm;
    }

    @Override
    public void onAdLoadFail(AdError adError) {

    }

    @Override
    public void onAdClick() {
        getLoader().onAdClick();
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdPlayStart() {
        // The start of playback is what counts as the ad being shown.
        getLoader().onAdShow();
    }

    @Override
    public void onAdReward() {
        // Reward verification carries no data and is skipped when no rewardListener is set.
        if (rewardListener != null) {
            rewardListener.onRewardVerify(null);
        }
    }

    @Override
    public void onAdPlayEnd() {
    }

    @Override
    public void onAdPlayFailed(AdError adError) {
        int code;
        try {
            // A non-numeric or null SDK code falls back to 271000, so "3002" becomes 3002 and "x"
            // becomes 271000.
            code = Integer.parseInt(adError.getCode());
        } catch (Throwable ignore) {
            code = 271000;
        }
        getLoader().onAdError(code, adError.getMessage());
    }

    @Override
    public void onAdClose() {
        getLoader().onAdClose();
    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }

    @Override
    public boolean isValid() {
        // Requires both a live reference and the SDK reporting the ad as ready.
        return this.rewardedAd != null && this.rewardedAd.isAdReady();
    }

    @Override
    public void show(Activity activity) {
        try {
            // Any exception, including one from a null ad after onDestroy, is logged and passed to
            // AdErrorHandler with code 993002 and the -1275_ prefix.
            this.rewardedAd.show(activity);
        } catch (Throwable e) {
            LogUtils.error(ERROR_CODE, "show error", e);
            AdErrorHandler.handle(e, ERROR_CODE + "_", getLoader(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.rewardedAd != null) {
            try {
                // The listener is cleared before destroy; failures in either call are ignored, and
                // the reference is dropped either way.
                this.rewardedAd.setListener(null);
                this.rewardedAd.destroy();
            } catch (Throwable ignore) {
            }
            this.rewardedAd = null;
        }
    }
}
