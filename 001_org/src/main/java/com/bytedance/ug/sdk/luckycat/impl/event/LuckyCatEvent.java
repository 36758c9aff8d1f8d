/*
 * Each helper builds a small JSON payload and sends it as an analytics event under a fixed event
 * name. Init, init-error, login-result and main-view-click events are covered.
 */
package com.bytedance.ug.sdk.luckycat.impl.event;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService;
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that send SDK events through the inner service, looked up on each call so that a
 * service registered after this class loads is still found.
 */
public class LuckyCatEvent {

    private static LuckyCatInnerService service() {
        return ServiceManager.getInstance().getService(LuckyCatInnerService.class);
    }

    public static void onAppLogEvent(String tag, JSONObject jsonObj) {
        service().onAppLogEvent(tag, jsonObj);
    }

    /**
     * Puts the value under "type", unlike sendInitErrorEvent, which uses "error". If put fails,
     * the event is still sent with an empty payload.
     */
    public static void sendInitErrorCallEvent(String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        service().onAppLogEvent("luckycat_sdk_init_error_call_event", json);
    }

    public static void sendInitErrorEvent(String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        service().onAppLogEvent("luckycat_sdk_init_error", json);
    }

    /**
     * If put throws, the stack trace is printed and the event still goes out without the "type"
     * key.
     */
    public static void sendInitEvent(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        service().onAppLogEvent("luckycat_sdk_init", json);
    }

    /**
     * The payload always carries is_succ "failed", so this method reports failures only; a null
     * apiError or authError leaves that key out.
     */
    public static void sendLoginResultEvent(String apiError, String authError) {
        try {
            JSONObject json = new JSONObject();
            json.put("is_succ", "failed");
            json.put("api_error", apiError);
            json.put("auth_error", authError);
            // The send sits inside the try, so if a put throws, no event is sent, unlike the init
            // helpers.
            service().onAppLogEvent("luckycat_login_result", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendLoginResultSuccess() {
        try {
            JSONObject json = new JSONObject();
            json.put("is_succ", "succ");
            service().onAppLogEvent("luckycat_login_result", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendOpenManViewClickEvent() {
        JSONObject json = new JSONObject();
        try {
            // the big red packet is the one shown to new users
            json.put("is_login", service().isLogin() ? 1 : 0);
            // The service is looked up again for each flag and once more for the send; a missing
            // value from either lookup makes that key absent but still sends the event.
            json.put("is_show_big_redpacket", (service().isNewUser()) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        service().onAppLogEvent("luckycat_host_main_view_click", json);
    }
}
