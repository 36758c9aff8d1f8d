/*
 * Request body that pairs a phone number with its SMS verification code, both fixed at
 * construction.
 */
package com.zenrifen.chuangye.net.model;

public class BindPhoneRequest {
    private String phone;
    private String smsCode;

    public BindPhoneRequest(String phone, String smsCode) {
        this.phone = phone;
        this.smsCode = smsCode;
    }
}
