package org.welvelio.android.sahar.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.bean.user.UserBean;

/**
 * 登录状态和用户资料的存储。UserSession、SessionHelper、RoleChecker、LoginNameCache 都读这里的键,
 * 所以任何一处写入的登录状态, 其他地方都能读到。
 */
public class UserPrefs {

    public static final String NAME = "sahar_user";

    static final String KEY_TOKEN = "token";
    static final String KEY_UID = "uid";
    static final String KEY_USER = "user";
    static final String KEY_USER_TYPE = "userType";
    static final String KEY_LOGGED_IN = "loggedIn";
    static final String KEY_CURRENT_ROLE = "currentRole";
    static final String KEY_AGREE_PRIVACY = "agreePrivacy";
    static final String KEY_MOBILEPHONE = "mobilephone";
    static final String KEY_ID_CARD_NO = "idCardNo";
    static final String KEY_AVATAR = "avatar";
    static final String KEY_REAL_NAME = "realName";
    static final String KEY_USERNAME = "username";
    static final String KEY_LOGIN_NAME = "loginName";

    private static UserBean user;

    public static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getToken() {
        return getString(KEY_TOKEN);
    }

    public static void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public static void saveToken(String token) {
        setToken(token);
    }

    public static long getUid() {
        return prefs().getLong(KEY_UID, 0);
    }

    public static void setUid(long uid) {
        prefs().edit().putLong(KEY_UID, uid).apply();
    }

    /** 保存用户资料, 同时记下 uid 和资料里的手机号、身份证号、头像、姓名 */
    public static void setUser(UserBean bean) {
        user = bean;
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_USER, bean == null ? "" : new Gson().toJson(bean));
        if (bean != null) {
            editor.putLong(KEY_UID, bean.getUid());
            if (bean.getMobilephone() != null) editor.putString(KEY_MOBILEPHONE, bean.getMobilephone());
            if (bean.getId_card_no() != null) editor.putString(KEY_ID_CARD_NO, bean.getId_card_no());
            if (bean.getProfile_photo() != null) editor.putString(KEY_AVATAR, bean.getProfile_photo());
            if (bean.getReal_name() != null) editor.putString(KEY_REAL_NAME, bean.getReal_name());
        }
        editor.apply();
    }

    public static void saveUser(UserBean bean) {
        setUser(bean);
    }

    public static UserBean getUser() {
        if (user == null) {
            String json = getString(KEY_USER);
            user = json.isEmpty() ? null : new Gson().fromJson(json, UserBean.class);
        }
        return user;
    }

    public static int getUserType() {
        return prefs().getInt(KEY_USER_TYPE, 0);
    }

    public static void setUserType(int userType) {
        prefs().edit().putInt(KEY_USER_TYPE, userType).apply();
    }

    public static void saveUserType(int userType) {
        setUserType(userType);
    }

    public static boolean isLoggedIn() {
        return prefs().getBoolean(KEY_LOGGED_IN, false) && !getToken().isEmpty();
    }

    public static void onLoggedIn() {
        prefs().edit().putBoolean(KEY_LOGGED_IN, true).apply();
    }

    public static void markLoggedIn() {
        onLoggedIn();
    }

    /** 丢掉内存里的用户资料, 下次从存储里重新读 */
    public static void refresh() {
        user = null;
    }

    /** 退出登录: 清掉登录状态, 保留是否同意隐私政策和登录名 */
    public static void clear() {
        boolean agree = isAgreePrivacy();
        String loginName = getString(KEY_LOGIN_NAME);
        prefs().edit().clear().putBoolean(KEY_AGREE_PRIVACY, agree).putString(KEY_LOGIN_NAME, loginName).apply();
        user = null;
    }

    public static int getCurrentRole() {
        return prefs().getInt(KEY_CURRENT_ROLE, 0);
    }

    public static void setCurrentRole(int role) {
        prefs().edit().putInt(KEY_CURRENT_ROLE, role).apply();
    }

    public static boolean isAgreePrivacy() {
        return prefs().getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public static void setAgreePrivacy(boolean agree) {
        prefs().edit().putBoolean(KEY_AGREE_PRIVACY, agree).apply();
    }

    public static String getMobilephone() {
        return getString(KEY_MOBILEPHONE);
    }

    public static void setMobilephone(String mobilephone) {
        putString(KEY_MOBILEPHONE, mobilephone);
    }

    public static String getIdCardNo() {
        return getString(KEY_ID_CARD_NO);
    }

    public static void setIdCardNo(String idCardNo) {
        putString(KEY_ID_CARD_NO, idCardNo);
    }

    public static String getAvatar() {
        return getString(KEY_AVATAR);
    }

    public static void setAvatar(String avatar) {
        putString(KEY_AVATAR, avatar);
    }

    public static String getRealName() {
        return getString(KEY_REAL_NAME);
    }

    public static void setRealName(String realName) {
        putString(KEY_REAL_NAME, realName);
    }

    public static String getUsername() {
        return getString(KEY_USERNAME);
    }

    public static void saveUsername(String username) {
        putString(KEY_USERNAME, username);
    }
}
