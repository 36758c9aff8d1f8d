package com.bytedance.bdp;

import org.json.JSONObject;

/** Stand-in for the runtime's message with binary data for the JS core. */
public class ArrayBufferData {
    private final JSONObject data;

    public ArrayBufferData(JSONObject data) { this.data = data; }

    @Override public String toString() { return String.valueOf(data); }
}
