package com.tt.miniapphost;

import android.util.Log;

import java.util.Arrays;

/** Stand-in for the mini-program host's logger: writes every call to android.util.Log. */
public final class AppBrandLogger {
    private AppBrandLogger() {}

    static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object m : msgs) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(m instanceof Throwable ? Log.getStackTraceString((Throwable) m)
                    : m instanceof Object[] ? Arrays.toString((Object[]) m) : String.valueOf(m));
        }
        return sb.toString();
    }

    public static void debug(String tag, Object... msgs) { Log.d(tag, join(msgs)); }
    public static void log(String tag, Object... msgs) { Log.d(tag, join(msgs)); }
    public static void i(String tag, Object... msgs) { Log.i(tag, join(msgs)); }
    public static void info(String tag, Object... msgs) { Log.i(tag, join(msgs)); }
    public static void warn(String tag, Object... msgs) { Log.w(tag, join(msgs)); }
    public static void e(String tag, Object... msgs) { Log.e(tag, join(msgs)); }
    public static void error(String tag, Object... msgs) { Log.e(tag, join(msgs)); }
    public static void errorWithThrowable(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
