/*
 * Entry point for H5 ads: loadAd builds or takes a ZjUser and forwards it with the position id to
 * the AdApi, and the listener is optional. A loaded ad takes an interaction listener and is shown
 * on an Activity.
 */
package com.zj.zjsdk.api.v2.h5;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.sdk.core.AdApiProvider;

public abstract class ZJH5Ad {

    public static void loadAd(@NonNull final String posId,
                              @NonNull final String userId,
                              @Nullable final ZJH5AdLoadListener listener) {
        // Wraps the plain user id in a ZjUser.
        loadAd(posId, new ZjUser(userId), listener);
    }

    public static void loadAd(@NonNull final String posId,
                              @NonNull final ZjUser user,
                              @Nullable final ZJH5AdLoadListener listener) {
        AdApi api = AdApiProvider.getInstance().getAdApi(null);
        if (null != api) {
            api.h5Ad(posId, user, listener);
        } else if (null != listener) {
            listener.onError(999992, "SDK初始化异常");
        }
    }

    public abstract void setInteractionListener(@NonNull final ZJH5AdInteractionListener listener);
    public abstract void show(@NonNull final Activity activity);
}
