package com.zj.zjsdk.api.v2.rewarded;

/**
 * 服务端验证监听
 */
public interface ZJRewardedAdSSVListener {
}
