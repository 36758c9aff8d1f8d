package com.bytedance.bdp.appbase.base.log;

import android.util.Log;

/** Stand-in for the runtime's logger. */
public final class BdpLogger {
    private BdpLogger() {}

    public static void info(String tag, Object... msgs) { Log.i(tag, java.util.Arrays.toString(msgs)); }
}
