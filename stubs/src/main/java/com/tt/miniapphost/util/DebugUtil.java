package com.tt.miniapphost.util;

/** Stand-in for the host's debug switch: on when the setting host.debug is "true". */
public final class DebugUtil {
    private DebugUtil() {}

    public static boolean isDebug() { return Boolean.getBoolean("host.debug"); }
}
