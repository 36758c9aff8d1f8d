package com.tt.miniapphost.util;

import android.util.Log;

/** Stand-in for the host's debug logger. */
public final class DebugLogger {
    private DebugLogger() {}

    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
