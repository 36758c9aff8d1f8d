package com.bytedance.bdp;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the runtime's JSON builder: text that is no JSON object gives an empty one. */
public class JsonWrapper {
    private final JSONObject json;

    public JsonWrapper() { json = new JSONObject(); }

    public JsonWrapper(String text) {
        JSONObject parsed;
        try {
            parsed = text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public JsonWrapper(JSONObject json) { this.json = json == null ? new JSONObject() : json; }

    public JsonWrapper put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject build() { return json; }
}
