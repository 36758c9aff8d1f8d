package com.zj.zjsdk.api.v2.news;

import androidx.annotation.NonNull;

/**
 *    <p>新闻</p>
 */
public interface ZJNewsAdInteractionListener {

    /**
     * 新闻广告展示
     */
    void onNewsAdShow();

    /**
     * 新闻广告展示失败
     */
    void onNewsAdShowError(int errorCode, @NonNull String message);

}
