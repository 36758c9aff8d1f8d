/*
 * Reads the login token and builds a JSON session object from it and the stored user profile.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrifen.chuangye.net.model.UserInfo;

import org.json.JSONObject;

/**
 * 从 {@code FishPondData} 读取登录 Token。
 */
public abstract class SessionTokenHelper {

    public static SharedPreferences getSessionPrefs(Context context) {
        return context.getSharedPreferences("FishPondData", Context.MODE_PRIVATE);
    }

    /**
     * Never returns null: a null context or a missing token gives an empty string.
     */
    public static String getToken(Context context) {
        if (context == null) {
            return "";
        }
        String raw = getSessionPrefs(context).getString("token", "");
        return raw != null ? raw : "";
    }

    /**
     * 构建 {@code sessionJson}：{@code {"id":...,"nickname":"","avatar":"","token":"<token>"}}；无 Token 或无用户 ID 时返回空串。
     */
    public static String buildSessionJson(Context context) {
        String token = getToken(context);
        if (token.isEmpty()) {
            return "";
        }
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // The stored profile wins, and the userId preference is read only when no profile is
        // saved. A saved profile with id 0 therefore gives an empty result without checking the
        // preference. Example: token "t", no profile, userId 42 gives id 42 with empty nickname
        // and avatar.
        long userId = userInfo != null ? userInfo.getId()
                : getSessionPrefs(context).getLong("userId", 0);
        if (userId <= 0) {
            return "";
        }
        String nickname = userInfo != null && userInfo.getNickname() != null
                ? userInfo.getNickname()
                : "";
        String avatar = userInfo != null && userInfo.getAvatar() != null
                ? userInfo.getAvatar()
                : "";
        try {
            JSONObject session = new JSONObject();
            session.put("id", userId);
            session.put("nickname", nickname);
            session.put("avatar", avatar);
            session.put("token", token);
            return session.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }
}
