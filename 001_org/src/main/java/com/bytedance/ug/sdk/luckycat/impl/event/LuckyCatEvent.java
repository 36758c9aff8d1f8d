package com.bytedance.ug.sdk.luckycat.impl.event;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService;
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that send SDK events through the inner service captured when the class loads.
 */
public class LuckyCatEvent {

    private final static LuckyCatInnerService sLuckyCatInnerService;

    static {
        // Runs once when the class initializes; a missing service here makes every later call fail
        // with a null pointer.
        sLuckyCatInnerService = ServiceManager.getInstance().getService(LuckyCatInnerService.class);
    }

    public static void onAppLogEvent(String tag, JSONObject jsonObj) {
        sLuckyCatInnerService.onAppLogEvent(tag, jsonObj);
    }

    public static void sendInitErrorCallEvent(String error) {
        JSONObject json = new JSONObject();
        // The put is caught so the event is still sent, possibly with an empty payload.
        try {
            json.put("type", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This event stores the error under "type", while sendInitErrorEvent uses "error".
        sLuckyCatInnerService.onAppLogEvent("luckycat_sdk_init_error_call_event", json);
    }

    public static void sendInitErrorEvent(String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sLuckyCatInnerService.onAppLogEvent("luckycat_sdk_init_error", json);
    }

    public static void sendInitEvent(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sLuckyCatInnerService.onAppLogEvent("luckycat_sdk_init", json);
    }

    /**
     * Always reports failure; the two error strings describe which stage failed.
     */
    public static void sendLoginResultEvent(String apiError, String authError) {
        try {
            JSONObject json = new JSONObject();
            json.put("is_succ", "failed");
            json.put("api_error", apiError);
            json.put("auth_error", authError);
            // Here the send is inside the try, so a JSON failure drops the whole event.
            sLuckyCatInnerService.onAppLogEvent("luckycat_login_result", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendLoginResultSuccess() {
        try {
            JSONObject json = new JSONObject();
            json.put("is_succ", "succ");
            sLuckyCatInnerService.onAppLogEvent("luckycat_login_result", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendOpenManViewClickEvent() {
        JSONObject json = new JSONObject();
        try {
            // isLogin is queried twice, so both fields can differ if the login state changes in
            // between.
            json.put("is_login", sLuckyCatInnerService.isLogin() ? 1 : 0);
            json.put("is_show_big_redpacket", (sLuckyCatInnerService.isLogin()) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sLuckyCatInnerService.onAppLogEvent("luckycat_host_main_view_click", json);
    }
}
