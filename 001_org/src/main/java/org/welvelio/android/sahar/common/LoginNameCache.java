package org.welvelio.android.sahar.common;

import org.welvelio.android.sahar.common.prefs.UserPrefs;

/**
 * 上次登录用的账号, 登录页用它预先填好手机号。
 */
public class LoginNameCache {

    private static final String KEY_LOGIN_NAME = "loginName";

    public static String getLoginName() {
        return UserPrefs.getString(KEY_LOGIN_NAME);
    }

    public static void saveLoginName(String name) {
        UserPrefs.putString(KEY_LOGIN_NAME, name);
    }
}
