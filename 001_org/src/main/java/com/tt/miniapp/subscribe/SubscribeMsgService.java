/*
 * Holds a mini app's subscription-message state for the current user and syncs it with three
 * server endpoints: query, update and report. The read accessors call initSubscription first,
 * which picks a user key from the session and may start a background QuerySubscriptionTask; they
 * then answer from the persistent SubscriptionStore in localStore. initAuthShowInfo answers from
 * cached template info when every requested template is cached, and otherwise runs
 * queryAuthShowInfoOnline. Online results are written to localStore and, through the wrapping
 * callback, into the in-memory authShowConfigs, templateMsgInfos and totalLimit. Every network
 * call runs as a Task on the IO executor and reports back through a callback interface that
 * extends ErrorCallback.
 */
package com.tt.miniapp.subscribe;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bytedance.bdp.AuthShowConfig;
import com.bytedance.bdp.ErrorCode;
import com.bytedance.bdp.ErrorCodeMapper;
import com.bytedance.bdp.HttpClient;
import com.bytedance.bdp.HttpRequest;
import com.bytedance.bdp.HttpResponse;
import com.bytedance.bdp.SubscribeAuthItem;
import com.bytedance.bdp.SubscriptionItem;
import com.bytedance.bdp.SubscriptionStore;
import com.bytedance.bdp.Task;
import com.bytedance.bdp.TaskExecutor;
import com.bytedance.bdp.TemplateMsgInfo;
import com.bytedance.bdp.ThreadUtils;
import com.bytedance.bdp.TotalLimit;
import com.tt.miniapp.AppBrandApplication;
import com.tt.miniapp.ServiceBase;
import com.tt.miniapp.manager.Session;
import com.tt.miniapp.manager.SessionManager;
import com.tt.miniapp.settings.UrlConfig;
import com.tt.miniapp.util.NetworkUtils;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppHost;
import com.tt.miniapphost.HostEnvironment;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.entity.HostAppInfo;
import com.tt.miniapphost.util.KeyUtils;
import com.tt.miniapphost.util.LogUtils;
import com.tt.miniapphost.util.SafeJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeMsgService extends ServiceBase {

    /**
     * Keyed by "type-timesType" built from a template's two ints, so type 1 with timesType 2 is
     * stored under "1-2".
     */
    private ArrayMap<String, AuthShowConfig> authShowConfigs = new ArrayMap<>();
    /**
     * Template info keyed by template id; initAuthShowInfo fills it and getTemplateMsgInfo and
     * reportSubscriptions read it, so lookups return null for templates never passed through
     * initAuthShowInfo.
     */
    private ArrayMap<String, TemplateMsgInfo> templateMsgInfos = new ArrayMap<>();
    /**
     * Stays null until initAuthShowInfo finds a cached limit or the online query returns one.
     */
    private TotalLimit totalLimit;
    /**
     * Hash of the session user id, or of the fixed "AnonymousUser" text when nobody is logged in;
     * isUserUpdate compares it with the key saved in localStore.
     */
    private String userKey;
    /**
     * Either flag being true makes initSubscription return at once; notifyUserUpdate clears both
     * so the next accessor runs initialization again.
     */
    AtomicBoolean initDone = new AtomicBoolean(false);
    AtomicBoolean initializing = new AtomicBoolean(false);
    SubscriptionStore localStore = new SubscriptionStore();

    private SubscribeMsgService(AppBrandApplication app) {
        super(app);
    }

    /**
     * Synchronized on the service, so while one caller waits on lock below, other initSubscription
     * callers block on this monitor for up to the same 2 seconds. The async flag only gates the
     * periodic refresh branch; every caller shown passes true.
     */
    private synchronized void initSubscription(boolean async) {
        if (initDone.get()) {
            return;
        }
        if (initializing.get()) {
            return;
        }
        AppBrandLogger.info("SubscribeMsgService", "initSubscription");
        Session currentSession = SessionManager.getCurrentSession();
        // With no session or a logged-out session the cached data is wiped and initialization
        // counts as done without any network call.
        if (currentSession == null || !currentSession.loggedIn) {
            AppBrandLogger.info("SubscribeMsgService", "user not login");
            userKey = KeyUtils.hash("AnonymousUser");
            localStore.clear();
            initDone.set(true);
            initializing.set(false);
            return;
        }

        userKey = KeyUtils.hash(currentSession.userId);
        initializing.set(true);

        // isUserUpdate has side effects: when the key differs it saves the new key and clears the
        // store before returning true.
        if (isUserUpdate()) {
            // A new user has an empty store, so the query is started on the IO executor and this
            // thread waits for it on lock.
            TaskExecutor.execute(
                    new QuerySubscriptionTask(this, null),
                    ThreadUtils.getIoExecutor(), true
            );

            // wait() needs the lock's monitor; it returns after 2000 ms at most, or sooner if lock
            // is notified. An interrupt is only logged and initialization carries on.
            synchronized (lock) {
                try {
                    AppBrandLogger.info("SubscribeMsgService", "wait querySubscription online ......");
                    lock.wait(2000);
                } catch (InterruptedException e) {
                    AppBrandLogger.error("SubscribeMsgService", "", e);
                }
            }
        } else {
            boolean shouldRefresh = false;
            // Refreshes the same user's data only when the last query is older than 2 hours
            // (7,200,000 ms) and a network is available; a query 3 hours old with network triggers
            // one, one 1 hour old does not.
            if (async && System.currentTimeMillis() - localStore.getLastQueryTime() > 2 * 60 * 60 * 1000
                    && NetworkUtils.isNetworkAvailable(HostEnvironment.get().getContext())) {
                shouldRefresh = true;
            }

            if (shouldRefresh) {
                TaskExecutor.execute(
                        new QuerySubscriptionTask(this, null),
                        ThreadUtils.getIoExecutor(), true
                );
            }
        }
    }

    public boolean checkMainSwitchSimple() {
        // Reads the cached flag directly, without running initSubscription first.
        return localStore.isMainSwitchCached();
    }

    public boolean isUserUpdate() {
        String oldUserKey = localStore.getStoredUserKey();

        // Stored key null or different counts as a new user; TextUtils.equals treats two nulls as
        // equal.
        if (TextUtils.equals(userKey, oldUserKey)) {
            return false;
        }

        // Saving the key here means a second call with the same userKey returns false.
        localStore.setUserKey(userKey);
        localStore.clear();
        return true;
    }

    /**
     * Monitor that initSubscription waits on after starting the first query for a new user.
     */
    final Object lock = new Object();

    /**
     * The userId argument is not used; only the two flags are reset.
     */
    public void notifyUserUpdate(String userId) {
        initializing.set(false);
        initDone.set(false);
    }

    @WorkerThread
    public Set<SubscriptionItem> getNoAskSubscriptions() {
        // Runs initSubscription through getNoAskTemplates, then builds one item per template id
        // with its title and switch state from localStore; the LinkedHashSet keeps the order in
        // which they were added.
        Set<String> noAskTemplates = getNoAskTemplates();
        LinkedHashSet<SubscriptionItem> subscriptionItems = new LinkedHashSet<>();
        if (noAskTemplates.isEmpty()) {
            return subscriptionItems;
        }

        for (String templateId : noAskTemplates) {
            SubscriptionItem item = new SubscriptionItem(templateId);
            String templateTitle = localStore.getTemplateTitle(templateId);
            boolean switchOn = localStore.isTemplateSwitchOn(templateId);
            item.setTitle(templateTitle);
            item.setSwitchOn(switchOn);
            subscriptionItems.add(item);
        }
        return subscriptionItems;
    }

    @WorkerThread
    public Set<String> getNoAskTemplates() {
        initSubscription(true);
        return localStore.getNoAskTemplates();
    }

    public boolean isLocalMainSwitchOn() {
        // No initSubscription call, so it can run on the main thread; the settings screen uses it
        // for the switch's first state.
        return localStore.isMainSwitchOn();
    }

    @WorkerThread
    public boolean isMainSwitchOn() {
        initSubscription(true);
        return localStore.isMainSwitchOn();
    }

    public void recordMainSwitch(boolean value) {
        // Writes only to localStore; nothing is sent to the server.
        localStore.setMainSwitch(value);
    }

    @WorkerThread
    public boolean isTemplateMsgNoAsk(String templateId) {
        initSubscription(true);
        Set<String> templates = localStore.getNoAskTemplates();
        // A null template set from the store counts as "not no-ask".
        if (templates == null) {
            return false;
        }

        return templates.contains(templateId);
    }

    @WorkerThread
    public boolean isTemplateMsgSwitchOn(String templateId) {
        initSubscription(true);
        return localStore.isTemplateSwitchOn(templateId);
    }

    /**
     * sync query templateMsgList
     */
    @WorkerThread
    public synchronized void initAuthShowInfo(JSONArray tplIds, final AuthShowInfoCallback callback) {
        if (TaskExecutor.isMainThread()) {
            LogUtils.warn("SubscribeMsgService", "should not call on main thread");
        }
        // A cached limit replaces the field; when none is cached, the field keeps its earlier
        // value.
        TotalLimit totalLimit = localStore.loadTotalLimit();
        if (totalLimit != null) {
            this.totalLimit = totalLimit;
            AppBrandLogger.info("SubscribeMsgService", "cached totalLimit = " + totalLimit.toString());
        }

        boolean isLocalStoreUse = true;
        boolean needUpdate = false;
        AuthShowConfig localAuthConfig = null;
        for (int i = 0; i < tplIds.length(); i++) {
            String tplId = tplIds.optString(i);
            TemplateMsgInfo localTemplateMsgInfo = localStore.loadTemplateMsgInfo(tplId);
            if (localTemplateMsgInfo == null) {
                isLocalStoreUse = false;
                break;
            }

            // The popup config comes only from the first template's type and timesType; later
            // templates do not change it.
            if (i == 0) {
                int type = localTemplateMsgInfo.getType();
                int timesType = localTemplateMsgInfo.getTimesType();
                localAuthConfig = localStore.loadAuthShowConfig(type, timesType);
                authShowConfigs.put(type + "-" + timesType, localAuthConfig);
                AppBrandLogger.info("SubscribeMsgService", "type = " + type + " timesType = " + timesType + " cached auth show config =  " + localAuthConfig.toString());
            }

            templateMsgInfos.put(tplId, localTemplateMsgInfo);
            AppBrandLogger.info("SubscribeMsgService", "cached templateMsgInfo = " + localTemplateMsgInfo.toString());
            // One stale entry is enough to refresh the whole list in the background after the
            // cached answer is returned.
            if (localTemplateMsgInfo.isNeedUpdate()) {
                needUpdate = true;
            }
        }

        if (isLocalStoreUse) {
            AppBrandLogger.info("SubscribeMsgService", "query templateInfo from local cache");
            if (callback != null) {
                callback.onAuthShowInfo(localAuthConfig, this.totalLimit, this.templateMsgInfos);
            }
            if (needUpdate) {
                AppBrandLogger.info("SubscribeMsgService", "async update templateInfo");
                // With a null callback, the background refresh updates only localStore; the
                // in-memory maps keep the cached values until the next call.
                queryAuthShowInfoOnline(tplIds, null, true);
            }
        } else {
            AppBrandLogger.info("SubscribeMsgService", "sync query templateInfo");
            // Called with async false, and the comment above calls this the synchronous path. The
            // wrapping callback copies the result into the service's fields before forwarding it
            // to the caller.
            queryAuthShowInfoOnline(
                    tplIds, new AuthShowInfoCallback() {
                        @Override
                        public void onAuthShowInfo(AuthShowConfig authShowConfig, TotalLimit totalLimit, ArrayMap<String, TemplateMsgInfo> templateMsgList) {
                            SubscribeMsgService.this.totalLimit = totalLimit;
                            // ArrayMap iterates in its own key order, not tplIds order, so the
                            // config is keyed by the first non-null template in that order, and
                            // the loop stops after it.
                            for (TemplateMsgInfo templateMsgInfo : templateMsgList.values()) {
                                if (templateMsgInfo == null) {
                                    continue;
                                }

                                int type = templateMsgInfo.getType();
                                int timesType = templateMsgInfo.getTimesType();
                                SubscribeMsgService.this.authShowConfigs.put(type + "-" + timesType, authShowConfig);
                                break;
                            }

                            if (SubscribeMsgService.this.templateMsgInfos == null) {
                                SubscribeMsgService.this.templateMsgInfos = templateMsgList;
                            } else {
                                // putAll keeps entries from earlier calls and overwrites ids that
                                // appear again.
                                SubscribeMsgService.this.templateMsgInfos.putAll(templateMsgList);
                            }

                            if (callback != null) {
                                // The caller gets the merged map, which can include templates from
                                // earlier requests as well as this one.
                                callback.onAuthShowInfo(authShowConfig, SubscribeMsgService.this.totalLimit, SubscribeMsgService.this.templateMsgInfos);
                            }
                        }

                        @Override
                        public void onNetworkError(@NonNull String msg) {
                            // Network and server errors are passed straight through; none of the
                            // service's fields change on these paths.
                            if (callback != null) {
                                callback.onNetworkError(msg);
                            }
                        }

                        @Override
                        public void onServerError(@NonNull ErrorCode errorCode, @NonNull String msg) {
                            if (callback != null) {
                                callback.onServerError(errorCode, msg);
                            }
                        }
                    }, false
            );
        }
    }

    /**
     * get auth show config from server, include template config, common config, limit
     */
    public void queryAuthShowInfoOnline(final JSONArray tplIds, final AuthShowInfoCallback callback, boolean async) {
        // The network check runs on the calling thread, so a missing network is reported before
        // any task is scheduled.
        if (!NetworkUtils.isNetworkAvailable(HostEnvironment.get().getContext())) {
            if (callback != null) {
                callback.onNetworkError("network error");
            }
            return;
        }

        TaskExecutor.execute(
                new Task() {
                    @Override
                    public void run() {
                        // POST to the query URL with the app id, host aid and the raw id array;
                        // the async flag is passed unchanged to TaskExecutor.execute.
                        HttpRequest request = new HttpRequest(UrlConfig.get().getQueryUrl(),
                                "POST", true);
                        AppInfoEntity appInfo = AppHost.get().getAppInfo();
                        HostAppInfo hostAppInfo = HostEnvironment.get().getHostInfo();

                        request.addParam("app_id", appInfo.appId);
                        request.addParam("aid", hostAppInfo.getAid());
                        request.addParam("tpl_ids", tplIds);

                        HttpResponse response = HttpClient.getInstance().execute(request);
                        // A null response or empty body becomes SERVER_ERROR with nothing written
                        // to localStore.
                        if (response == null || TextUtils.isEmpty(response.getBody())) {
                            if (callback != null) {
                                callback.onServerError(ErrorCode.SERVER_ERROR, "service error");
                            }
                            return;
                        }

                        AppBrandLogger.info("SubscribeMsgService", "query templateInfo, result = " + response.getBody());
                        JSONObject resultObj = new SafeJson(response.getBody()).toJsonObject();
                        // A missing err_no reads as 0 and is treated as success. Other codes are
                        // mapped to an ErrorCode, and the message is formatted as
                        // "<code>==<err_tips>".
                        int errCode = resultObj.optInt("err_no");
                        if (errCode != 0) {
                            ErrorCode errorCode = ErrorCodeMapper.fromCode(errCode);
                            String errTip = resultObj.optString("err_tips");
                            if (callback != null) {
                                callback.onServerError(errorCode, errCode + "==" + errTip);
                            }
                            return;
                        }

                        JSONObject limitObj = resultObj.optJSONObject("total_limit");
                        TotalLimit totalLimit = new TotalLimit(limitObj);

                        // Title, subtitle and show_always come from the top level of the response,
                        // not from each template's entry.
                        AuthShowConfig authShowConfig = new AuthShowConfig();
                        authShowConfig.setTitle(resultObj.optString("title"));
                        authShowConfig.setSubTitle(resultObj.optString("sub_title"));
                        authShowConfig.setShowAlways(resultObj.optBoolean("show_always"));

                        JSONObject tplData = resultObj.optJSONObject("tpl_data");

                        ArrayMap<String, TemplateMsgInfo> templateInfos = new ArrayMap<>();
                        // Both ints default to 1 and change only if the template at index 0 has an
                        // entry in tpl_data; if index 0 is missing, the config is saved under type
                        // 1, timesType 1.
                        int type = 1;
                        int timesType = 1;
                        if (tplData != null) {
                            for (int i = 0; i < tplIds.length(); i++) {
                                String tplId = tplIds.optString(i);
                                JSONObject tplObj = tplData.optJSONObject(tplId);
                                // Ids missing from tpl_data are skipped, so the result map can
                                // hold fewer entries than tplIds, or none when tpl_data is absent.
                                if (tplObj == null) {
                                    continue;
                                }

                                TemplateMsgInfo templateMsgInfo = new TemplateMsgInfo(tplId, tplObj);
                                templateInfos.put(tplId, templateMsgInfo);

                                if (i == 0) {
                                    type = templateMsgInfo.getType();
                                    timesType = templateMsgInfo.getTimesType();
                                }
                            }
                        }

                        // Everything is saved to localStore before the callback, so the next
                        // initAuthShowInfo can serve these ids from cache even when the callback
                        // is null.
                        localStore.saveAuthShowConfig(type, timesType, authShowConfig);
                        localStore.saveTotalLimit(totalLimit);

                        Collection<TemplateMsgInfo> templateMsgInfoList = templateInfos.values();
                        for (TemplateMsgInfo templateMsgInfo : templateMsgInfoList) {
                            localStore.saveTemplateMsgInfo(templateMsgInfo);
                        }

                        if (callback != null) {
                            callback.onAuthShowInfo(authShowConfig, totalLimit, templateInfos);
                        }
                    }
                }, ThreadUtils.getIoExecutor(), async
        );
    }

    /**
     * A null list returns without calling the callback. A missing network reports onNetworkError
     * before any task is queued.
     */
    public void updateSubscriptions(
            final boolean mainSwitch,
            final List<SubscriptionItem> subscriptions,
            final UpdateCallback callback
    ) {
        if (subscriptions == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(HostEnvironment.get().getContext())) {
            if (callback != null) {
                callback.onNetworkError("network error");
            }
            return;
        }
        TaskExecutor.execute(
                new Task() {
                    @Override
                    public void run() {
                        HttpRequest request = new HttpRequest(
                                UrlConfig.get().getUpdateUrl(),
                                "POST", true
                        );
                        // Sends the requested main switch and every item's JSON as "switches"; the
                        // session id header is added only when a session with a non-empty id
                        // exists.
                        request.addParam("aid", HostEnvironment.get().getHostInfo().getAid());
                        request.addParam("app_id", AppHost.get().getAppInfo().appId);
                        request.addParam("main_switch", mainSwitch);

                        JSONArray subscriptionArr = new JSONArray();
                        for (SubscriptionItem it : subscriptions) {
                            subscriptionArr.put(it.toJson());
                        }
                        request.addParam("switches", subscriptionArr);

                        Session session = SessionManager.getCurrentSession();
                        if (session != null && !TextUtils.isEmpty(session.sessionId)) {
                            request.addHeader("X-Tma-Host-Sessionid", session.sessionId);
                        }

                        HttpResponse response = HttpClient.getInstance().execute(request);
                        if (response != null && !TextUtils.isEmpty(response.getBody())) {
                            JSONObject jsonObject = new SafeJson(response.getBody()).toJsonObject();
                            int errCode = jsonObject.optInt("err_no");
                            if (errCode == 0) {
                                // On success, localStore takes the server's returned values; this
                                // local mainSwitch shadows the requested one.
                                boolean mainSwitch = jsonObject.optBoolean("main_switch");
                                JSONArray data = jsonObject.optJSONArray("switches");
                                localStore.setMainSwitch(mainSwitch);
                                ArrayList<SubscriptionItem> stored = new ArrayList<>();
                                // The loop assumes a "switches" array is present in a success
                                // response; each returned item is saved with its id, switch state
                                // and title.
                                for (int i = 0; i < data.length(); i++) {
                                    SubscriptionItem subscription = new SubscriptionItem(data.optJSONObject(i));
                                    localStore.saveSubscription(subscription.getTemplateId(), subscription.isSwitchOn(), subscription.getTitle());
                                    stored.add(subscription);
                                }
                                if (callback != null) {
                                    AppBrandLogger.warn("SubscriptionSettingsActivity", "update subscription success, mainSwitch = " + mainSwitch + " subscriptions = " + stored);
                                    callback.onSuccess(mainSwitch, stored);
                                }
                            } else {
                                ErrorCode errorCode = ErrorCodeMapper.fromCode(errCode);
                                // On LOGIN_DENY the requested main switch (the method parameter)
                                // is still written locally; other server errors leave localStore
                                // unchanged.
                                if (errorCode == ErrorCode.LOGIN_DENY) {
                                    localStore.setMainSwitch(mainSwitch);
                                }
                                String errTip = jsonObject.optString("err_tips");
                                AppBrandLogger.warn("SubscribeMsgService", "updateSubscriptions error ,errCode = " + errCode + " errMsg = " + errTip);
                                if (callback != null) {
                                    callback.onServerError(errorCode, errCode + "==" + errTip);
                                }
                            }
                        } else {
                            if (callback != null) {
                                // A null or empty response reports SERVER_ERROR and changes
                                // nothing locally.
                                callback.onServerError(
                                        ErrorCode.SERVER_ERROR,
                                        "service error"
                                );
                            }
                        }

                    }
                }, ThreadUtils.getIoExecutor(), true
        );
    }

    public AuthShowConfig getAuthShowConfig(int type, int timesType) {
        // Reads from localStore, not from the in-memory authShowConfigs map that initAuthShowInfo
        // fills.
        return localStore.loadAuthShowConfig(type, timesType);
    }

    public TemplateMsgInfo getTemplateMsgInfo(String templateId) {
        // In-memory only, so this returns null until initAuthShowInfo has loaded the id.
        return templateMsgInfos.get(templateId);
    }

    public TotalLimit getTotalLimit() {
        // Null until initAuthShowInfo has set a limit from cache or from the server.
        return totalLimit;
    }

    /**
     * Shared error half of every callback below: no network, or a failed server call with a mapped
     * ErrorCode and a formatted message.
     */
    interface ErrorCallback {
        void onNetworkError(@NonNull String msg);

        void onServerError(@NonNull ErrorCode errorCode, @NonNull String msg);
    }

    /**
     * A null list reports onEmpty; an empty non-null list is still sent. The task is scheduled
     * with async false.
     */
    public void reportSubscriptions(
            final List<SubscribeAuthItem> userSubscriptions,
            final ReportCallback callback
    ) {
        if (userSubscriptions == null) {
            if (callback != null) {
                callback.onEmpty("subscribe auth list empty");
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(HostEnvironment.get().getContext())) {
            if (callback != null) {
                callback.onNetworkError("network error");
            }
            return;
        }

        TaskExecutor.execute(
                new Task() {
                    @Override
                    public void run() {
                        AppBrandLogger.info("SubscribeMsgService",
                                "reportSubscriptions, userSubscriptions = " + userSubscriptions
                        );
                        HttpRequest request = new HttpRequest(
                                UrlConfig.get().getReportUrl(), "POST", true
                        );

                        request.addParam("app_id", AppHost.get().getAppInfo().appId);
                        request.addParam("aid", HostEnvironment.get().getHostInfo().getAid());

                        JSONArray subscriptions = new JSONArray();
                        for (SubscribeAuthItem it : userSubscriptions) {
                            subscriptions.put(it.toJson());
                        }
                        request.addParam("subscriptions", subscriptions);

                        // extra is sent as a JSON string holding the mini app's name and version;
                        // if a put fails, the error is logged and the partial object is still
                        // sent.
                        JSONObject extra = new SafeJson("{}").toJsonObject();
                        try {
                            extra.put("mp_name", AppHost.get().getAppInfo().appName);
                            extra.put("mp_version", AppHost.get().getAppInfo().appVersion);
                        } catch (JSONException e) {
                            AppBrandLogger.errorWithThrowable("SubscribeMsgService", "", e);
                        }
                        request.addParam("extra", extra.toString());

                        Session session = SessionManager.getCurrentSession();
                        if (session != null && !TextUtils.isEmpty(session.sessionId)) {
                            request.addHeader("X-Tma-Host-Sessionid", session.sessionId);
                        }

                        HttpResponse response = HttpClient.getInstance().execute(request);
                        if (response == null || TextUtils.isEmpty(response.getBody())) {
                            if (callback != null) {
                                callback.onServerError(
                                        ErrorCode.SERVER_ERROR, "service error"
                                );
                            }
                            return;
                        }

                        JSONObject jsonObj = new SafeJson(response.getBody()).toJsonObject();
                        int errCode = jsonObj.optInt("err_no");
                        if (errCode == 0) {
                            JSONObject result = jsonObj.optJSONObject("result");
                            ArrayMap<String, String> failedTemplates = new ArrayMap<>();
                            for (SubscribeAuthItem it : userSubscriptions) {
                                String tplId = it.getTemplateId();
                                // Only a value of 1 counts as success; a template absent from
                                // result reads as 0 and is recorded as "fail". The warning below
                                // is logged for every template, whatever its result.
                                int tplResult = result.optInt(tplId);
                                if (1 != tplResult) {
                                    failedTemplates.put(tplId, "fail");
                                }
                                AppBrandLogger.warn("SubscribeMsgService", "subscribe template fail templateId:", tplId, "result:", tplResult);
                                // Items marked for saving are persisted with their on/off choice.
                                // The title comes from in-memory templateMsgInfos, or is empty
                                // when initAuthShowInfo never loaded that id.
                                if (it.isSave()) {
                                    TemplateMsgInfo templateMsgInfo = SubscribeMsgService.this.getTemplateMsgInfo(tplId);
                                    String templateTitle = templateMsgInfo != null ? templateMsgInfo.getContent() : "";
                                    localStore.saveSubscription(tplId, it.isOn(), templateTitle);
                                }
                            }

                            if (callback != null) {
                                // An empty map means every template returned 1.
                                callback.onSuccess(failedTemplates);
                            }
                        } else {
                            ErrorCode errorCode = ErrorCodeMapper.fromCode(errCode);
                            String errTip = jsonObj.optString("err_tips");
                            AppBrandLogger.warn("SubscribeMsgService", "report subscribe fail, err_no = " + errCode + " err_tip = " + errTip);
                            if (callback != null) {
                                callback.onServerError(errorCode, errCode + "==" + errTip);
                            }
                        }

                    }
                }, ThreadUtils.getIoExecutor(), false
        );
    }

    public interface SubscriptionsCallback extends ErrorCallback {
        void onSubscriptions(int errCode, List<SubscriptionItem> subscriptions);
    }

    public interface UpdateCallback extends ErrorCallback {
        /**
         * Receives the server's main switch and the item list rebuilt from its response, not the
         * values that were sent.
         */
        void onSuccess(boolean mainSwitch, List<SubscriptionItem> subscriptions);
    }

    public interface ReportCallback extends ErrorCallback {
        void onEmpty(@NonNull String msg);

        /**
         * failedTemplates maps each template id whose result was not 1 to the text "fail".
         */
        void onSuccess(ArrayMap<String, String> failedTemplates);
    }

    public interface AuthShowInfoCallback extends ErrorCallback {
        /**
         * The map can include templates from earlier calls when it comes through
         * initAuthShowInfo's online path.
         */
        void onAuthShowInfo(
                AuthShowConfig authShowConfig,
                TotalLimit totalLimit,
                ArrayMap<String, TemplateMsgInfo> templateMsgList);
    }
}
