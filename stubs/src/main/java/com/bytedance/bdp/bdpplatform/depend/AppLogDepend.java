package com.bytedance.bdp.bdpplatform.depend;

import org.json.JSONObject;

/**
 * Stand-in for a mini-game platform hook that the host implements: analytics events.
 */
public interface AppLogDepend {
    void onEvent(String event, JSONObject param);
}
