/*
 * Callbacks the tube content uses around unlocking episodes. They launch a host-provided unlock
 * flow with a callback, ask for the rewarded ad position id to unlock with, and report unlock
 * success or failure.
 */
package com.zj.zjsdk.api.v2.tube;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ZJTubeAdInteractionListener {

    /**
     * 设置自定义解锁拉起
     *
     * @param customUnlockCallback  解锁回调
     */
    void showCustomUnlockDialog(Activity activity,  @NonNull ZJTubeAdItem tubeAdItem, @NonNull ZJTubeAdUnlockCallback customUnlockCallback);


    /**
     * 提供解锁用的激励广告位id
     */
    String getUnlockAdPosId(@NonNull ZJTubeAdItem item);


    /**
     * 解锁成功
     */
    void onUnlockSuccess();


    /**
     * 解锁失败
     */
    void onUnlockError(int errorCode, @NonNull String errorMessage);
}
