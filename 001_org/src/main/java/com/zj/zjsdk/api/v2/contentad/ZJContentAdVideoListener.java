/*
 * Video playback callbacks for a content item, covering start, resume, pause and completion.
 */
package com.zj.zjsdk.api.v2.contentad;

import androidx.annotation.NonNull;

public interface ZJContentAdVideoListener {

    void onVideoPlayStart(@NonNull final ZJContentAdItem item);

    /**
     * Besides the item, the error callback carries two integers: code and errorCode.
     */
    void onVideoPlayError(@NonNull final ZJContentAdItem item, final int code, final int errorCode);

    void onVideoPlayResume(@NonNull final ZJContentAdItem item);

    void onVideoPlayPaused(@NonNull final ZJContentAdItem item);

    void onVideoPlayCompleted(@NonNull final ZJContentAdItem item);
}
