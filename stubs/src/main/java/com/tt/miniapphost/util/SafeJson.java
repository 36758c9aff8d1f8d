package com.tt.miniapphost.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the host's JSON helper: text that is no JSON object gives an empty object. */
public final class SafeJson {
    private final String text;

    public SafeJson(String text) { this.text = text; }

    public JSONObject toJsonObject() {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
