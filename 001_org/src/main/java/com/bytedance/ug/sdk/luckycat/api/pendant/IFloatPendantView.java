package com.bytedance.ug.sdk.luckycat.api.pendant;

/**
 * 悬浮挂件视图
 */
public interface IFloatPendantView {
}
