package com.zenrifen.plugin.api;

/**
 * 微信授权结果（插件 API）：成功给出授权码与昵称，失败给出原因。
 */
public interface WechatLoginCallback {
    void onWechatCode(String code, String name);

    void onWechatFail(String message);
}
