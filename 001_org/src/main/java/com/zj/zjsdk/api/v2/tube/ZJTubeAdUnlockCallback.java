package com.zj.zjsdk.api.v2.tube;

/**
 * 自定义解锁回调
 */
public interface ZJTubeAdUnlockCallback {
}
