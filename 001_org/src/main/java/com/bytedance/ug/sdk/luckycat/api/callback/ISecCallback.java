package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * 宿主的安全 SDK 回调
 */
public interface ISecCallback {
}
