package com.garlaren.dsp.internal.log;

import android.util.Log;

/**
 * SDK 内部日志，转给 android.util.Log
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
