/*
 * Declares the rewarded ad contract. Every loadAd overload funnels into the six-argument one,
 * which gets the AdApi for the given Activity and forwards the request, or reports failure to the
 * listener when no AdApi exists. A loaded instance is shown with show(Activity) and can be checked
 * with isValid. It reports events through the interaction and SSV listeners, and it also
 * implements IBid.
 */
package com.zj.zjsdk.api.v2.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.sdk.core.AdApiProvider;

import java.util.Map;

/**
 * <p>激励广告</p>
 */
public abstract class ZJRewardedAd implements IBid {

    public static void loadAd(@NonNull Activity activity, @NonNull String appId, @NonNull String posId, @NonNull ZJRewardedAdLoadListener listener) {
        // Defaults are no custom data and server-side verification set to true.
        loadAd(activity, appId, posId, null, true, listener);
    }

    public static void loadAd(@NonNull Activity activity, @NonNull String appId, @NonNull String posId, @Nullable String customData, boolean isServerSideVerify, @NonNull ZJRewardedAdLoadListener listener) {
        // Unlike the news, task and tube loaders, this one passes its Activity to the provider.
        AdApi adApi = AdApiProvider.getInstance().getAdApi(activity);
        if (adApi != null) {
            adApi.rewardedAd(activity, appId, posId, customData, isServerSideVerify, listener);
        } else {
            // Same error code and message as the other loaders, delivered synchronously.
            listener.onError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38");
        }
    }

    /**
     * 激励广告加载广告
     * @param appId             SDK申请的appid
     * @param posId             SDK分配的广告id
     * @param customData        自定义数据，用于上传服务器
     * @param isServerSideVerify 是否是服务器端验证，true - 服务器端验证，false - 端内验证
     * @param adLoadListener      广告加载状态回调
     */
    @Deprecated
    public static void loadAd(@NonNull Activity activity, @NonNull String appId, @NonNull String posId, @Nullable String customData, boolean isServerSideVerify, int skipTime, @NonNull ZJRewardedAdLoadListener adLoadListener) {
        // skipTime is dropped, so this call behaves exactly like the six-argument overload.
        loadAd(activity, appId, posId, customData, isServerSideVerify, adLoadListener);
    }

    /**
     * 展示广告
     *
     * @param activity 当前act
     */
    public abstract void show(@NonNull Activity activity);

    /**
     * 设置ssv监听
     */
    public abstract void setSSVListener(ZJRewardedAdSSVListener ssvListener);

    /**
     * 返回广告是否有效
     */
    public abstract boolean isValid();

    /**
     * 设置广告交互
     */
    public abstract void setAdInteractionListener(ZJRewardedAdInteractionListener adInteractionListener);

    /**
     * 获取扩展数据
     */
    public abstract Map<String, Object> getExtraInfo();
}
