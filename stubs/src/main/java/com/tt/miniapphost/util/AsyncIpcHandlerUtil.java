package com.tt.miniapphost.util;

import android.net.Uri;

import com.bytedance.bdp.AsyncIpcHandler;
import com.bytedance.bdp.IpcCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the host's IPC binding of schemas: a caller that waits for the outcome of a schema
 * binds its callback to the schema (query parameter ipc_callback_id); the relay that opens the
 * schema gets a handler that answers that callback once.
 */
public final class AsyncIpcHandlerUtil {
    static final String KEY = "ipc_callback_id";
    private static final Map<String, IpcCallback> WAITING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private AsyncIpcHandlerUtil() {}

    /** Returns the schema with the callback bound to it. */
    public static String bindSchema(String schema, IpcCallback callback) {
        String id = String.valueOf(NEXT_ID.incrementAndGet());
        WAITING.put(id, callback);
        return Uri.parse(schema).buildUpon().appendQueryParameter(KEY, id).build().toString();
    }

    public static AsyncIpcHandler getAsyncIpcHandler(Uri schema) {
        if (schema == null || !schema.isHierarchical()) return null;
        String id = schema.getQueryParameter(KEY);
        IpcCallback callback = id == null ? null : WAITING.remove(id);
        return callback == null ? null : new AsyncIpcHandler(callback);
    }
}
