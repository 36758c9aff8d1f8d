package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

/**
 * Stand-in for the short-drama SDK (DJX): unlocking a locked episode. The player asks
 * unlockFlowStart, the host confirms how; with a host ad the player asks showCustomAd and unlocks
 * when the ad reports a verified reward; unlockFlowEnd tells the outcome (null = unlocked).
 */
public interface IDJXDramaUnlockListener {
    enum UnlockErrorStatus { REWARD_NOT_VERIFIED, CANCELLED }

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String adId);

        void onRewardVerify(DJXRewardAdResult result);
    }

    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map ext);

    void showCustomAd(DJXDrama drama, CustomAdCallback callback);

    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus errorStatus, Map ext);
}
