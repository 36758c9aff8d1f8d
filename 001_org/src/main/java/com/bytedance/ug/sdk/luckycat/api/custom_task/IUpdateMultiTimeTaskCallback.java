package com.bytedance.ug.sdk.luckycat.api.custom_task;

/**
 * 多次任务进度更新的回调
 */
public interface IUpdateMultiTimeTaskCallback {
}
