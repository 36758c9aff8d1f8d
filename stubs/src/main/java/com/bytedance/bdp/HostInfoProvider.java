package com.bytedance.bdp;

import com.tt.miniapphost.HostEnvironment;
import com.tt.miniapphost.entity.HostAppInfo;

/** Stand-in for the runtime's host info provider. */
public final class HostInfoProvider {
    private static final HostInfoProvider INSTANCE = new HostInfoProvider();

    public static HostInfoProvider getInstance() { return INSTANCE; }

    public HostAppInfo getHostInfo() { return HostEnvironment.get().getHostInfo(); }
}
