/*
 * Helpers that put a value into a JSONObject and swallow any failure, so callers never handle
 * JSONException themselves.
 */
package com.kwad.sdk.api.loader;

import android.text.TextUtils;

import org.json.JSONObject;

class JsonUtil {

    public JsonUtil() {
    }

    public static void putValue(JSONObject json, String key, String value) {
        try {
            // A null json makes put throw, and the catch absorbs it, so the call quietly does
            // nothing.
            json.put(key, value);
        } catch (Throwable ignore) {
            //ignore
        }
    }

    public static void putValue(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (Throwable ignore) {
            //ignore
        }
    }

    public static void putValue(JSONObject json, String key, JSONObject object) {
        // Unlike the other overloads, this one skips a null object, a null json or an empty key up
        // front instead of relying on the catch.
        if (object == null || json == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            json.put(key, object);
        } catch (Throwable ignore) {
        }
    }
}
