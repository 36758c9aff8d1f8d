package com.bytedance.pangolin.game.user;

/**
 * 宿主传给小游戏的用户信息
 */
public class UserInfo {
    public String avatarUrl;
    public String nickName;
    public String gender;
    public String language;
    public String country;
    public boolean isLogin;
    public String userId;
    public String sessionId;
    public String did;
}
