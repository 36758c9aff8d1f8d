package com.tt.miniapp.util;

import android.content.Context;

/** Stand-in for the runtime's network check. */
public final class NetUtil {
    private NetUtil() {}

    public static boolean isNetworkAvailable(Context context) {
        return com.bytedance.bdp.common.net.NetUtil.isNetAvailable(context);
    }
}
