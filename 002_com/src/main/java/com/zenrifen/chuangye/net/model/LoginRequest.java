/*
 * Request body holding an authorization code and an optional invite code, which the one-argument
 * constructor leaves null.
 */
package com.zenrifen.chuangye.net.model;

public class LoginRequest {

    /** 授权码 */
    public String code;

    /** 邀请码 */
    public String inviteCode;

    public LoginRequest(String code) {
        this.code = code;
    }

    public LoginRequest(String code, String inviteCode) {
        this.code = code;
        this.inviteCode = inviteCode;
    }
}
