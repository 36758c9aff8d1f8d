package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * 登录结果回调
 */
public interface ILoginCallback {
    void loginSuccess();

    void loginFailed(int code, String message);
}
