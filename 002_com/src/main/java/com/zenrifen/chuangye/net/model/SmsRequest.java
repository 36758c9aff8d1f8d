/*
 * Carries a phone number and a flag asking whether to check that the phone already exists.
 */
package com.zenrifen.chuangye.net.model;

public class SmsRequest {
    private boolean checkPhoneExists;
    private String phone;

    public SmsRequest(String phone, boolean checkPhoneExists) {
        this.phone = phone;
        this.checkPhoneExists = checkPhoneExists;
    }
}
