package com.tt.miniapphost.util;

import android.util.Log;

/** Stand-in for the host's log helper. */
public final class LogUtils {
    private LogUtils() {}

    public static void warn(String tag, String msg) { Log.w(tag, msg); }
}
