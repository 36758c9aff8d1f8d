/*
 * Request body that carries only the new nickname, set once in the constructor.
 */
package com.zenrifen.chuangye.net.model;

/**
 * 用户信息更新请求体，只包含昵称。
 */
public class ModifyUserRequest {

    private String nickname;

    public ModifyUserRequest(String nickname) {
        this.nickname = nickname;
    }
}
