/*
 * Implements PluginProvider with no content: getBdpApps, getServiceList and getServiceClassMap
 * each return null rather than an empty list or map, so callers must handle null from all three.
 */
package com.tt.miniapp;

import androidx.annotation.Keep;

import com.bytedance.bdp.BdpApp;
import com.bytedance.bdp.BdpService;
import com.bytedance.bdp.BdpServiceInfo;
import com.bytedance.bdp.plugin.core.PluginProvider;

import java.util.List;
import java.util.Map;

@Keep
public class MiniAppPluginProvider implements PluginProvider {

    @Override
    public List<BdpApp> getBdpApps() {
        return null;
    }

    @Override
    public List<BdpServiceInfo> getServiceList() {
        return null;
    }

    @Override
    public Map<String, Class<? extends BdpService>> getServiceClassMap() {
        return null;
    }
}
