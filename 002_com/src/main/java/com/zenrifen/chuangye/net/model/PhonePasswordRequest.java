package com.zenrifen.chuangye.net.model;

/** Phone and password request. Empty optional fields are set to null. */
public class PhonePasswordRequest {
    public String phone;
    public String password;
    public String password2;
    /** Optional invite code. */
    public String inviteCode;

    public PhonePasswordRequest(String phone, String password, String password2, String inviteCode) {
        this.phone = phone;
        this.password = password;
        // An empty or null confirmation and invite code become null. Phone and password are kept
        // as given, even when empty.
        this.password2 = password2 == null || password2.isEmpty() ? null : password2;
        this.inviteCode = inviteCode == null || inviteCode.isEmpty() ? null : inviteCode;
    }
}
