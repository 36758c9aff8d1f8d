package com.bytedance.ug.sdk.luckycat.utils;

import android.util.Log;

/**
 * LuckyCat 日志
 */
public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
