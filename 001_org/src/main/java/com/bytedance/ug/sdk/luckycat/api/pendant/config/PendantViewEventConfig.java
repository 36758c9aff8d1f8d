/*
 * Forwards the pendant's log events and analytics events unchanged to LuckyCatInnerService. The
 * service is looked up on every call.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.config;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantViewEventConfig;
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;

import org.json.JSONObject;

public class PendantViewEventConfig implements IPendantViewEventConfig {
    @Override
    public void onALogEvent(int level, String tag, String msg, Throwable tr) {
        ServiceManager.getInstance().getService(LuckyCatInnerService.class).onALogEvent(level, tag, msg, tr);
    }

    @Override
    public void onAppLogEvent(String event, JSONObject params) {
        ServiceManager.getInstance().getService(LuckyCatInnerService.class).onAppLogEvent(event, params);
    }
}
