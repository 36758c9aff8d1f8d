/*
 * Base type for native express ads, which also implements IBid. All four loadAd overloads end in
 * the seven-argument form. That form fetches an AdApi from AdApiProvider using the activity and
 * forwards the count, size and mute flag, or reports error 999992 to the listener. A loaded
 * instance gets an interaction listener, is rendered, is shown into a ViewGroup with optional
 * layout params, and is released with destroy.
 */
package com.zj.zjsdk.api.v2.express;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.bid.IBid;
import com.zj.zjsdk.sdk.core.AdApiProvider;

import java.util.Map;

public abstract class ZJNativeExpressAd implements IBid {
    public ZJNativeExpressAd() {
    }

    public static void loadAd(@NonNull final Activity activity, @NonNull final String adUnitId, final int adCount, @NonNull final ZJNativeExpressAdLoadListener listener) {
        // Defaults are a size of 0 by 0 and muteble false.
        loadAd(activity, adUnitId, adCount, 0, 0, false, listener);
    }

    public static void loadAd(@NonNull final Activity activity, @NonNull final String adUnitId, final int adCount, final boolean muteble, @NonNull final ZJNativeExpressAdLoadListener listener) {
        // Keeps the caller's mute flag but leaves the size at 0 by 0.
        loadAd(activity, adUnitId, adCount, 0, 0, muteble, listener);
    }

    public static void loadAd(@NonNull final Activity activity, @NonNull final String adUnitId, final int adCount, final int width, final int height, @NonNull final ZJNativeExpressAdLoadListener listener) {
        loadAd(activity, adUnitId, adCount, width, height, false, listener);
    }

    public static void loadAd(@NonNull final Activity activity, @NonNull final String adUnitId, final int adCount, final int width, final int height, final boolean muteble, @NonNull final ZJNativeExpressAdLoadListener listener) {
        // Unlike the draw, content and H5 loaders, this one passes the activity to the provider.
        AdApi adApi = AdApiProvider.getInstance().getAdApi(activity);
        if (null != adApi) {
            adApi.nativeExpressAd(activity, adUnitId, adCount, width, height, muteble, listener);
        } else {
            listener.onError(999992, "SDK初始化异常");
        }
    }

    public abstract void render(@NonNull final Activity activity);

    public abstract boolean isValid();

    public abstract void setInteractionListener(ZJNativeExpressAdInteractionListener interactionListener);

    /**
     * Non-abstract shortcut that passes null layout params to the abstract overload.
     */
    public void showAd(@NonNull final Activity activity, @NonNull final ViewGroup viewGroup) {
        this.showAd(activity, viewGroup, null);
    }

    public abstract void showAd(@NonNull final Activity activity, @NonNull final ViewGroup viewGroup, @Nullable final ViewGroup.LayoutParams layoutParams);

    public abstract void destroy();

    public abstract Map<String, Object> getExtraInfo();
}
