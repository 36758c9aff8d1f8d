/*
 * Base type for draw ads, which also implements IBid. The static loadAd overloads fill in defaults
 * and forward to the AdApi from AdApiProvider. A loaded instance is given video and interaction
 * listeners, rendered against an Activity, can be checked with isValid, and is released with
 * onDestroy.
 */
package com.zj.zjsdk.api.v2.draw;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.sdk.core.AdApiProvider;

import java.util.Map;

public abstract class ZJDrawAd implements IBid {
    /**
     * Requests a single ad by default.
     */
    public static void loadAd(@NonNull final String adUnitId, @NonNull final ZJDrawAdLoadListener listener) {
        loadAd(adUnitId, 1, listener);
    }

    public static void loadAd(@NonNull final String adUnitId, final int count, @NonNull final ZJDrawAdLoadListener listener) {
        // Width and height of 0 are passed when no size is given.
        loadAd(adUnitId, count, 0, 0, listener);
    }

    public static void loadAd(@NonNull final String adUnitId, final int count, final int width, final int height, @NonNull final ZJDrawAdLoadListener listener) {
        AdApi adApi = AdApiProvider.getInstance().getAdApi(null);
        if (null != adApi) {
            adApi.drawAd(adUnitId, count, width, height, listener);
        } else {
            // Without an AdApi, the listener receives error 999992 directly.
            listener.onError(999992, "SDK初始化异常");
        }
    }

    public abstract void render(@NonNull final Activity activity);

    public abstract void setVideoListener(@NonNull final ZJDrawAdVideoListener videoListener);

    public abstract void setInteractionListener(@NonNull final ZJDrawAdInteractionListener interactionListener);

    public abstract void enableUserControl(boolean enabled);

    public abstract void isVolumeOn(boolean volumeOn);

    public abstract void onDestroy();

    public abstract boolean isValid();

    public abstract Map<String, Object> getExtraInfo();
}
