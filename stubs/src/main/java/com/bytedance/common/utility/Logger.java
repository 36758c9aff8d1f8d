package com.bytedance.common.utility;

import android.util.Log;

/**
 * Stand-in for the vendor's common logger: android.util.Log with a minimum level (default DEBUG).
 */
public final class Logger {
    private static int level = Log.DEBUG;

    private Logger() {
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
}
