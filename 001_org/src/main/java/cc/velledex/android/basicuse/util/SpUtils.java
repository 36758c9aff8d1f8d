package cc.velledex.android.basicuse.util;

import android.content.Context;
import android.content.SharedPreferences;

import cc.velledex.android.basicuse.common.StackApplication;

/**
 * 应用的SharedPreferences（文件名"app_prefs"）。几个名字是同一个方法。
 */
public class SpUtils {

    private static SharedPreferences prefs() {
        return StackApplication.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** 按值的类型保存（String、Boolean、Integer、Long、Float），null删除 */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }
}
