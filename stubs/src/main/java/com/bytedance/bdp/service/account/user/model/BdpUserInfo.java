package com.bytedance.bdp.service.account.user.model;

/**
 * Stand-in for the mini-game platform's user info, filled by the host's account hook.
 */
public class BdpUserInfo {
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
