/*
 * Verification data with public fields; its two check methods return constants and ignore the
 * fields.
 */
package com.zenrifen.chuangye.net.model;

public class WithdrawVerifyData {
    public String name;
    public String cardNo;
    public boolean isAuth;
    // 是否需要校验手机号（不做），默认 false
    public boolean isCheckPhone() { return false; }
    // 是否需要校验身份证号，默认 true
    public boolean isIdVerify() { return true; }
}
