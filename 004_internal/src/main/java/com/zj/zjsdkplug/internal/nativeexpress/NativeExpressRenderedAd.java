/*
 * Wraps one native express ad for callers that receive the rendered view through the loader rather
 * than through a container. show registers this object as interaction and dislike listener,
 * applies the video interrupt setting and starts rendering. onRenderSuccess stores the view and
 * reports it via onRenderView, while onRenderFail passes the SDK's code and message on.
 * Interaction events go to the loader, and onDestroy releases the ad and detaches the view.
 */
package com.zj.zjsdkplug.internal.nativeexpress;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.internal.item.AdItemBase;
import com.zj.zjsdkplug.internal.ttad.AdHelper;
import com.zj.zjsdkplug.internal.util.LogUtils;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ViewUtils;

public class NativeExpressRenderedAd extends AdItemBase implements TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {
    public static final String ERROR_CODE = "-5032";
    public View adView;

    /**
     * Starts at 0 and is raised only by refreshInfo when the bid pair carries a positive value.
     */
    public int ecpm = 0;
    public TTNativeExpressAd expressAd;

    public NativeExpressRenderedAd(TTNativeExpressAd ad) {
        expressAd = ad;
    }

    @Override
    public boolean isValid() {
        return expressAd != null;
    }

    @Override
    public void refreshInfo() {
        // 刷新Bid相关信息
        try {
            // An empty bidId or a non-positive ecpm leaves the current field unchanged; any
            // exception, including unboxing a null ecpm, is swallowed.
            Pair<String, Integer> info = AdHelper.getBidPair(expressAd, getLoader().request);
            if (info != null) {
                if (StringUtils.isNotEmpty(info.first)) { // bidId
                    this.bidId = info.first;
                }
                if (info.second > 0) {
                    this.ecpm = info.second; // ecpm
                }
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public int getEcpm() {
        // Negative values read as 0.
        return Math.max(0, ecpm);
    }

    @Override
    public void onAdClicked(View view, int type) {
        getLoader().onAdClick();
    }

    @Override
    public void onAdShow(View view, int type) {
        getLoader().onAdShow();
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // A dislike choice is reported as closing the ad.
        getLoader().onAdClose();
    }

    @Override
    public void onCancel() {
    }

    public void onShow() {
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        getLoader().onAdError(code, message);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Uses the ad's own express view when the callback passes none; if both are missing, error
        // 993006 is raised.
        this.adView = view != null ? view : this.expressAd.getExpressAdView();
        if (this.adView == null) {
            getLoader().onAdError(993006, "adView == null");
        } else {
            getLoader().onRenderView(this.adView);
        }
    }

    @Override
    public void show(Activity activity) {
        if (expressAd != null) {
            // Once rendered, the stored view is reported again instead of rendering anew.
            if (adView != null) {
                getLoader().onRenderView(adView);
                return;
            }
            try {
                // Listeners and the interrupt flag are set before render so its result and later
                // events reach this object.
                expressAd.setExpressInteractionListener(this);
                expressAd.setDislikeCallback(activity, this);

                //  是否可以中断视频播放
                expressAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
                expressAd.render();
            } catch (Throwable e) {
                // Render failures are logged and reported with code 993006.
                LogUtils.error(ERROR_CODE, "render error", e);
                getLoader().onAdError(993006, e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK ad, detaches the view from any parent and clears both references, so
        // isValid turns false.
        AdHelper.releaseAd(this.expressAd);
        this.expressAd = null;
        if (this.adView != null) {
            ViewUtils.resetParent(this.adView, null);
            this.adView = null;
        }
    }
}
