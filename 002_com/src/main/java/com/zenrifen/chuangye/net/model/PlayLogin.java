/*
 * Carries an ok flag and a token, and getToken turns a missing token into "".
 */
package com.zenrifen.chuangye.net.model;

/** 试玩登录响应 */
public class PlayLogin {
    private boolean ok;
    private String token;

    public boolean isOk() { return ok; }
    public String getToken() { return token != null ? token : ""; }
}
