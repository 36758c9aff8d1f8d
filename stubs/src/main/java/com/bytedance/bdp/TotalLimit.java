package com.bytedance.bdp;

import org.json.JSONObject;

/** Stand-in for the server's limit on subscriptions ({"total_limit":{...}}), kept as sent. */
public class TotalLimit {
    final JSONObject json;

    public TotalLimit(JSONObject json) { this.json = json == null ? new JSONObject() : json; }

    @Override public String toString() { return json.toString(); }
}
