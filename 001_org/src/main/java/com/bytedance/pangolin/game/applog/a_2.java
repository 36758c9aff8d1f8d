package com.bytedance.pangolin.game.applog;

import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangolin.game.b_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 游戏 SDK 与 AppLog 的桥：启动、埋点、公共参数
 */
public class a_2 {

    /**
     * 启动 AppLog；宿主自带 applog 或未接入 AppLog 时跳过
     */
    public static void a(PangrowthGameConfig config) {
        if (config.getApplog() != null || !g()) {
            return;
        }
        InitConfig initConfig = config.getApplogInitConfig();
        if (initConfig == null) {
            initConfig = new InitConfig(config.getAppId(), config.getChannel());
        }
        AppLog.init(b_2.m.getApplication(), initConfig);
    }

    public static void d(String event, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, params.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        e(event, json);
    }

    /**
     * 只有配置打开 enableEvent 时才上报
     */
    public static void e(String event, JSONObject params) {
        if (b_2.m.isEnableEvent() && g()) {
            AppLog.onEventV3(event, params);
        }
    }

    public static void f(HashMap<String, Object> header) {
        if (g()) {
            AppLog.setHeaderInfo(header);
        }
    }

    /**
     * 宿主是否接入了 AppLog
     */
    public static boolean g() {
        try {
            Class.forName("com.bytedance.applog.AppLog");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 能否从 AppLog 取 did
     */
    public static boolean h() {
        return g();
    }
}
