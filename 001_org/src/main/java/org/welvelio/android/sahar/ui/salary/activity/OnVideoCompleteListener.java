package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;

/**
 * 视频播放完。实现者重写 onComplete 或 onVideoComplete。
 */
public interface OnVideoCompleteListener {

    default void onComplete(Context context) {
        onVideoComplete(context);
    }

    default void onVideoComplete(Context context) {
    }
}
