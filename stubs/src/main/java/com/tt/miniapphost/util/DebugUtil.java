package com.tt.miniapphost.util;

import android.util.Log;

/** Stand-in for the host's debug switch: on when the setting host.debug is "true". */
public final class DebugUtil {
    private DebugUtil() {}

    public static boolean isDebug() { return Boolean.getBoolean("host.debug"); }

    public static void outputError(String tag, Object... msgs) { Log.e(tag, java.util.Arrays.toString(msgs)); }
}
