package com.bytedance.ug.sdk.luckycat.api.pendant.config;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantViewEventConfig;
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;

import org.json.JSONObject;

/**
 * Forwards both log channels unchanged to the inner service, which is looked up on each call.
 */
public class PendantViewEventConfig implements IPendantViewEventConfig {
    @Override
    public void onALogEvent(int i, String s, String s1, Throwable throwable) {
        ServiceManager.getInstance().getService(LuckyCatInnerService.class).onALogEvent(i, s, s1, throwable);
    }

    @Override
    public void onAppLogEvent(String s, JSONObject jsonObject) {
        ServiceManager.getInstance().getService(LuckyCatInnerService.class).onAppLogEvent(s, jsonObject);
    }
}
