package com.zj.zjsdk;

/**
 * 广告用户
 */
public class ZjUser {
    public final String userId;

    public ZjUser(String userId) {
        this.userId = userId;
    }
}
