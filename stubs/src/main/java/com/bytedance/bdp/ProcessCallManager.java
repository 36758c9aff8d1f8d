package com.bytedance.bdp;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/** Stand-in for the runtime's cross-process calls; with no other processes, the call gets no data. */
public final class ProcessCallManager {
    private ProcessCallManager() {}

    public static void callProcessAsync(String processName, String method, CrossProcessDataEntity data, IpcCallback callback) {
        if (callback != null && !callback.isCancelled()) callback.onIpcCallback(null);
    }
}
