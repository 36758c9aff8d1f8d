package com.bytedance.bdp;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.miniapphost.HostEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the runtime's persisted subscription store (prefs bdp_subscription): the user key,
 * main switch, kept subscriptions ("sub_" + template id), template infos, dialog configs, the
 * total limit and the time of the last query.
 */
public class SubscriptionStore {
    private static final String USER_KEY = "user_key";
    private static final String MAIN_SWITCH = "main_switch";
    private static final String SUB = "sub_";

    private SharedPreferences prefs() {
        return HostEnvironment.get().getContext().getSharedPreferences("bdp_subscription", Context.MODE_PRIVATE);
    }

    private JSONObject json(String key) {
        String text = prefs().getString(key, null);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Forgets everything but the user key. */
    public void clear() {
        String userKey = getStoredUserKey();
        prefs().edit().clear().putString(USER_KEY, userKey).apply();
    }

    public String getStoredUserKey() { return prefs().getString(USER_KEY, null); }
    public void setUserKey(String key) { prefs().edit().putString(USER_KEY, key).apply(); }

    public boolean isMainSwitchCached() { return prefs().contains(MAIN_SWITCH); }
    public boolean isMainSwitchOn() { return prefs().getBoolean(MAIN_SWITCH, true); }
    public void setMainSwitch(boolean on) { prefs().edit().putBoolean(MAIN_SWITCH, on).apply(); }

    public long getLastQueryTime() { return prefs().getLong("last_query_time", 0); }
    public void setLastQueryTime(long time) { prefs().edit().putLong("last_query_time", time).apply(); }

    public void saveSubscription(String templateId, boolean switchOn, String title) {
        try {
            prefs().edit().putString(SUB + templateId, new JSONObject().put("switch_on", switchOn).put("title", title).toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The kept subscriptions: templates the user is not asked about again. */
    public Set<String> getNoAskTemplates() {
        Set<String> ids = new LinkedHashSet<>();
        for (Map.Entry<String, ?> each : prefs().getAll().entrySet()) {
            if (each.getKey().startsWith(SUB)) ids.add(each.getKey().substring(SUB.length()));
        }
        return ids;
    }

    public boolean isTemplateSwitchOn(String templateId) {
        JSONObject sub = json(SUB + templateId);
        return sub != null && sub.optBoolean("switch_on");
    }

    public String getTemplateTitle(String templateId) {
        JSONObject sub = json(SUB + templateId);
        return sub == null ? null : sub.optString("title");
    }

    public void saveTemplateMsgInfo(TemplateMsgInfo info) {
        try {
            JSONObject saved = new JSONObject(info.getJson().toString()).put("saved_at", System.currentTimeMillis());
            prefs().edit().putString("tpl_" + info.getTemplateId(), saved.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public TemplateMsgInfo loadTemplateMsgInfo(String templateId) {
        JSONObject info = json("tpl_" + templateId);
        return info == null ? null : new TemplateMsgInfo(templateId, info);
    }

    public void saveAuthShowConfig(int type, int timesType, AuthShowConfig config) {
        prefs().edit().putString("auth_" + type + "-" + timesType, config.toJson().toString()).apply();
    }

    public AuthShowConfig loadAuthShowConfig(int type, int timesType) {
        JSONObject config = json("auth_" + type + "-" + timesType);
        return config == null ? null : AuthShowConfig.fromJson(config);
    }

    public void saveTotalLimit(TotalLimit limit) { prefs().edit().putString("total_limit", limit.json.toString()).apply(); }

    public TotalLimit loadTotalLimit() {
        JSONObject limit = json("total_limit");
        return limit == null ? null : new TotalLimit(limit);
    }
}
