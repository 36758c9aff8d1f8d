/*
 * Declares the splash ad contract. loadAd gets the AdApi tied to the Activity and forwards the
 * position id and logo size, or reports failure to the listener when no AdApi exists. A loaded
 * instance is shown into a ViewGroup the caller supplies and can be checked with isValid. It takes
 * interaction and reward listeners and exposes extra info.
 */
package com.zj.zjsdk.api.v2.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdk.sdk.core.AdApiProvider;

import java.util.Map;

public abstract class ZJSplashAd implements IBid {

    /**
     *    <p>开屏</p>
     *
     * @param activity Activity
     * @param posId         SDK分配的广告id
     * @param adLoadListener      广告加载状态回调
     */
    public static void loadAd(@NonNull Activity activity, @NonNull String posId, @NonNull ZJSplashAdLoadListener adLoadListener) {
        // Uses -1 for both logo dimensions when the caller gives no logo size.
        loadAd(activity, posId, -1, -1, adLoadListener);
    }

    public static void loadAd(@NonNull Activity activity, @NonNull String posId, int logoWidthInPixel, int logoHeightInPixel, @NonNull ZJSplashAdLoadListener adLoadListener) {
        AdApi adApi = AdApiProvider.getInstance().getAdApi(activity);
        if (adApi != null) {
            adApi.splashAd(activity, posId, logoWidthInPixel, logoHeightInPixel, adLoadListener);
        } else {
            // Same error code and message as the other loaders; nothing is thrown.
            adLoadListener.onError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38");
        }
    }

    /**
     * 广告展示
     *
     * @param container 广告需要显示在的自定义布局
     */
    public abstract void show(ViewGroup container);

    /**
     * 广告是否有效
     */
    public abstract boolean isValid();

    /**
     * 开屏广告交互监听器
     */
    public abstract void setAdInteractionListener(ZJSplashAdInteractionListener splashAdInteractionListener);

    /**
     * 设置奖励监听
     */
    public abstract void setRewardListener(@NonNull ZJRewardListener rewardListener);

    /**
     * 获取扩展信息
     */
    public abstract Map<String, Object> getExtraInfo();
}
