package com.zenrifen.plugin.api;

/**
 * 微信商家打款结果（插件 API）。
 */
public interface WechatTransferCallback {
    void onFail(String message);
}
