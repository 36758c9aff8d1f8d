package com.zenrifen.plugin.api;

/**
 * 宿主能力（插件 API）：插件通过它取登录态、接口地址，拉起微信授权、打款、激励视频等。
 */
public interface PluginHost {
    String getToken();

    /** 插件后端地址：<base>p/<projectId>/ */
    String apiBase();

    void wechatLogin(WechatLoginCallback callback);

    void wechatMerchantTransfer(String openid, String amount, String authToken, WechatTransferCallback callback);

    void showRewardedAd(RewardedAdCallback callback);

    void showDuoyouPlayable();

    void toast(String message);

    void close();
}
