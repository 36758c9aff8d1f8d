package com.zj.zjsdk.api.v2.splash;

import androidx.annotation.NonNull;

/**
 *    <p>开屏交互</p>
 */
public interface ZJSplashAdInteractionListener {

    /**
     * 广告展示成功
     */
    void onSplashAdShow();

    /**
     * 广告展示错误
     */
    void onSplashAdShowError(int errorCode, @NonNull String errorMessage);

    /**
     * 广告关闭
     */
    void onSplashAdClose();

    /**
     * 广告点击
     */
    void onSplashAdClick();

}
