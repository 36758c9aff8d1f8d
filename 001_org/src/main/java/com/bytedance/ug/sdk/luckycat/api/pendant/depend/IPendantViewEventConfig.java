/*
 * Declares the pendant's two event sinks: leveled log lines with an optional throwable, and named
 * analytics events.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.depend;

import org.json.JSONObject;

public interface IPendantViewEventConfig {
    void onALogEvent(int logLevel, String tag, String tr, Throwable e);

    void onAppLogEvent(String tag, JSONObject jsonObj);
}
