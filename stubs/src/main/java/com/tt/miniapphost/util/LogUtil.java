package com.tt.miniapphost.util;

import android.util.Log;

/** Stand-in for the host's log helper. */
public final class LogUtil {
    private LogUtil() {}

    public static void log(String tag, String msg) { Log.d(tag, msg); }
}
