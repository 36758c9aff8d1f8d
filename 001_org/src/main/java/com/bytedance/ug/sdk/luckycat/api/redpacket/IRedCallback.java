package com.bytedance.ug.sdk.luckycat.api.redpacket;

/**
 * 红包回调
 */
public interface IRedCallback {
}
