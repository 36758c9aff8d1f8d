package org.welvelio.android.sahar.common;

import org.welvelio.android.sahar.common.prefs.UserPrefs;

/**
 * 登录用户的 id 和类型, 读自 UserPrefs。
 */
public class SessionHelper {

    public static long getUserId() {
        return UserPrefs.getUid();
    }

    /** 用户类型的文字形式 */
    public static String getUserType() {
        return String.valueOf(UserPrefs.getUserType());
    }
}
