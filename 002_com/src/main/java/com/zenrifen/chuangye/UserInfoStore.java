/*
 * Stores the logged-in user's profile as one Gson JSON string in the FishPondUser preferences.
 * Every read parses it again; nothing is cached in memory.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenrifen.chuangye.net.model.UserInfo;

/**
 * 登录用户信息本地存储。
 */
public abstract class UserInfoStore {

    private static final String PREFS_NAME = "FishPondUser";
    private static final String KEY_USER_INFO_JSON = "user_info_json";

    public static SharedPreferences getPrefs() {
        return FishPondApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存登录用户信息到本地。
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // A null profile is ignored rather than clearing the stored one; clearUserInfo does the
        // clearing.
        if (userInfo == null) return;
        String json = new Gson().toJson(userInfo);
        getPrefs().edit().putString(KEY_USER_INFO_JSON, json).apply();
    }

    /**
     * 从本地读取已存的用户信息。
     *
     * @return 未保存或解析失败时返回 null
     */
    public static UserInfo getUserInfo() {
        SharedPreferences sp = getPrefs();
        String json = sp.getString(KEY_USER_INFO_JSON, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed JSON gives null, the same as nothing saved, so callers cannot tell the two
        // apart.
        try {
            return new Gson().fromJson(json, UserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 清除本地用户信息。
     */
    public static void clearUserInfo() {
        getPrefs().edit().remove(KEY_USER_INFO_JSON).apply();
    }

    public static long getUserId() {
        UserInfo userInfo = getUserInfo();
        // Returns 0 when no profile is stored, and also when the stored profile has id 0.
        return userInfo != null ? userInfo.getId() : 0;
    }
}
