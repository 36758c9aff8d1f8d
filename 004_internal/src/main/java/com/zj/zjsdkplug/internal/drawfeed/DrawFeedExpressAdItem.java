/*
 * Wraps one loaded TTDrawFeedAd as an item that either hands its rendered view to the callback or
 * places that view into a caller's container. renderIntoContainer stores the container and layout
 * params and calls the base render. When onRenderSuccess arrives, a stored container receives the
 * view; otherwise the callback gets it through reportSuccess. The view is cached in adView, so
 * later renderIntoContainer or show calls attach or report it without rendering again. loadAdInfo
 * fills the ad id and price from AdHelper.resolvePrice, and onDestroy releases the ad and clears
 * every cached reference.
 */
package com.zj.zjsdkplug.internal.drawfeed;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.zj.zjsdkplug.internal.helper.AdHelper;
import com.zj.zjsdkplug.internal.item.BaseNativeAd;
import com.zj.zjsdkplug.internal.util.LogUtils;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ViewUtils;

/**
 * 穿山甲 express flow
 */
public class DrawFeedExpressAdItem extends BaseNativeAd
        implements MediationExpressRenderListener, TTAdDislike.DislikeInteractionCallback {

    public static final String ERROR_CODE = "-6032";

    public TTDrawFeedAd ad; // null form destroy
    /**
     * Holds the view from ad.getAdView() after the first successful render; once set, it lets
     * renderIntoContainer and show skip rendering.
     */
    public View adView; // null form destroy
    /**
     * Non-null only while a render started by renderIntoContainer is pending; onRenderSuccess
     * reads it to choose between attaching the view and reporting success.
     */
    public ViewGroup container;
    /**
     * Layout params that attachView passes to addView; they are set on every renderIntoContainer
     * call, even when the cached view is reused.
     */
    public ViewGroup.LayoutParams layoutParams;
    public int ecpm = 0;

    public DrawFeedExpressAdItem(TTDrawFeedAd drawFeedAd) {
        this.ad = drawFeedAd;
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

    /**
     * 直接利用View
     * 避免二次渲染
     */
    @Override
    public void renderIntoContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        // Missing params default to full width and content height, so null becomes MATCH_PARENT by
        // WRAP_CONTENT.
        this.layoutParams = layoutParams != null ? layoutParams : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no cached view yet, the container is remembered so that onRenderSuccess can attach
        // the view once the render completes.
        if (adView == null) {
            this.container = container;
            render(activity);
        } else {
            // The view already exists, so it is attached right here, and the container field is
            // cleared because onRenderSuccess has nothing left to attach.
            this.container = null;
            attachView(container, adView);
        }
    }

    @Override
    public void show(Activity activity) {
        // A destroyed item does nothing, and a cached view is reported again instead of rendering.
        if (ad == null) {
            return;
        }
        if (adView != null) {
            getCallback().reportSuccess(adView);
            return;
        }
        try {
            // Only express ads can render; other kinds and any thrown error both end in failure
            // 993006.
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
        if (adView != null) {
            ViewUtils.attachView(adView, null);
            adView = null;
        }
        container = null;
        layoutParams = null;
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        getCallback().reportFailure(i, s);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean b) {
        try {
            adView = ad.getAdView();
            // A render that succeeds without a view is turned into a failure instead of a success
            // with null.
            if (adView == null) {
                getCallback().reportFailure(993006, "adView == null");
                return;
            }

            // With no stored container, the view goes to the callback instead of into a layout.
            if (container == null) {
                getCallback().reportSuccess(adView);
                return;
            }
            attachView(container, adView);
        } catch (Throwable throwable) {
            getCallback().reportFailure(993006, throwable.getMessage());
        }
    }

    private void attachView(@NonNull ViewGroup container,@NonNull View adView) {
        // The view is added only when ViewUtils.attachView returns true, using the layoutParams
        // stored by renderIntoContainer.
        if (ViewUtils.attachView(adView, container)) {
            container.addView(adView, layoutParams);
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
        // Picking a dislike reason closes the ad; the other dislike callbacks report nothing.
        getCallback().reportClose();
    }
}
