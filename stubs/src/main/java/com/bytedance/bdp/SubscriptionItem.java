package com.bytedance.bdp;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for one subscribed message template: id, title and switch ({"tpl_id","title","switch_on"}). */
public class SubscriptionItem {
    private final String templateId;
    private String title;
    private boolean switchOn;

    public SubscriptionItem(String templateId) { this.templateId = templateId; }

    public SubscriptionItem(JSONObject json) {
        templateId = json.optString("tpl_id");
        title = json.optString("title");
        switchOn = json.optBoolean("switch_on");
    }

    public String getTemplateId() { return templateId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isSwitchOn() { return switchOn; }
    public void setSwitchOn(boolean switchOn) { this.switchOn = switchOn; }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("tpl_id", templateId).put("title", title).put("switch_on", switchOn);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public String toString() { return toJson().toString(); }
}
