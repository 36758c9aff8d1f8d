package com.bytedance.bdp.plugin.core;

import com.bytedance.bdp.BdpApp;
import com.bytedance.bdp.BdpService;
import com.bytedance.bdp.BdpServiceInfo;

import java.util.List;
import java.util.Map;

/** Stand-in for the runtime's plug-in contribution interface. */
public interface PluginProvider {
    List<BdpApp> getBdpApps();

    List<BdpServiceInfo> getServiceList();

    Map<String, Class<? extends BdpService>> getServiceClassMap();
}
