package com.bytedance.bdp;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/** Stand-in for the runtime's IPC handler: answers the waiting caller's callback. */
public class AsyncIpcHandler {
    private final IpcCallback callback;

    public AsyncIpcHandler(IpcCallback callback) { this.callback = callback; }

    public void callback(CrossProcessDataEntity data) {
        if (!callback.isCancelled()) callback.onIpcCallback(data);
    }
}
