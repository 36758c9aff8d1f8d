/*
 * Builds a request that sets exactly one contact channel: email, qq, wechat or xhs.
 */
package com.zenrifen.chuangye.net.model;

public class UserContactRequest {

    private String email;
    private String qq;
    private String wechat;
    private String xhs;

    /**
     * The constructor is private, so the static factories are the only way to create a request.
     * That guarantees that one field is filled.
     */
    private UserContactRequest() {
    }

    public static UserContactRequest email(String value) {
        UserContactRequest request = new UserContactRequest();
        // Null becomes "", so the chosen field is never null. The other three fields stay null,
        // which tells the request apart from one that clears them with an empty string.
        request.email = value == null ? "" : value;
        return request;
    }

    public static UserContactRequest qq(String value) {
        UserContactRequest request = new UserContactRequest();
        request.qq = value == null ? "" : value;
        return request;
    }

    public static UserContactRequest wechat(String value) {
        UserContactRequest request = new UserContactRequest();
        request.wechat = value == null ? "" : value;
        return request;
    }

    public static UserContactRequest xhs(String value) {
        UserContactRequest request = new UserContactRequest();
        request.xhs = value == null ? "" : value;
        return request;
    }
}
