package com.tt.miniapphost;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tt.miniapphost.entity.HostAppInfo;

/** Stand-in for the host environment: the host's application context, main handler and host info. */
public final class HostEnvironment {
    private static final HostEnvironment INSTANCE = new HostEnvironment();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HostAppInfo hostInfo = new HostAppInfo();

    public static HostEnvironment get() { return INSTANCE; }
    public static HostEnvironment getInst() { return INSTANCE; }
    public static HostEnvironment getInstance() { return INSTANCE; }

    /** The host process's Application. */
    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public HostAppInfo getHostInfo() { return hostInfo; }
    /** The plain host runs mini-programs, not mini-games. */
    public boolean isGame() { return false; }
}
