package com.tt.miniapphost.util;

import android.net.Uri;

import com.bytedance.bdp.AsyncIpcHandler;

/** Stand-in: the host's other name for AsyncIpcHandlerUtil. */
public final class IpcHandlerUtil {
    private IpcHandlerUtil() {}

    public static AsyncIpcHandler getAsyncIpcHandler(Uri schema) {
        return AsyncIpcHandlerUtil.getAsyncIpcHandler(schema);
    }
}
