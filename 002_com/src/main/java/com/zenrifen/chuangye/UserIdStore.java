package com.zenrifen.chuangye;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住本机上次登录的用户 ID；换了账号登录时，清掉上一个账号留在本机的数据。
 */
public abstract class UserIdStore {

    public static void clearForUser(Context context, long userId) {
        SharedPreferences prefs = context.getSharedPreferences("FishPondUserId", Context.MODE_PRIVATE);
        long last = prefs.getLong("last_user_id", 0);
        if (last != 0 && last != userId) {
            UserInfoStore.clearUserInfo();
            context.getSharedPreferences("inbox_like_badge", Context.MODE_PRIVATE).edit().clear().apply();
            HomeDataCache.projectList = null;
        }
        prefs.edit().putLong("last_user_id", userId).apply();
    }
}
