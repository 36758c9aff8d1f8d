/*
 * Declares the deprecated news ad contract: a static loadAd that hands the request to the AdApi
 * from AdApiProvider, plus abstract methods that a loaded instance implements. Those methods show
 * the ad as an Activity or inside a Fragment container, and take the host's pause, resume, close,
 * destroy and back-press events. loadAd returns void, and a failure is reported only through the
 * listener's onError.
 */
package com.zj.zjsdk.api.v2.news;

import android.app.Activity;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdk.sdk.core.AdApiProvider;

@Deprecated
public abstract class ZJNewsAd {

    /**
     *    <p>新闻</p>
     *
     * @param appId         SDK申请的appid
     * @param adId          SDK分配的广告id
     * @param adLoadListener  广告加载状态回调
     */
    public static void loadAd(@NonNull String appId, @NonNull String adId, @NonNull ZJNewsAdLoadListener adLoadListener) {
        // getAdApi is given null because this loader takes no Activity. A null AdApi is reported
        // to the listener instead of being thrown.
        AdApi adApi = AdApiProvider.getInstance().getAdApi(null);
        if (adApi != null) {
            adApi.news(appId, adId, adLoadListener);
        } else {
            // Fails on the caller's thread with code 999992 and a fixed message, the same pair
            // every loadAd in this package uses.
            adLoadListener.onError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38");
        }
    }

    /**
     * 设置回调
     */
    public abstract void setInteractionListener(@NonNull ZJNewsAdInteractionListener listener);

    /**
     * 设置奖励监听
     */
    public abstract void setRewardListener(ZJRewardListener rewardListener);

    /**
     * 以Activity形式展示
     */
    public abstract void showAsActivity(@NonNull Activity activity);

    /**
     * 以Fragment形式展示
     *
     * @param containerId 要显示的父容器的Id
     */
    public final void showAsFragment(@NonNull FragmentActivity activity, @IdRes int containerId) {
        // Passes a null FragmentManager, leaving the choice of manager to the three-argument
        // implementation.
        showAsFragment(activity, containerId, null);
    }

    /**
     * 以Fragment形式展示
     *
     * @param containerId 要显示的父容器的Id
     */
    public abstract void showAsFragment(@NonNull FragmentActivity activity, @IdRes int containerId, @Nullable FragmentManager fragmentManager);


    /**
     * 返回展示的fragment实例
     */
    public abstract Fragment getFragment(@NonNull Activity activity);

    /**
     * 通知onPause
     */
    public abstract void onPause();

    /**
     * 通知onResume
     */
    public abstract void onResume();

    /**
     * 通知页面关闭
     */
    public abstract void hideFragment();

    /**
     * 通知页面销毁
     */
    public abstract void onDestroy();

    /**
     * 返回事件
     */
    public abstract boolean onBackPressed();
}
