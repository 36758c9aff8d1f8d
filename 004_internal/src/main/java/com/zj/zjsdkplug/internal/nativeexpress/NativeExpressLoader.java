/*
 * Requests native express ads for a slot and turns the first ad returned into an item the loader
 * framework can show. loadAd resolves a live Activity, builds the ad slot from the request and
 * starts an asynchronous load with this object as listener. The SDK answers through onError or
 * onNativeExpressAdLoad, and both end in fail or success. The inherited adType picks whether the
 * ad is wrapped for container display or for delivery as a rendered view, and release drops the
 * listener and the Activity reference.
 */
package com.zj.zjsdkplug.internal.nativeexpress;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.internal.app.activity.provider.ActivityProvider;
import com.zj.zjsdkplug.internal.config.AdConfig;
import com.zj.zjsdkplug.internal.core.AdCallback;
import com.zj.zjsdkplug.internal.core.AdRequest;
import com.zj.zjsdkplug.internal.error.ErrorMessageBuilder;
import com.zj.zjsdkplug.internal.loader.AdItem;
import com.zj.zjsdkplug.internal.loader.AdLoaderBase;
import com.zj.zjsdkplug.internal.report.AdErrorReporter;
import com.zj.zjsdkplug.internal.slot.AdSlotConfig;
import com.zj.zjsdkplug.internal.util.ViewUtils;

import java.lang.ref.SoftReference;
import java.util.List;

public class NativeExpressLoader extends AdLoaderBase implements TTAdNative.NativeExpressAdListener {
    public static final String ERROR_CODE = "-5030";
    @Nullable
    public SoftReference<Activity> activityRef;

    public NativeExpressLoader(@Nullable SoftReference<Activity> activityRef, AdRequest request, AdSlotConfig adItem, AdConfig adConfig) {
        super(request, adItem, adConfig);
        // 浅拷贝SoftReference
        if (activityRef != null) {
            // Wraps the same Activity in a new SoftReference, so clearing this one in release does
            // not clear the caller's.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void loadAd() {
        // The given Activity is preferred; ActivityProvider supplies one when the reference is
        // absent or already cleared.
        Context activity = this.activityRef != null ? this.activityRef.get() : null;
        if (activity == null) {
            // Activity 兜底
            activity = ActivityProvider.getActivity();
        }
        // A finishing or destroyed Activity is rejected with 992012, while a Context that is not
        // an Activity passes this check.
        if (activity == null || (activity instanceof Activity && (((Activity) activity).isFinishing() || ((Activity) activity).isDestroyed()))) {
            this.fail(992012, "Activity 为空或 Finished");
            return;
        }
        TTAdManager manager = TTAdSdk.getAdManager();
        // A missing ad manager or native loader is reported as 992006 before any request is built.
        TTAdNative adLoader = manager != null ? manager.createAdNative(activity) : null;
        if (adLoader == null) {
            this.fail(992006, "渠道初始化未完成");
            return;
        }
        try {
            int width = request.width;
            // A width of 0 or less falls back to the screen width of the resolved context.
            if (width <= 0) {
                width = (int) ViewUtils.getScreenWidth(activity);
            }
            // The ad count is clamped to 1..5, so a count of 0 becomes 1 and 8 becomes 5; the
            // height is passed as 0 so only the width constrains the view.
            AdSlot adSlot = new AdSlot.Builder()
                    // 广告位 id
                    .setCodeId(adItem.codeId)
                    // 是否支持深度链接
                    .setSupportDeepLink(true)
                    // 物料数量限制 [1,5]
                    .setAdCount(Math.min(Math.max(1, request.count), 5))
                    // 期望广告大小，高度传0
                    .setExpressViewAcceptedSize(width, 0)
                    .build();
            // Results arrive later at onError or onNativeExpressAdLoad, not from this call.
            adLoader.loadNativeExpressAd(adSlot, this);
        } catch (Throwable e) {
            // Exceptions thrown while building or starting the request fail with 992002 and a
            // message built with the -5030 prefix.
            this.fail(992002, ErrorMessageBuilder.build(ERROR_CODE, "loadNativeExpressAd error", e, ERROR_CODE + "_"));
        }
    }

    @Override
    public void release() {
        loadListener = null;
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        // 上报渠道广告错误）
        AdErrorReporter.report(adItem, code, message);

        // The channel error is reported first, then the same code and message end the load through
        // fail.
        this.fail(code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        TTNativeExpressAd ad;
        // Only the first ad is used; a null list, an empty list or a null first entry fails with
        // 992008.
        if (ads == null || ads.isEmpty() || (ad = ads.get(0)) == null) {
            this.fail(992008, "渠道返回为空");
            return;
        }
        // 返回成功
        AdCallback item;
        try {
            // item stays non-null unless the constructor throws, so the null check below catches
            // only construction failures.
            item = new AdCallback(this, wrapExpressAd(ad));
        } catch (Throwable e) {
            item = null;
        }
        if (item == null) {
            this.fail(992008, "渠道返回为空");
            return;
        }
        this.success(item);
    }

    private AdItem wrapExpressAd(TTNativeExpressAd ad) {
        AdItem item = null;
        // Types 4 and 5 get the container wrapper and type 6 the rendered wrapper; any other type
        // yields null.
        switch (adType) {
            case 4:
            case 5:
                item = new NativeExpressContainerAd(ad);
                break;
            case 6:
                item = new NativeExpressRenderedAd(ad);
                break;
        }
        return item;
    }

}
