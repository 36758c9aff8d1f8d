/*
 * Sends the pendant's GET and POST requests through LuckyCatInnerService and builds its API prefix
 * from that service's host. The service is looked up again on every call.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.config;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantViewNetworkConfig;
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;

import org.json.JSONObject;

public class PendantNetworkConfig implements IPendantViewNetworkConfig {
    @Override
    public String executeGet(int maxLength, String url) throws Exception {
        // The null third argument means no extra request data; only the response body from
        // getContent is returned, and request errors propagate as exceptions.
        return ServiceManager.getInstance().getService(LuckyCatInnerService.class).executeGet(maxLength, url, null).getContent();
    }

    @Override
    public String executePost(int maxLength, String url, JSONObject json) throws Exception {
        return ServiceManager.getInstance().getService(LuckyCatInnerService.class).executePost(maxLength, url, json).getContent();
    }

    @Override
    public String getUrlPrefix() {
        // With a host of h, the prefix is h/luckycat/open/v1/.
        return ServiceManager.getInstance().getService(LuckyCatInnerService.class).getHost() + "/luckycat/open/v1/";
    }
}
