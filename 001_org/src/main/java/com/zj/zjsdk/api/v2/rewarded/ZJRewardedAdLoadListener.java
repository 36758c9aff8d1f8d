package com.zj.zjsdk.api.v2.rewarded;

import com.zj.zjsdk.api.v2.ZJLoadListener;

public interface ZJRewardedAdLoadListener extends ZJLoadListener<ZJRewardedAd> {
}
