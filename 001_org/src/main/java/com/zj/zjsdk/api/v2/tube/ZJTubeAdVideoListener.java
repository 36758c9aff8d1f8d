package com.zj.zjsdk.api.v2.tube;

import androidx.annotation.NonNull;

/**
 *    <p>短剧视频播放回调</p>
 */
public interface ZJTubeAdVideoListener {

    /**
     * 开始播放
     */
    void onVideoPlayStart(@NonNull ZJTubeAdItem tubeAdItem);

    /**
     * 播放暂停
     */
    void onVideoPlayPaused(@NonNull ZJTubeAdItem tubeAdItem);

    /**
     * 播放继续
     */
    void onVideoPlayResume(@NonNull ZJTubeAdItem tubeAdItem);

    /**
     * 播放错误
     */
    void onVideoPlayError(@NonNull ZJTubeAdItem tubeAdItem, int errorCode, int what);

    /**
     * 播放完成
     */
    void onVideoPlayCompleted(@NonNull ZJTubeAdItem tubeAdItem);
}
