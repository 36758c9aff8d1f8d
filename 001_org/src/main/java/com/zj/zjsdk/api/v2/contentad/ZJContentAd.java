/*
 * Deprecated entry point for content ads. The static loadAd overloads send a request through the
 * shared AdApiProvider to an AdApi. Subclasses supply the behaviour of a loaded ad. A loaded
 * instance gets its interaction, video and page listeners, takes part in resume and back handling,
 * and is placed with showAd into a container view id inside a FragmentActivity.
 */
package com.zj.zjsdk.api.v2.contentad;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.sdk.core.AdApiProvider;

@Deprecated
public abstract  class ZJContentAd {
    /**
     * Defaults the content ad type to 0.
     */
    public static void loadAd(@NonNull final String adUnitId, @NonNull final ZJContentAdLoadListener listener) {
        loadAd(adUnitId, 0, listener);
    }

    public static void loadAd(@NonNull final String adUnitId, @ZJContentAdType final int adtype, @NonNull final ZJContentAdLoadListener listener) {
        // Requests the API with a null argument, unlike the loaders that take an activity.
        AdApi adApi = AdApiProvider.getInstance().getAdApi(null);
        if (null != adApi) {
            adApi.contentAd(adUnitId, adtype, listener);
        } else {
            // When no AdApi is available, the listener still gets error code 999992, so the caller
            // is told instead of waiting.
            listener.onError(999992, "SDK初始化异常");
        }
    }

    public abstract void setInteractionListener(ZJContentAdInteractionListener interactionListener);

    public abstract void setVideoListener(ZJContentAdVideoListener videoListener);

    public abstract void setPageListener(ZJContentAdPageListener pageListener);

    public abstract void onResume();

    public abstract boolean onBackPressed();

    public abstract void hideAd();

    public abstract Fragment getFragmentObject();

    /**
     * Convenience form that passes a null FragmentManager to the abstract overload.
     */
    public final void showAd(final FragmentActivity activity, @IdRes final int contentid) {
        showAd(activity, contentid, null);
    }

    public abstract void showAd(final FragmentActivity activity, @IdRes final int contentid, @Nullable final FragmentManager fragmentManager);
}
