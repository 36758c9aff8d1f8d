/*
 * Declares the tube content contract. loadAd forwards a position id and an optional ZJTubeAdConfig
 * to the AdApi obtained without an Activity, or reports failure through the listener. A loaded
 * instance exposes its Fragment and takes optional page, video and interaction listeners. It
 * expects the host to forward onResume, onDestroy and back-press events.
 */
package com.zj.zjsdk.api.v2.tube;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.sdk.core.AdApiProvider;

/**
 *    <p>沉浸式短剧</p>
 */
public abstract class ZJTubeAd {

    /**
     *    <p>短剧</p>
     *
     * @param posId     SDK申请的appid
     * @param loadListener  广告加载状态回调
     */
    public static void loadAd(@NonNull String posId, @NonNull ZJTubeAdLoadListener loadListener) {
        // The null config is passed on unchanged, so no ZJTubeAdConfig.Builder defaults are
        // applied here.
        loadAd(posId, null, loadListener);
    }

    /**
     *    <p>短剧</p>
     *
     * @param posId     SDK申请的appid
     * @param adLoadListener  广告加载状态回调
     */
    public static void loadAd(@NonNull String posId, @Nullable ZJTubeAdConfig adConfig, @NonNull ZJTubeAdLoadListener adLoadListener) {
        AdApi adApi = AdApiProvider.getInstance().getAdApi(null);
        if (adApi != null) {
            adApi.tubeAd(posId, adConfig, adLoadListener);
        } else {
            // Same error code and message as the other loaders.
            adLoadListener.onError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38");
        }
    }

    /**
     * 设置页面监听-非必须
     */
    public abstract void setPageListener(@NonNull ZJTubeAdPageListener pageListener);

    /**
     * 设置视频监听-非必须
     */
    public abstract void setVideoListener(@NonNull ZJTubeAdVideoListener videoListener);

    /**
     * 设置交互监听-非必须
     */
    public abstract void setInteractionListener(@NonNull ZJTubeAdInteractionListener interactionListener);


    /**
     * 返回展示的fragment实例
     */
    public abstract Fragment getFragmentObject();

    /**
     * 通知onResume
     */
    public abstract void onResume();


    /**
     * 通知页面销毁
     */
    public abstract void onDestroy();

    /**
     * 返回事件
     */
    public abstract boolean onBackPressed();
}
