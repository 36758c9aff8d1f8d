/*
 * Declares the deprecated task ad contract. loadAd forwards the ids to the AdApi obtained without
 * an Activity, or reports failure to the listener. A loaded instance returns three Fragments, and
 * any of them may be null.
 */
package com.zj.zjsdk.api.v2.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.sdk.core.AdApiProvider;

@Deprecated
public abstract class ZJTaskAd {

    /**
     * 积分墙
     *
     * @param posId         SDK分配的广告id
     * @param appId        SDK申请的appid
     * @param listener      监听
     */
    public static void loadAd(@NonNull String posId, @NonNull String appId, @NonNull ZJTaskAdLoadListener listener) {
        AdApi adApi = AdApiProvider.getInstance().getAdApi(null);
        if (adApi != null) {
            // posId comes before appId here, the reverse of the order ZJNewsAd.loadAd uses.
            adApi.task(posId, appId, listener);
        } else {
            listener.onError(999992, "SDK\u521d\u59cb\u5316\u5f02\u5e38");
        }
    }

    /**
     * 加载CPL fragment
     */
    @Nullable
    public abstract Fragment loadCPLFragment();


    /**
     * 加载CPA fragment
     */
    @Nullable
    public abstract Fragment loadCPAFragment();


    /**
     * 加载历史 fragment
     */
    @Nullable
    public abstract Fragment loadHistoryFragment();

}
