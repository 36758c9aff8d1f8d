/*
 * Wraps a loaded SDMInterstitialAd as an interstitial item and relays the ad's listener events to
 * its callback. The constructor registers the item as the ad's listener, so show, click, close and
 * show-failure events arrive here, while load events are ignored. Closing reports finish and then
 * close. getEcpm reads the price in RMB cents, sendBidResult tells the ad whether it won or lost
 * an auction, and onDestroy detaches the listener and destroys the ad.
 */
package com.zj.zjsdkplug.internal.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.smartdigimkt.sdk.api.AdError;
import com.smartdigimkt.sdk.api.SDMAdConst;
import com.smartdigimkt.sdk.api.format.SDMInterstitialAd;
import com.smartdigimkt.sdk.api.format.SDMInterstitialListener;
import com.smartdigimkt.sdk.api.format.SDMLossInfo;
import com.smartdigimkt.sdk.api.format.SDMWinInfo;
import com.zj.zjsdkplug.internal.auction.AdBidInfo;
import com.zj.zjsdkplug.internal.bid.AdBidUtils;
import com.zj.zjsdkplug.internal.error.AdErrorHandler;
import com.zj.zjsdkplug.internal.item.InterstitialCloseItemBase;
import com.zj.zjsdkplug.internal.util.LogUtils;

public class SdmInterstitialCloseItem extends InterstitialCloseItemBase implements SDMInterstitialListener {

    public static final String ERROR_CODE = "-2275";
    public SDMInterstitialAd ad;

    public SdmInterstitialCloseItem(SDMInterstitialAd ad) {
        this.ad = ad;
        // The ad passed in must be non-null, because setListener is called on it directly.
        this.ad.setListener(this);
    }

    @Override
    public int getEcpm() {
        int ecpm = 0;
        if (ad != null) {
            try {
                // The price in RMB cents is cast to int, so 12.9 becomes 12; any failure along
                // this chain is logged and 0 is returned.
                ecpm = (int) ad.getSDMAd().getEcpmInfo().getEcpm(SDMAdConst.CURRENCY.RMB_CENT);
            } catch (Throwable throwable) {
                LogUtils.error(ERROR_CODE, "getECPM error", throwable);
            }
        }
        return ecpm;
    }

    @Override
    public void onAdLoaded() {
        // no impl
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        // no impl
    }

    @Override
    public boolean isReady() {
        // Ready needs both a live reference and the SDK's own readiness flag.
        return ad != null && ad.isAdReady();
    }

    @Override
    public void show(Activity activity) {
        try {
            // Any throw from show is logged and handed to AdErrorHandler with the -2275_ prefix
            // and code 993002.
            ad.show(activity);
        } catch (Throwable throwable) {
            LogUtils.error(ERROR_CODE, "show error", throwable);
            AdErrorHandler.handle(throwable, "-2275_", getCallback(), 993002);
        }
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
        getCallback().reportClick();
    }

    @Override
    public void onAdClose() {
        // Finish is reported before close, so the callback sees the ad as completed when it
        // closes.
        getCallback().reportFinish();
        getCallback().reportClose();
    }

    @Override
    public void onAdShow() {
        getCallback().reportShow();
    }

    @Override
    public void onAdShowFail(AdError adError) {
        // If the SDK code string is not an integer, 271000 is reported instead.
        int code = 271000;
        try {
            code = Integer.parseInt(adError.getCode());
        } catch (Throwable ignored) {
        }
        getCallback().reportFailure(code, adError.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            try {
                // The listener is detached before destroy; a throw from either call is ignored,
                // and ad is nulled either way.
                ad.setListener(null);
                ad.destroy();
            } catch (Throwable ignored) {
            }
            ad = null;
        }
    }

    @Override
    public void sendBidResult(boolean b, @NonNull AdBidInfo adBidInfo) {
        // A destroyed item sends no bid result.
        if (ad == null) {
            return;
        }
        // A win sends the winning price in RMB cents; a loss converts the bid info with
        // AdBidUtils.toLossInfo and casts it to SDMLossInfo.
        if (b) {
            ad.notifyWin(new SDMWinInfo(adBidInfo.price, SDMAdConst.CURRENCY.RMB_CENT));
        } else {
            ad.notifyLoss((SDMLossInfo) AdBidUtils.toLossInfo(adBidInfo));
        }
    }
}
