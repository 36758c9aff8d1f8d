package com.bytedance.pangolin.game.user;

/**
 * 保存宿主最近一次传入的用户信息
 */
public class EPUserInfoManager {
    private static final EPUserInfoManager sInstance = new EPUserInfoManager();

    private volatile UserInfo userInfo;

    public static EPUserInfoManager getInstance() {
        return sInstance;
    }

    public void updateUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
