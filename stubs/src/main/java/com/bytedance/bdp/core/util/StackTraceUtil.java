package com.bytedance.bdp.core.util;

/** Stand-in for the runtime's stack trace helper: the exception and `count` frames from `from`. */
public final class StackTraceUtil {
    private StackTraceUtil() {}

    public static String getStackInfo(Throwable t, int from, int count) {
        StringBuilder sb = new StringBuilder(String.valueOf(t));
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = from; i < trace.length && i < from + count; i++) sb.append("\n\tat ").append(trace[i]);
        return sb.toString();
    }
}
