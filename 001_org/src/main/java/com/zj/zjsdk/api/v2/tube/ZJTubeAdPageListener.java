package com.zj.zjsdk.api.v2.tube;

import androidx.annotation.NonNull;

/**
 *    <p>短剧页面生命周期</p>
 */
public interface ZJTubeAdPageListener {
    /**
     * 开始页面
     */
    void onPageEnter(@NonNull ZJTubeAdItem tubeAdItem);

    /**
     * 结束页面
     */
    void onPageLeave(@NonNull ZJTubeAdItem tubeAdItem);

    /**
     * 暂停页面
     */
    void onPagePause(@NonNull ZJTubeAdItem tubeAdItem);

    /**
     * 继续页面
     */
    void onPageResume(@NonNull ZJTubeAdItem tubeAdItem);
}
