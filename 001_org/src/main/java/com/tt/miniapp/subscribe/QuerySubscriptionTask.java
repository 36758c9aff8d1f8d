package com.tt.miniapp.subscribe;

import android.text.TextUtils;

import com.bytedance.bdp.ErrorCode;
import com.bytedance.bdp.ErrorCodeMapper;
import com.bytedance.bdp.HttpClient;
import com.bytedance.bdp.HttpRequest;
import com.bytedance.bdp.HttpResponse;
import com.bytedance.bdp.SubscriptionItem;
import com.tt.miniapp.manager.Session;
import com.tt.miniapp.manager.SessionManager;
import com.tt.miniapp.settings.UrlConfig;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppHost;
import com.tt.miniapphost.HostEnvironment;
import com.tt.miniapphost.util.SafeJson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 向服务端查询当前用户的订阅（总开关和各模板开关），存入本地并记下查询时间；
 * 结束后放开 initSubscription 的等待。
 */
class QuerySubscriptionTask implements Runnable {
    private final SubscribeMsgService service;
    private final SubscribeMsgService.SubscriptionsCallback callback;

    QuerySubscriptionTask(SubscribeMsgService service, SubscribeMsgService.SubscriptionsCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            query();
        } finally {
            service.initDone.set(true);
            service.initializing.set(false);
            synchronized (service.lock) {
                service.lock.notifyAll();
            }
        }
    }

    private void query() {
        HttpRequest request = new HttpRequest(UrlConfig.get().getSubscriptionsUrl(), "POST", true);
        request.addParam("app_id", AppHost.get().getAppInfo().appId);
        request.addParam("aid", HostEnvironment.get().getHostInfo().getAid());
        Session session = SessionManager.getCurrentSession();
        if (session != null && !TextUtils.isEmpty(session.sessionId)) {
            request.addHeader("X-Tma-Host-Sessionid", session.sessionId);
        }
        HttpResponse response = HttpClient.getInstance().execute(request);
        if (response == null || TextUtils.isEmpty(response.getBody())) {
            if (callback != null) {
                callback.onServerError(ErrorCode.SERVER_ERROR, "service error");
            }
            return;
        }
        JSONObject result = new SafeJson(response.getBody()).toJsonObject();
        int errCode = result.optInt("err_no");
        if (errCode != 0) {
            AppBrandLogger.warn("SubscribeMsgService", "querySubscriptions error, errCode = " + errCode);
            if (callback != null) {
                callback.onServerError(ErrorCodeMapper.fromCode(errCode), errCode + "==" + result.optString("err_tips"));
            }
            return;
        }
        service.localStore.setMainSwitch(result.optBoolean("main_switch", true));
        List<SubscriptionItem> subscriptions = new ArrayList<>();
        JSONArray switches = result.optJSONArray("switches");
        for (int i = 0; switches != null && i < switches.length(); i++) {
            SubscriptionItem item = new SubscriptionItem(switches.optJSONObject(i));
            service.localStore.saveSubscription(item.getTemplateId(), item.isSwitchOn(), item.getTitle());
            subscriptions.add(item);
        }
        service.localStore.setLastQueryTime(System.currentTimeMillis());
        if (callback != null) {
            callback.onSubscriptions(errCode, subscriptions);
        }
    }
}
