package com.bytedance.bdp;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the user's answer to one template in the subscribe dialog: on or off, and whether to keep it. */
public class SubscribeAuthItem {
    private final String templateId;
    private final boolean on;
    private final boolean save;

    public SubscribeAuthItem(String templateId, boolean on, boolean save) {
        this.templateId = templateId;
        this.on = on;
        this.save = save;
    }

    public String getTemplateId() { return templateId; }
    public boolean isOn() { return on; }
    public boolean isSave() { return save; }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("tpl_id", templateId).put("switch_on", on).put("save", save);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public String toString() { return toJson().toString(); }
}
