/*
 * Completion result with the progress, reward and reward type as public strings. The getters
 * return them unchanged, so they may be null.
 */
package com.zenrifen.chuangye.net.model;

public class CompleteResult {
    public String completeProgress;
    public String reward;
    public String rewardType;

    public String getCompleteProgress() {
        return completeProgress;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardType() {
        return rewardType;
    }
}
