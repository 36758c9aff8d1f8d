/*
 * Playback callbacks for a draw ad's video, with errors reported by code and message.
 */
package com.zj.zjsdk.api.v2.draw;

import androidx.annotation.NonNull;

public interface ZJDrawAdVideoListener {

    void onVideoStart();

    void onVideoError(final int code, @NonNull final String extra);

    void onVideoResume();

    void onVideoPause();

    void onVideoComplete();
}
