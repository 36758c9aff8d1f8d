/*
 * Requests draw-feed ads from the TT ad SDK for one code id and turns the first ad returned into
 * an ad item. loadAd needs a current activity and an initialized ad manager. It builds an AdSlot
 * from the config's size, ad count and sound settings, then starts loading with itself as the
 * listener. onDrawFeedAdLoad wraps ads.get(0) in an item chosen by adType plus an AdCallback and
 * notifies success; an empty list, a null first ad or a failed wrap becomes a failure instead. SDK
 * errors go to AdErrorReporter and are then passed on as failures.
 */
package com.zj.zjsdkplug.internal.drawfeed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.zj.zjsdkplug.internal.base.app.activity.ActivityProvider;
import com.zj.zjsdkplug.internal.config.AdConfig;
import com.zj.zjsdkplug.internal.core.AdCallback;
import com.zj.zjsdkplug.internal.core.AdRequest;
import com.zj.zjsdkplug.internal.error.ErrorMessageBuilder;
import com.zj.zjsdkplug.internal.loader.AdItem;
import com.zj.zjsdkplug.internal.loader.AdLoaderBase;
import com.zj.zjsdkplug.internal.report.AdErrorReporter;
import com.zj.zjsdkplug.internal.util.ViewUtils;

import java.util.List;

/**
 * 穿山甲 flow
 */
public class DrawFeedLoader extends AdLoaderBase implements TTAdNative.DrawFeedAdListener {

    public static final String ERROR_CODE = "-6010";

    public DrawFeedLoader(AdRequest request, AdConfig config, com.zj.zjsdkplug.internal.setting.AdConfig adConfig) {
        super(request, config, adConfig);
    }

    @Override
    public void loadAd() {
        // Loading fails at once when ActivityProvider has no activity; that activity is also the
        // context given to createAdNative and to the screen-size lookups.
        Context context = ActivityProvider.getActivity();
        if (context == null) {
            notifyFailure(992012, "Activity \u4e3a\u7a7a\u6216 Finished");
            return;
        }
        // 加载广告
        TTAdNative nativeAd = null;
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager != null) {
            nativeAd = adManager.createAdNative(context);
        }
        // A missing ad manager and a null native loader both end in the same failure.
        if (nativeAd == null) {
            notifyFailure(992006, "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210");
            return;
        }
        try {
            // Non-positive config sizes fall back to the screen size, so a width of 0 on a screen
            // 1080 wide requests 1080.
            int width = config.width > 0 ? config.width : (int) ViewUtils.getScreenWidth(context);
            int height = config.height > 0 ? config.height : (int) ViewUtils.getScreenHeight(context);
            // The ad count is clamped to the range 1 to 3, so 0 becomes 1 and 5 becomes 3.
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(request.codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(Math.min(Math.max(1, config.adCount), 3)) // 最大3
                    .setExpressViewAcceptedSize(width, height);
            // 设置静音
            try {
                // Sound off means muted with volume 0, and sound on means unmuted with volume 1;
                // if this fails, the slot is still built without the mediation settings.
                MediationAdSlot mediationSlot = new MediationAdSlot.Builder()
                        .setMuted(!config.soundEnabled)
                        .setVolume(config.soundEnabled ? 1 : 0)
                        .build();
                builder.setMediationAdSlot(mediationSlot);
            } catch (Throwable ignored) {
            }
            AdSlot adSlot = builder.build();

            nativeAd.loadDrawFeedAd(adSlot, this);

        } catch (Throwable throwable) {
            notifyFailure(992002, ErrorMessageBuilder.build(ERROR_CODE, "loadDrawFeedAd error", throwable, "-6010_"));
        }
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            // Only the first ad is wrapped, and any further ads in the list are not kept.
            TTDrawFeedAd ad = ads.get(0);
            if (ad != null) {
                AdCallback callback = null;
                AdItem item = null;
                // A throw while wrapping leaves callback null and falls through to the
                // empty-result failure.
                try {
                    item = toAdItem(ad);
                    callback = new AdCallback(this, item);
                } catch (Throwable ignored) {
                }
                if (callback != null) {
                    notifySuccess(callback);
                    return;
                }
            }
        }
        notifyFailure(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
    }

    @Override
    public void onError(int i, String s) {
        // The error is recorded by AdErrorReporter before the loader itself is notified.
        AdErrorReporter.report(request, i, s);
        notifyFailure(i, s);
    }

    // picks the item class by ad type
    public final AdItem toAdItem(TTDrawFeedAd ad) {
        AdItem item = null;
        // 4 and 5 map to DrawFeedExpressAdItem and 6 to DrawFeedAdItem; any other adType returns
        // null.
        switch (adType) {
            case 4:
            case 5:
                item = new DrawFeedExpressAdItem(ad);
                break;
            case 6:
                item = new DrawFeedAdItem(ad);
                break;
        }
        return item;
    }
}
