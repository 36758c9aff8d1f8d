package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK's listener (not served).
 */
public interface UMShareListener {

    default void onStart(SHARE_MEDIA platform) {
    }

    default void onResult(SHARE_MEDIA platform) {
    }

    default void onError(SHARE_MEDIA platform, Throwable t) {
    }

    default void onCancel(SHARE_MEDIA platform) {
    }
}
