package com.zenrifen.plugin.api;

/**
 * 激励视频结果（插件 API，也供宿主内部使用）：发奖时给出交易号，随后关闭；失败给出原因。
 */
public interface RewardedAdCallback {
    void onRewarded(String tradeId);

    void onClosed();

    void onFail(String message);
}
