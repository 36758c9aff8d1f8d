/*
 * Base type for interstitial ads, which also implements IBid. The loadAd overloads default muteble
 * to true and placementId to null. The five-argument form then gets an AdApi using the activity
 * and forwards the request, or reports 999992. Loaded ads take interaction and reward listeners
 * and are shown on an Activity.
 */
package com.zj.zjsdk.api.v2.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdk.sdk.core.AdApiProvider;

import java.util.Map;

public abstract class ZJInterstitialAd implements IBid {
    public ZJInterstitialAd() {
    }

    public static void loadAd(@NonNull final Activity activity, @NonNull final String adUnitId, @NonNull final ZJInterstitialAdLoadListener listener) {
        // Mute defaults to true here, unlike the native express loader.
        loadAd(activity, adUnitId, true, listener);
    }

    public static void loadAd(@NonNull final Activity activity, @NonNull final String adUnitId, final boolean muteble, @NonNull final ZJInterstitialAdLoadListener listener) {
        loadAd(activity, adUnitId, null, muteble, listener);
    }

    public static void loadAd(@NonNull final Activity activity, @NonNull final String adUnitId, @Nullable final String placementId, final boolean muteble, @NonNull final ZJInterstitialAdLoadListener listener) {
        AdApi adApi = AdApiProvider.getInstance().getAdApi(activity);
        if (null != adApi) {
            adApi.interstitialAd(activity, adUnitId, placementId, muteble, listener);
        } else {
            listener.onError(999992, "SDK初始化异常");
        }
    }

    /**
     * The type argument is ignored, and the call forwards without it.
     */
    @Deprecated
    public static void loadAd(@NonNull final Activity activity, @NonNull final String adUnitId, @Nullable final String placementId, final boolean muteble, final int type, @NonNull final ZJInterstitialAdLoadListener listener) {
        loadAd(activity, adUnitId, placementId, muteble, listener);
    }

    public abstract void show(@NonNull final Activity activity);

    public abstract void setAdInteractionListener(final ZJInterstitialAdInteractionListener listener);

    public abstract void setRewardListener(@NonNull final ZJRewardListener listener);

    public abstract boolean isValid();

    public abstract Map<String, Object> getExtraInfo();
}
