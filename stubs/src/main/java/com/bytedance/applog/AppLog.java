package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the AppLog analytics SDK (its server can't be had): starting it registers the
 * device locally (a random device id); events and the header go to the log.
 */
public final class AppLog {
    private static String did = "";

    private AppLog() {
    }

    public static synchronized void init(Context context, InitConfig config) {
        if (did.isEmpty()) {
            did = UUID.randomUUID().toString();
        }
        Log.i("AppLog", "start app " + config.appId + " channel " + config.channel);
    }

    public static synchronized String getDid() {
        return did;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", event + " " + params);
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
        Log.i("AppLog", "header " + header);
    }
}
