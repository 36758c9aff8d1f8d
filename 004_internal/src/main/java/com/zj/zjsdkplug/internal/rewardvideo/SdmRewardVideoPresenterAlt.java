/*
 * Presents a loaded rewarded video ad for the close-based item base: it registers itself as the
 * ad's listener, shows the ad and forwards playback events to the loader. The start of playback
 * counts as a show, and click, close and failure are forwarded. A reward goes to the loader's
 * onAdReward, not to a reward listener. Bid results and the eCPM in RMB cents are exchanged with
 * the ad, and onDestroy unregisters and destroys it.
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
import com.zj.zjsdkplug.internal.item.InterstitialCloseItemBase;
import com.zj.zjsdkplug.internal.util.LogUtils;

public class SdmRewardVideoPresenterAlt extends InterstitialCloseItemBase implements SDMRewardVideoListener {
    public static final String ERROR_CODE = "-1274";

    public SDMRewardedVideoAd rewardedAd;

    public SdmRewardVideoPresenterAlt(SDMRewardedVideoAd rewardedAd) {
        this.rewardedAd = rewardedAd;
        // From here on, playback callbacks from the ad are delivered to this presenter.
        this.rewardedAd.setListener(this);
    }

    @Override
    public void notifyBidResult(boolean isWin, @NonNull AdBidInfo bidInfo) {
        if (this.rewardedAd != null) {
            if (isWin) {
                // A win reports the bid price in RMB cents, and a loss is converted through
                // AdBidUtils.toLossInfo.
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
                // The value is truncated to int; a missing ad, or any exception along the chain,
                // which is logged, leaves 0.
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
        // The start of playback is treated as the show event.
        getLoader().onAdShow();
    }

    @Override
    public void onAdReward() {
        // The reward is passed to the loader without any payload.
        getLoader().onAdReward();
    }

    @Override
    public void onAdPlayEnd() {
    }

    @Override
    public void onAdPlayFailed(AdError adError) {
        int code;
        try {
            // Non-numeric or null codes become 271000 before being reported through onAdError.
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
        // Both a non-null ad and SDK readiness are required.
        return this.rewardedAd != null && this.rewardedAd.isAdReady();
    }

    @Override
    public void show(Activity activity) {
        try {
            // Exceptions, including a null ad after onDestroy, are logged and handled with code
            // 993002 and the -1274_ prefix.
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
                // The listener is cleared before destroy, errors are ignored, and the reference is
                // nulled in every case.
                this.rewardedAd.setListener(null);
                this.rewardedAd.destroy();
            } catch (Throwable ignore) {
            }
            this.rewardedAd = null;
        }
    }
}
