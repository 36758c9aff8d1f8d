package com.bytedance.bdp.cpapi.lynx.service.impl.netstate;

import com.bytedance.bdp.AppContext;

/** Stand-in for the runtime's network monitor of an app context; the plain host monitors nothing more. */
public class NetworkMonitor {
    public NetworkMonitor(AppContext context) {}
}
