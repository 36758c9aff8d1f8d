package com.bytedance.bdp;

/** Stand-in for the runtime's base of per-app services. */
public abstract class BaseService {
    private final AppContext baseContext;

    public BaseService(AppContext context) { baseContext = context; }

    public AppContext getBaseContext() { return baseContext; }

    public abstract String getNetworkType();
}
