package com.zenrifen.chuangye.net.model;

/**
 * 登录成功响应的 data 节：token + user。
 */
public class LoginData {

    /** Bearer access token */
    private String token;

    /** 当前用户 */
    private UserInfo user;

    /** 登录响应内联的内测资格 */
    private boolean betaBound;

    /**
     * May be null if the response has no token.
     */
    public String getToken() { return token; }
    public UserInfo getUser() { return user; }
    /** 内测资格：登录响应内联字段 OR user 子对象中的字段。 */
    public boolean isBetaBound() { return betaBound || (user != null && user.isBetaBound()); }

    public void setToken(String token) { this.token = token; }
    public void setUser(UserInfo user) { this.user = user; }
    public void setBetaBound(boolean betaBound) { this.betaBound = betaBound; }
}
