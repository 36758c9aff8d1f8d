/*
 * Callbacks a shown rewarded ad uses to report display, display failure, close, click and the
 * reward, which arrives with an extra string.
 */
package com.zj.zjsdk.api.v2.rewarded;

import androidx.annotation.NonNull;

public interface ZJRewardedAdInteractionListener {

    /**
     * 广告展示
     */
    void onRewardedAdShow();

    /**
     * 广告展示错误
     */
    void onRewardedAdShowError(int errorCode, @NonNull String errorMessage);

    /**
     * 广告关闭
     */
    void onRewardedAdClose();

    /**
     * 广告点击
     */
    void onRewardedAdClick();

    /**
     * 发奖通知
     */
    void onRewardVerify(@NonNull String rewardExtra);

}
