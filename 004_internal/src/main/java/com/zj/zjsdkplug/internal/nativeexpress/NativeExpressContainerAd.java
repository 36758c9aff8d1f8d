/*
 * Wraps one native express ad so it can be rendered and then either handed to the loader as a view
 * or placed straight into a caller's container. show registers this object as interaction and
 * dislike listener and starts rendering, and the SDK answers through onRenderSuccess or
 * onRenderFail. The container field decides what happens to the rendered view: when it is set the
 * view is added to it, and when it is null the view goes to the loader through onRenderView.
 * Click, show and dislike events are forwarded to the loader, and onDestroy releases the ad and
 * detaches its view.
 */
package com.zj.zjsdkplug.internal.nativeexpress;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.internal.item.BaseNativeAd;
import com.zj.zjsdkplug.internal.ttad.AdHelper;
import com.zj.zjsdkplug.internal.util.LogUtils;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.util.ViewUtils;

public class NativeExpressContainerAd extends BaseNativeAd implements TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {
    public static final String ERROR_CODE = "-5031";
    /**
     * Set only while a render requested by showInContainer is pending; onRenderSuccess reads it to
     * choose between adding the view and reporting it, and it is cleared when the view already
     * exists and on destroy.
     */
    public ViewGroup container;
    public ViewGroup.LayoutParams layoutParams;
    public View adView;

    /**
     * Starts at 0 and is raised only by refreshInfo when the bid pair carries a positive value.
     */
    public int ecpm = 0;
    public TTNativeExpressAd expressAd;

    public NativeExpressContainerAd(TTNativeExpressAd ad) {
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
            // Fields are overwritten only with usable values: a pair of ("", 150) leaves bidId
            // unchanged and sets ecpm to 150; a null ecpm in the pair throws on unboxing and, like
            // any failure in getBidPair, is swallowed by the catch.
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
        // Negative values read as 0, so -20 gives 0.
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
        // Choosing an option in the dislike dialog is treated as closing the ad.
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
        // Falls back to the ad's own express view when the callback passes none; if both are null
        // the render counts as failed with code 993006.
        this.adView = view != null ? view : this.expressAd.getExpressAdView();
        if (this.adView == null) {
            getLoader().onAdError(993006, "adView == null");
        } else {
            if (this.container == null) {
                // 事件返回
                getLoader().onRenderView(this.adView);
            } else {
                // 添加到容器
                addAdView(this.container, this.adView);
            }
        }
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        // Defaults to full width and content height when params is null, and is kept in a field
        // because addAdView may run later from onRenderSuccess.
        this.layoutParams = (params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (this.adView == null) { // 广告未渲染
            this.container = container; // 设置需要添加的容器
            // Keeps the container so that onRenderSuccess can add the view once rendering
            // completes.
            render(activity);
        } else { // 广告已经渲染
            // The view exists already, so it is added now and no pending target is kept.
            this.container = null;
            addAdView(container, this.adView);
        }
    }

    private void addAdView(ViewGroup container, View adView) {
        // Adds the view only when ViewUtils.resetParent returns true, using the layoutParams
        // stored by showInContainer.
        if (ViewUtils.resetParent(adView, container)) {
            //  放入到容器内
            container.addView(adView, layoutParams);
        }
    }

    @Override
    public void show(Activity activity) {
        if (expressAd != null) {
            // A view that is already rendered is reported again at once instead of rendering a
            // second time.
            if (adView != null) {
                getLoader().onRenderView(adView);
                return;
            }
            try {
                // Listeners are set before render so that the render result and later interaction
                // events reach this object; any exception is logged and reported with code 993006.
                expressAd.setExpressInteractionListener(this);
                expressAd.setDislikeCallback(activity, this);
                expressAd.render();
            } catch (Throwable e) {
                LogUtils.error(ERROR_CODE, "render error", e);
                getLoader().onAdError(993006, e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK ad, detaches the view from any parent, then clears every reference so
        // that isValid turns false.
        AdHelper.releaseAd(this.expressAd);
        this.expressAd = null;
        if (this.adView != null) {
            ViewUtils.resetParent(this.adView, null);
            this.adView = null;
        }
        this.container = null;
        this.layoutParams = null;
    }
}
