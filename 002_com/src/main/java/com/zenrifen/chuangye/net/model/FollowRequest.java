/*
 * Request body pairing a code with a user id, where a null code becomes "".
 */
package com.zenrifen.chuangye.net.model;

/** 关注请求体。 */
public class FollowRequest {
    private final String code;
    private final long userId;

    public FollowRequest(String code, long userId) {
        this.code = code == null ? "" : code;
        this.userId = userId;
    }
}
