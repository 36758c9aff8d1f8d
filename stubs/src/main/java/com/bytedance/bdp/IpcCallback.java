package com.bytedance.bdp;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/** Stand-in for the runtime's IPC reply callback; a cancelled callback gets no reply. */
public abstract class IpcCallback {
    private volatile boolean cancelled;

    public abstract void onIpcCallback(CrossProcessDataEntity data);

    public void cancel() { cancelled = true; }

    public boolean isCancelled() { return cancelled; }
}
