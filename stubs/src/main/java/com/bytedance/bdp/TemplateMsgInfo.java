package com.bytedance.bdp;

import org.json.JSONObject;

/** Stand-in for a message template's info ({"type","times_type","content"}); kept a day, then refreshed. */
public class TemplateMsgInfo {
    static final long MAX_AGE_MS = 24 * 60 * 60 * 1000L;
    private final String templateId;
    private final JSONObject json;

    public TemplateMsgInfo(String templateId, JSONObject json) {
        this.templateId = templateId;
        this.json = json;
    }

    public String getTemplateId() { return templateId; }
    public int getType() { return json.optInt("type", 1); }
    public int getTimesType() { return json.optInt("times_type", 1); }
    public String getContent() { return json.optString("content"); }

    public boolean isNeedUpdate() { return System.currentTimeMillis() - json.optLong("saved_at", 0) > MAX_AGE_MS; }

    JSONObject getJson() { return json; }

    @Override public String toString() { return templateId + json; }
}
