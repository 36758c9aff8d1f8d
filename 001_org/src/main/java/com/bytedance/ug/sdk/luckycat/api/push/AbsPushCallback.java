package com.bytedance.ug.sdk.luckycat.api.push;

/**
 * 推送展示回调
 */
public abstract class AbsPushCallback {
}
