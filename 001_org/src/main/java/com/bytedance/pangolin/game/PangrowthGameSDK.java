/*
 * Gives the game SDK its static entry points. init() runs in a fixed order: it validates the
 * config, raises log verbosity in debug mode, and copies the settings into the shared instance
 * b_2.m. It then passes the config to the applog setup and finally builds the platform config and
 * hands it over together with the Application. The other methods mostly pass straight through to
 * other components. openFromSchema is gated by checkInstall(), and preloadEmptyProcess by the same
 * a_2.c() check used in appbrandSoReady().
 */
package com.bytedance.pangolin.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.bdp.bdpplatform.so.InstallStatusCallback;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.appbrand.AppbrandProvider;
import com.bytedance.pangolin.game.luckycat.GameAccountProvider;
import com.bytedance.pangolin.game.user.EPUserInfoManager;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangrowthsdk.base.AssertUtils;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;

import java.util.HashMap;

import org.json.JSONObject;

public class PangrowthGameSDK {

    /**
     * Returns true straight away when appbrand.a_2.b() is false. Only when that call returns true
     * does the answer come from a_2.c().
     */
    public static boolean appbrandSoReady() {
        if (!com.bytedance.pangolin.game.appbrand.a_2.b()) {
            return true;
        }
        return com.bytedance.pangolin.game.appbrand.a_2.c();
    }

    /**
     * 检查参数
     */
    private static void check(PangrowthGameConfig config) {
        Logger.e("tma_empower", "============check start================");
        //参数校验
        AssertUtils.assertParams(config, "pangrowthGameConfig can not be null");
        // Each assertHelper call gets a condition that is true when the value is missing.
        // TextUtils.isEmpty treats null and "" alike, so both count as missing.
        AssertUtils.assertHelper(TextUtils.isEmpty(config.getAppId()), "appId can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(config.getExcitingVideoId()), "excitingVideoId can not be null");
        // The login service is an object, so it is checked for null with assertParams rather than
        // with an emptiness test.
        AssertUtils.assertParams(config.getLoginService(), "absLoginService can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(config.getSiteId()), "siteId can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(config.getHostAppName()), "hostAppName can not be null");
        // A versionCode of 0 is read as "not set", so 0 cannot serve as a real version code.
        AssertUtils.assertHelper(config.getVersionCode() == 0, "versionCode should be set");
        AssertUtils.assertHelper(TextUtils.isEmpty(config.getVersionName()), "versionName can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(config.getChannel()), "channel can not be null");
        Logger.e("tma_empower", "=============check end==============");
    }


    /**
     * Success needs applog.a_2.g() to be true and then at least one of the two c.a_2 checks. The
     * second check runs only when c.a_2.b() is false. On failure the method only logs and returns
     * false.
     */
    private static boolean checkInstall() {
        boolean success = false;
        if (com.bytedance.pangolin.game.applog.a_2.g()){
            success = com.bytedance.pangolin.game.c.a_2.b() || com.bytedance.pangolin.game.c.a_2.c();
        }
        if (!success){
            Logger.e("tma_empower_ad", "applog或者穿山甲未找到");
        }
        return success;
    }

    public static void exitMiniProcess(){
        com.bytedance.bdp.bdpplatform.e.a_2.c();
    }

    /**
     * 获取sdk版本
     */
    public static String getVersion() {
        // Hard-coded, so it does not follow anything in the config.
        return "3.3.2";
    }

    /**
     * 传入的deviceId为空时尝试使用AppLog的did，否则返回空串
     * @param deviceId deviceId
     * @return 处理完的deviceId
     */
    public static String amendDeviceId(String deviceId) {
        // Worked cases: "abc" is returned as is. Null or "" gives AppLog.getDid() when
        // applog.a_2.h() is true, and "" otherwise.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            if (com.bytedance.pangolin.game.applog.a_2.h()) {
                return AppLog.getDid();
            }
            return "";
        }
    }

    public static void header(HashMap<String, Object> params) {
        com.bytedance.pangolin.game.applog.a_2.f(params);
    }

    /**
     * 初始化SDK
     *
     * @param application    application
     * @param gameConfig 设置初始化参数
     */
    public static void init(Application application, PangrowthGameConfig gameConfig) {
        // Validation runs before anything is stored, and openDebug runs before the later steps so
        // their logs use the verbose level. The login service is read once, so saveConfig and
        // initAppbrandSDk receive the same instance.
        check(gameConfig);
        openDebug(gameConfig);
        AbsLoginService absLoginService = gameConfig.getLoginService();
        saveConfig(gameConfig, absLoginService, application);
        com.bytedance.pangolin.game.applog.a_2.a(gameConfig);
        initAppbrandSDk(application, gameConfig, absLoginService);
    }

    private static void initAppbrandSDk(Application application, PangrowthGameConfig gameConfig, AbsLoginService absLoginService) {
        // One AppbrandProvider wrapping the config's game provider fills builder slots g, f, c, b
        // and e, and the GameAccountProvider fills slot a. The device id goes through
        // amendDeviceId, so an empty id may be replaced by the AppLog did.
        AppbrandProvider appbrandProvider = new AppbrandProvider(gameConfig.getAbsGameProvider());
        GameAccountProvider gameAccountProvider = new GameAccountProvider(absLoginService);
        com.bytedance.bdp.bdpplatform.a_2 platformConfig = new com.bytedance.bdp.bdpplatform.a_2.a_3()
                .appId(gameConfig.getAppId())
                .appName(gameConfig.getAppName())
                .debug(gameConfig.isDebug())
                .hostAppName(gameConfig.getHostAppName())
                .channel(gameConfig.getChannel())
                .hideFeedbackMenu(gameConfig.isHideFeedbackMenu())
                .hideShareMenu(gameConfig.isHideShareMenu())
                .versionCode(gameConfig.getVersionCode())
                .versionName(gameConfig.getVersionName())
                .deviceId(amendDeviceId(gameConfig.getDeviceId()))
                .hostAbi(gameConfig.getHostAbi())
                .fileProviderAuthority(gameConfig.getFileProviderAuthority())
                .g(appbrandProvider)
                .a(gameAccountProvider)
                .f(appbrandProvider)
                .c(appbrandProvider)
                .b(appbrandProvider)
                .e(appbrandProvider)
                .build();

        // The Application and the platform config are passed in the chained order f, g, then e.
        com.bytedance.bdp.bdpplatform.b_2.d().f(application).g(platformConfig).e();
    }

    /**
     * 调试模式下调低日志级别以输出更多日志
     */
    private static void openDebug(PangrowthGameConfig gameConfig) {
        if (gameConfig.isDebug()) {
            // Verbose logging is set only in debug; otherwise the logger keeps its existing level.
            Logger.setLogLevel(Log.VERBOSE);
        }
    }

    /**
     * When checkInstall() fails, the schema is dropped without any error reaching the caller,
     * apart from the log line checkInstall writes.
     */
    public static void openFromSchema(Activity activity, String schema) {
        if (!checkInstall()){
            return;
        }
        com.bytedance.bdp.bdpplatform.e.a_2.d(activity, schema);
    }

    public static void preloadEmptyProcess() {
        if (com.bytedance.pangolin.game.appbrand.a_2.c()) {
            com.bytedance.bdp.bdpplatform.e.a_2.e();
        }
    }

    /**
     * Copies the Application, the config, the login service and each individual setting into the
     * single static instance b_2.m. Calling init() again overwrites these values.
     */
    private static void saveConfig(PangrowthGameConfig gameConfig, AbsLoginService absLoginService, Application application) {
        b_2 initInfo = b_2.m;
        initInfo.d(application);
        initInfo.e(gameConfig);
        initInfo.f(absLoginService);
        initInfo.m(gameConfig.isEnableEvent());
        initInfo.o(gameConfig.getAppId());
        initInfo.h(gameConfig.isDebug());
        initInfo.j(gameConfig.getExpressViewAcceptedHeight());
        initInfo.b(gameConfig.getExpressViewAcceptedWidth());
        initInfo.c(gameConfig.getImageAcceptedWith());
        initInfo.k(gameConfig.getImageAcceptedHeight());
        initInfo.l(gameConfig.getExcitingVideoId());
        initInfo.g(gameConfig.getSiteId());
    }

    public static void tryDownloadSo(InstallStatusCallback installStatusCallback) {
        // A null callback is ignored without error, and nothing is started.
        if (installStatusCallback == null){
           return;
        }
        com.bytedance.pangolin.game.appbrand.a_2.a(installStatusCallback);
    }

    public static void updateUserInfo(UserInfo userInfo) {
        EPUserInfoManager.getInstance().updateUserInfo(userInfo);
    }

    /**
     * The two overloads differ only in the parameter type: a Bundle goes to applog.a_2.d and a
     * JSONObject to applog.a_2.e.
     */
    public static void onEventV3(String event, Bundle params) {
        com.bytedance.pangolin.game.applog.a_2.d(event, params);
    }

    public static void onEventV3(String event, JSONObject params) {
        com.bytedance.pangolin.game.applog.a_2.e(event, params);
    }
}
