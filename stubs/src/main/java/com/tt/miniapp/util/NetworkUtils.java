package com.tt.miniapp.util;

import android.content.Context;

/** Stand-in: the runtime's other name for NetUtil. */
public final class NetworkUtils {
    private NetworkUtils() {}

    public static boolean isNetworkAvailable(Context context) { return NetUtil.isNetworkAvailable(context); }
}
