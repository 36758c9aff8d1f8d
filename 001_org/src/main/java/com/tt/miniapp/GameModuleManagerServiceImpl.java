/*
 * Supplies the game-specific parts of the mini-app runtime behind the GameModuleManagerService
 * interface. fetchModuleSpecificApiHandler maps an API name to a new handler bound to a lazily
 * fetched ApiRuntime, and invokeAsyncApi covers the one async payment call. callMGNavTo rebuilds
 * origin and target app info from cached navigation data and launches the target with merged query
 * and extra data. The remaining methods forward hide, show, login and install events to the game
 * record controller and the more-games manager, register game services into an AppServiceRegistry,
 * and hand out shared managers and a new activity proxy.
 */
package com.tt.miniapp;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.bdp.AddAudioTrackApiHandler;
import com.bytedance.bdp.ApiHandler;
import com.bytedance.bdp.ApiInvokeCallback;
import com.bytedance.bdp.ApiRuntime;
import com.bytedance.bdp.ApiRuntimeService;
import com.bytedance.bdp.ApiRuntimeServiceImpl;
import com.bytedance.bdp.AppServiceRegistry;
import com.bytedance.bdp.AuthenticateRealNameApiHandler;
import com.bytedance.bdp.CreateInteractiveButtonApiHandler;
import com.bytedance.bdp.CreateLoadSubPackageTaskApiHandler;
import com.bytedance.bdp.GameApiInfo;
import com.bytedance.bdp.GameBannerService;
import com.bytedance.bdp.GameBannerServiceImpl;
import com.bytedance.bdp.GameButtonService;
import com.bytedance.bdp.GameButtonServiceImpl;
import com.bytedance.bdp.GameKeyboardService;
import com.bytedance.bdp.GameKeyboardServiceImpl;
import com.bytedance.bdp.GameModuleManagerService;
import com.bytedance.bdp.GamePaymentService;
import com.bytedance.bdp.GamePaymentServiceImpl;
import com.bytedance.bdp.GameRecordApiHandler;
import com.bytedance.bdp.GameRecordController;
import com.bytedance.bdp.GameRecordManager;
import com.bytedance.bdp.GameRecordManagerProvider;
import com.bytedance.bdp.GameRecordService;
import com.bytedance.bdp.GameActivityProxy;
import com.bytedance.bdp.GetMoreGamesInfoApiHandler;
import com.bytedance.bdp.GetRankDataApiHandler;
import com.bytedance.bdp.GetVolumeControlStreamApiHandler;
import com.bytedance.bdp.MGDataCache;
import com.bytedance.bdp.MGNavHelper;
import com.bytedance.bdp.MGNavToParams;
import com.bytedance.bdp.MarkConfigProvider;
import com.bytedance.bdp.MoreGameBoxHelper;
import com.bytedance.bdp.OperateGameBannerApiHandler;
import com.bytedance.bdp.OperateInteractiveButtonApiHandler;
import com.bytedance.bdp.PreEditManager;
import com.bytedance.bdp.PreEditManagerImpl;
import com.bytedance.bdp.RequestGamePaymentApiHandler;
import com.bytedance.bdp.SetRankDataApiHandler;
import com.bytedance.bdp.SetUserGroupApiHandler;
import com.bytedance.bdp.SetVolumeControlStreamApiHandler;
import com.bytedance.bdp.ShowMoreGamesModalApiHandler;
import com.bytedance.bdp.ShowSuspendDialogApiHandler;
import com.bytedance.bdp.UcGetOrderStatusApiHandler;
import com.bytedance.bdp.UcPayCompleteApiHandler;
import com.bytedance.bdp.UcPayFailApiHandler;
import com.bytedance.bdp.UcPaySuccessApiHandler;
import com.bytedance.bdp.UpdateKeyboardApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo;
import com.tt.miniapp.game.more.MoreGameManager;
import com.tt.miniapp.manager.HostLoginManager;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.HostEnvironment;
import com.tt.miniapphost.MiniAppActivityProxy;
import com.tt.miniapphost.MiniappHostBase;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.util.JsonBuilder;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class GameModuleManagerServiceImpl implements GameModuleManagerService {

    /**
     * Filled on the first getApiRuntime call and then reused for every handler built by
     * fetchModuleSpecificApiHandler.
     */
    private ApiRuntime mApiRuntime;

    private ApiRuntime getApiRuntime() {
        if (mApiRuntime == null) {
            // Looks up ApiRuntimeService in the application's service manager and casts it to
            // ApiRuntimeServiceImpl, so any other registered implementation would throw
            // ClassCastException here.
            mApiRuntime = ((ApiRuntimeServiceImpl) AppBrandApplication.getInstance().getServiceManager()
                    .getService(ApiRuntimeService.class)).getApiRuntime();
        }
        return mApiRuntime;
    }

    /**
     * Checks the request in stages (location, cached nav data, origin info, then the target entry
     * keyed by appId) and stops at the first failure with a response string from MGNavHelper;
     * every branch ends in one response string that is logged and turned into the result.
     */
    @NotNull
    @Override
    public MGNavToResult callMGNavTo(@NotNull MGNavToParams navToModel) {
        // Extra data is flattened to its string form; an empty string means none was given and
        // later selects the target's cached extraData instead.
        String extraData;
        if (navToModel.getExtraData() != null) {
            extraData = navToModel.getExtraData().toString();
        } else {
            extraData = "";
        }
        MoreGameBoxHelper boxHelper = MoreGameManager.inst().getBoxHelper();
        String location = navToModel.getLocation();
        String appId = navToModel.getAppId();
        String versionType = navToModel.getVersionType();
        String query = navToModel.getQuery();
        // Throws NullPointerException when the more-games manager has no box helper, before any
        // navigation data is read.
        Objects.requireNonNull(boxHelper);
        String response;
        if (TextUtils.isEmpty(location)) {
            response = MGNavHelper.buildResponse(false, "location is required");
        } else {
            // Nav data comes from the shared MGDataCache singleton and must have been stored there
            // earlier, or the call ends with "cannot get data".
            JSONObject navData = MGDataCache.getInstance().getNavData();
            if (navData == null) {
                response = MGNavHelper.buildResponse(false, "cannot get data");
            } else {
                // originInfo is kept as a string and rebuilt into an AppInfoEntity; a null result
                // means it could not be parsed.
                AppInfoEntity originInfo = MGNavHelper.parseAppInfo(navData.optString("originInfo"));
                if (originInfo == null) {
                    response = MGNavHelper.buildResponse(false, "cannot rebuild originInfo");
                } else {
                    JSONObject targetInfoMap = navData.optJSONObject("targetInfoMap");
                    // targetInfoMap maps app ids to serialized target info; a missing map and an
                    // appId without an entry both end with "cannot get targetInfo".
                    if (targetInfoMap != null && targetInfoMap.has(appId)) {
                        AppInfoEntity targetInfo = MGNavHelper.parseAppInfo(targetInfoMap.optString(appId));
                        if (targetInfo != null) {
                            // Dereferenced without a null check, so the cache must hold target
                            // data for this appId; its fields supply the defaults used below.
                            JSONObject targetData = MGDataCache.getInstance().getTargetData(appId);
                            // Version type falls back from the request to the cached target data,
                            // then to "current"; for example an empty request value with no cached
                            // versionType gives "current".
                            if (TextUtils.isEmpty(versionType)) {
                                versionType = targetData.optString("versionType");
                            }
                            targetInfo.versionType = versionType;
                            if (TextUtils.isEmpty(versionType)) {
                                targetInfo.versionType = "current";
                            }
                            // Launch params start from the cached target data, so its keys reach
                            // the launch unless query or extraData below replace them.
                            JsonBuilder launchParams = new JsonBuilder(targetData);
                            if (!TextUtils.isEmpty(query)) {
                                launchParams.put("query", query);
                            }
                            JsonBuilder extraDataBuilder;
                            // Caller extra data, when present, is used instead of the cached
                            // extraData object; the two are not merged.
                            if (!TextUtils.isEmpty(extraData)) {
                                extraDataBuilder = new JsonBuilder(extraData);
                            } else {
                                extraDataBuilder = new JsonBuilder(targetData.optJSONObject("extraData"));
                            }
                            // location is added to whichever extra data source was chosen, which
                            // is then nested under the extraData key of the launch params.
                            extraDataBuilder.put("location", location);
                            launchParams.put("extraData", extraDataBuilder.build());
                            response = MGNavHelper.navigateTo(originInfo, targetInfo, launchParams.build(), false);
                        } else {
                            response = MGNavHelper.buildResponse(false, "cannot rebuild targetInfo");
                        }
                    } else {
                        response = MGNavHelper.buildResponse(false, "cannot get targetInfo");
                    }
                }
            }
        }
        AppBrandLogger.info("_MG_C.api", "callMGNavTo: resp " + response);
        // Success is judged by MGNavHelper.isSuccess on the response string; otherwise the message
        // drops any "fail: " text, so "fail: cannot get data" becomes "cannot get data".
        return MGNavHelper.isSuccess(response) ? new MGNavToResult(true, null)
                : new MGNavToResult(true, response.replace("fail: ", ""));
    }

    /**
     * Builds a fresh handler on each call, chosen by the exact API name; names not listed leave
     * the result null.
     */
    @Nullable
    @Override
    public ApiHandler fetchModuleSpecificApiHandler(ApiInvokeInfo api) {
        ApiHandler apiHandler = null;
        ApiRuntime apiContext = getApiRuntime();
        // A null API name throws NullPointerException before the switch is reached.
        String apiName = api.getApiName();
        apiName.hashCode();
            switch(apiName) {
                case "setVolumeControlStream":
                    apiHandler = new SetVolumeControlStreamApiHandler(apiContext, GameApiInfo.SET_VOLUME_CONTROL_STREAM);
                    break;
                case "getVolumeControlStream":
                    apiHandler = new GetVolumeControlStreamApiHandler(apiContext, GameApiInfo.GET_VOLUME_CONTROL_STREAM);
                    break;
                case "addAudioTrack":
                    apiHandler = new AddAudioTrackApiHandler(apiContext, GameApiInfo.ADD_AUDIO_TRACK);
                    break;
                case "setRankData":
                    apiHandler = new SetRankDataApiHandler(apiContext, GameApiInfo.SET_RANK_DATA);
                    break;
                case "getRankData":
                    apiHandler = new GetRankDataApiHandler(apiContext, GameApiInfo.GET_RANK_DATA);
                    break;
                case "setUserGroup":
                    apiHandler = new SetUserGroupApiHandler(apiContext, GameApiInfo.SET_USER_GROUP);
                    break;
                case "authenticateRealName":
                    apiHandler = new AuthenticateRealNameApiHandler(apiContext, GameApiInfo.AUTHENTICATE_REAL_NAME);
                    break;
                case "showSuspendDialog":
                    apiHandler = new ShowSuspendDialogApiHandler(apiContext, GameApiInfo.SHOW_SUSPEND_DIALOG);
                    break;
                case "ucGetOrderStatus":
                    apiHandler = new UcGetOrderStatusApiHandler(apiContext, GameApiInfo.UC_GET_ORDER_STATUS);
                    break;
                case "ucPaySuccess":
                    apiHandler = new UcPaySuccessApiHandler(apiContext, GameApiInfo.UC_PAY_SUCCESS);
                    break;
                case "ucPayComplete":
                    apiHandler = new UcPayCompleteApiHandler(apiContext, GameApiInfo.UC_PAY_COMPLETE);
                    break;
                case "ucPayFail":
                    apiHandler = new UcPayFailApiHandler(apiContext, GameApiInfo.UC_PAY_FAIL);
                    break;
                case "createLoadSubPackageTask":
                    apiHandler = new CreateLoadSubPackageTaskApiHandler(apiContext, GameApiInfo.CREATE_LOAD_SUB_PACKAGE_TASK);
                    break;
                case "showMoreGamesModal":
                    apiHandler = new ShowMoreGamesModalApiHandler(apiContext, GameApiInfo.SHOW_MORE_GAMES_MODAL);
                    break;
                case "getMoreGamesInfo":
                    apiHandler = new GetMoreGamesInfoApiHandler(apiContext, GameApiInfo.GET_MORE_GAMES_INFO);
                    break;
                // startGameRecord, stopGameRecord and operateScreenRecorder share
                // GameRecordApiHandler and differ only in the GameApiInfo constant passed in.
                case "startGameRecord":
                    apiHandler = new GameRecordApiHandler(apiContext, GameApiInfo.START_GAME_RECORD);
                    break;
                case "stopGameRecord":
                    apiHandler = new GameRecordApiHandler(apiContext, GameApiInfo.STOP_GAME_RECORD);
                    break;
                case "operateScreenRecorder":
                    apiHandler = new GameRecordApiHandler(apiContext, GameApiInfo.OPERATE_SCREEN_RECORDER);
                    break;
                case "operateInteractiveButton":
                    apiHandler = new OperateInteractiveButtonApiHandler(apiContext, GameApiInfo.OPERATE_INTERACTIVE_BUTTON);
                    break;
                case "createInteractiveButton":
                    apiHandler = new CreateInteractiveButtonApiHandler(apiContext, GameApiInfo.CREATE_INTERACTIVE_BUTTON);
                    break;
                case "operateGameBanner":
                    apiHandler = new OperateGameBannerApiHandler(apiContext, GameApiInfo.OPERATE_GAME_BANNER);
                    break;
                case "showKeyboard":
                    apiHandler = new com.bytedance.bdp.ShowKeyboardApiHandler(apiContext, GameApiInfo.SHOW_KEYBOARD);
                    break;
                case "updateKeyboard":
                    apiHandler = new UpdateKeyboardApiHandler(apiContext, GameApiInfo.UPDATE_KEYBOARD);
                    break;
            }
        return apiHandler;
    }

    /**
     * Forwards backgrounding to the GameRecordController singleton, after requiring that
     * GameRecordManagerProvider returns a manager, else NullPointerException.
     */
    @Override
    public void onHide() {
        Objects.requireNonNull(GameRecordManagerProvider.get());
        AppBrandLogger.debug("GameRecordManager", "[onEnterBackground]:");
        GameRecordController.getInstance().onEnterBackground();
    }

    /**
     * Counterpart of onHide for returning to the foreground, with the same provider check.
     */
    @Override
    public void onShow() {
        Objects.requireNonNull(GameRecordManagerProvider.get());
        AppBrandLogger.debug("GameRecordManager", "[onEnterForeground]:");
        GameRecordController.getInstance().onEnterForeground();
    }

    /**
     * Sets the covered flag on the current activity's proxy; nothing happens without a current
     * activity or proxy, and the cast requires the proxy to be a GameActivityProxy, the type
     * getGameActivity creates.
     */
    public void coverByTransparentActivity(boolean isCover) {
        MiniappHostBase currentActivity = HostEnvironment.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        GameActivityProxy activityProxy = (GameActivityProxy) currentActivity.getActivityProxy();
        if (activityProxy != null) {
            activityProxy.coveredByTransparentActivity = isCover;
        }
    }

    /**
     * Returns a new proxy on each call; coverByTransparentActivity later casts the current
     * activity's proxy back to this type.
     */
    @Override
    public MiniAppActivityProxy getGameActivity(FragmentActivity activity) {
        return new GameActivityProxy(activity);
    }

    @Override
    public GameRecordManager getGameRecordManager() {
        return GameRecordManagerProvider.get();
    }

    @Override
    public String getMarkConfig() {
        // A null config is mapped to an empty string, so callers never receive null.
        String res = new MarkConfigProvider().getConfig();
        return res == null ? "" : res;
    }

    @Override
    public PreEditManager getPreEditManager() {
        // Every call returns the same shared PreEditManagerImpl instance.
        return PreEditManagerImpl.INSTANCE;
    }

    @Override
    public void handleHostClientLoginResult(int requestCode, int resultCode, Intent data,
            HostLoginManager.LoginCallback loginCallback) {
        // Only the game record controller is notified, with the fixed value 1; requestCode,
        // resultCode, data and loginCallback are not read here.
        GameRecordController.getInstance().onHostLoginResult(1);
    }

    @Override
    public void initServiceMap(@NonNull AppServiceRegistry stubApp) {
        // Registers one implementation per game service interface, each constructed with the
        // registry it is registered into.
        stubApp.register(GameRecordService.class, new GameRecordController(stubApp));
        stubApp.register(GameBannerService.class, new GameBannerServiceImpl(stubApp));
        stubApp.register(GameButtonService.class, new GameButtonServiceImpl(stubApp));
        stubApp.register(GameKeyboardService.class, new GameKeyboardServiceImpl(stubApp));
        stubApp.register(GamePaymentService.class, new GamePaymentServiceImpl(stubApp));
    }

    @Override
    public com.tt.frontendapiinterface.AsyncApiHandler invokeAsyncApi(String apiName, String params, int callbackId,
            ApiInvokeCallback callback) {
        // Only requestGamePayment gets an async handler here, any other name returns null, and a
        // null apiName throws NullPointerException at this equals call.
        if (apiName.equals("requestGamePayment")) {
            return new RequestGamePaymentApiHandler(params, callbackId, callback);
        }
        return null;
    }

    @Override
    public void onGameInstall(JSONArray packages) {
        // Passes the installed-package list to the MoreGameManager singleton.
        MoreGameManager.inst().initOnPkgInstalled(packages);
    }

    @Override
    public void registerService(BdpServiceManager bdpServiceManager) {
        // Registers MoreGameManager by class rather than by instance.
        bdpServiceManager.register(MoreGameManager.class);
    }
}
