package com.zj.zjsdk.api.bid;

/**
 * 竞价广告标记接口
 */
public interface IBid {
}
