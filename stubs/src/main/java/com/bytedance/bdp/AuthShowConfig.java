package com.bytedance.bdp;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the subscribe dialog's texts: title, subtitle and whether it always shows. */
public class AuthShowConfig {
    private String title;
    private String subTitle;
    private boolean showAlways;

    public void setTitle(String title) { this.title = title; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public void setShowAlways(boolean showAlways) { this.showAlways = showAlways; }

    JSONObject toJson() {
        try {
            return new JSONObject().put("title", title).put("sub_title", subTitle).put("show_always", showAlways);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static AuthShowConfig fromJson(JSONObject json) {
        AuthShowConfig config = new AuthShowConfig();
        config.title = json.optString("title");
        config.subTitle = json.optString("sub_title");
        config.showAlways = json.optBoolean("show_always");
        return config;
    }

    @Override public String toString() { return toJson().toString(); }
}
