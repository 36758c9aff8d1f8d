/*
 * Wraps one loaded TTDrawFeedAd as an ad item that renders through the SDK's express path and
 * hands the resulting view to its callback rather than placing it itself. loadAdInfo takes an ad
 * id and price from AdHelper.resolvePrice. show starts a render, and the SDK answers through
 * onRenderSuccess or onRenderFail, which report a success with the view or a failure. The rendered
 * view is cached in renderedView, so a later show reports it again without rendering. Show, click
 * and dislike-selection events go to the callback, and onDestroy releases the ad and drops the
 * cached view.
 */
package com.zj.zjsdkplug.internal.drawfeed;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.zj.zjsdkplug.internal.helper.AdHelper;
import com.zj.zjsdkplug.internal.item.AdItemBase;
import com.zj.zjsdkplug.internal.util.LogUtils;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ViewUtils;

/**
 * 穿山甲 flow
 */
public class DrawFeedAdItem extends AdItemBase
        implements MediationExpressRenderListener, TTAdDislike.DislikeInteractionCallback {

    public static final String ERROR_CODE = "-6031";

    /**
     * Set by the constructor and cleared only by onDestroy; isReady and show use its nullness to
     * tell a live item from a destroyed one.
     */
    public TTDrawFeedAd ad; // null form destroy
    public View renderedView; // null form destroy
    /**
     * Stays 0 unless loadAdInfo finds a positive price, and getEcpm clamps it so a negative value
     * is reported as 0.
     */
    public int ecpm = 0;

    public DrawFeedAdItem(TTDrawFeedAd ttFeedAd) {
        this.ad = ttFeedAd;
    }

    @Override
    public boolean isReady() {
        return ad != null;
    }

    @Override
    public int getEcpm() {
        return Math.max(0, ecpm);
    }

    // 初始化数据
    @Override
    public void loadAdInfo() {
        try {
            // Any throw here, from getCallback() or the resolver, is swallowed and leaves adId and
            // ecpm as they were.
            Pair<String, Integer> priceInfo = AdHelper.resolvePrice(this.ad, getCallback().config);
            if (priceInfo != null) {
                if (StringUtils.isNotEmpty(priceInfo.first)) {
                    adId = priceInfo.first;
                }
                if (priceInfo.second > 0) {
                    ecpm = priceInfo.second;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void show(Activity activity) {
        if (ad == null) {
            return;
        }
        // A view from an earlier render is reused, so the SDK is not asked to render twice.
        if (renderedView != null) {
            getCallback().reportSuccess(renderedView);
            return;
        }
        try {
            // Only express ads are rendered here; any other kind fails with 993006 and the text
            // "not support".
            if (ad.getMediationManager().isExpress()) {
                ad.setExpressRenderListener(this);
                ad.render();
            } else {
                getCallback().reportFailure(993006, "not support");
            }
        } catch (Throwable throwable) {
            LogUtils.error(ERROR_CODE, "render error", throwable);
            getCallback().reportFailure(993006, throwable.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdHelper.release(ad);
        ad = null;
        if (renderedView != null) {
            ViewUtils.attachView(renderedView, null);
            renderedView = null;
        }
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        getCallback().reportFailure(i, s);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean b) {
        try {
            // The view is taken from ad.getAdView(), not from the view argument, and is cached for
            // later show calls.
            renderedView = ad.getAdView();
            getCallback().reportSuccess(renderedView);
        } catch (Throwable throwable) {
            getCallback().reportFailure(993006, throwable.getMessage());
        }
    }

    @Override
    public void onAdShow() {
        getCallback().reportShow();
    }

    @Override
    public void onAdClick() {
        getCallback().reportClick();
    }

    @Override
    public void onShow() {
        // do nothing
    }

    @Override
    public void onCancel() {
        // do nothing
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        // Choosing a dislike reason closes the ad, while onShow and onCancel of the dislike flow
        // report nothing.
        getCallback().reportClose();
    }
}
