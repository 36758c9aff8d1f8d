package com.bytedance.ug.sdk.luckycat.api.pendant.depend;

import org.json.JSONObject;

/**
 * Network hooks the pendant uses; both requests return the response text, at most maxLength
 * characters of it.
 */
public interface IPendantViewNetworkConfig {
    String executeGet(int maxLength, String url) throws Exception;

    String executePost(int maxLength, String url, JSONObject json) throws Exception;

    String getUrlPrefix();
}
