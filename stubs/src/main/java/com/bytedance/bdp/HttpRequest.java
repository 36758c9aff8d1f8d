package com.bytedance.bdp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the runtime's HTTP request: url, method, params (sent as a JSON body) and headers. */
public class HttpRequest {
    final String url;
    final String method;
    final JSONObject params = new JSONObject();
    final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest(String url, String method, boolean jsonBody) {
        this.url = url;
        this.method = method;
    }

    public void addParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addHeader(String key, String value) { headers.put(key, value); }
}
