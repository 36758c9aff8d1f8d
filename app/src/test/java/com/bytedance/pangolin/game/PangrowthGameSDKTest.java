package com.bytedance.pangolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.pangolin.game.ad.common.CommonGameAdManager;
import com.bytedance.pangolin.game.appbrand.AppbrandProvider;
import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;
import com.bytedance.pangolin.game.luckycat.GameAccountProvider;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.tt.miniapp.game.ad.GameAdManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PangrowthGameSDKTest {

    private final List<PangrowthLoginType> logins = new ArrayList<>();

    private final AbsLoginService loginService = new AbsLoginService() {
        @Override
        public boolean login(Activity activity, PangrowthLoginType type, HashMap<String, Object> params) {
            logins.add(type);
            return true;
        }

        @Override
        public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
            return requestCode == 7;
        }
    };

    private PangrowthGameConfig.Builder builder() {
        return new PangrowthGameConfig.Builder()
                .appId("tt0001").excitingVideoId("945001").absLoginService(loginService).siteId("5001")
                .hostAppName("chuangye").versionCode(1).versionName("1.0").channel("test")
                .TTAdConfig(new TTAdConfig.Builder().appId("5001").build()).enableEvent(true);
    }

    private List<String> appLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void initSavesConfigAndStartsAppLogAndPlatform() {
        PangrowthGameConfig config = builder().build();
        PangrowthGameSDK.init(RuntimeEnvironment.getApplication(), config);

        assertSame(config, GameSdkHolder.instance.getConfig());
        assertTrue(appLog().contains("start app tt0001 channel test"));
        AppbrandProvider provider = new AppbrandProvider(null);
        // the platform's start ran the ad hook: Pangle is configured, so games get the common manager
        assertTrue(provider.createGameAdManager(new GameAdManager.Config()) instanceof CommonGameAdManager);
        assertFalse(provider.getDeviceId().isEmpty());
        assertEquals("dev-1", PangrowthGameSDK.amendDeviceId("dev-1"));

        PangrowthGameSDK.init(RuntimeEnvironment.getApplication(), builder().TTAdConfig(null).build());
        assertNull(provider.createGameAdManager(new GameAdManager.Config()));
    }

    private void assertRejected(PangrowthGameConfig config, String message) {
        try {
            PangrowthGameSDK.init(RuntimeEnvironment.getApplication(), config);
            fail(message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void initRejectsIncompleteConfig() {
        assertRejected(null, "pangrowthGameConfig can not be null");
        assertRejected(builder().appId("").build(), "appId can not be null");
        assertRejected(builder().absLoginService(null).build(), "absLoginService can not be null");
        assertRejected(builder().siteId(null).build(), "siteId can not be null");
        assertRejected(builder().hostAppName("").build(), "hostAppName can not be null");
        assertRejected(builder().versionCode(0).build(), "versionCode should be set");
        assertRejected(builder().versionName(null).build(), "versionName can not be null");
        assertRejected(builder().channel("").build(), "channel can not be null");
    }

    @Test
    public void soDownloadThenPreloadOpenAndExit() {
        assertFalse(PangrowthGameSDK.appbrandSoReady());
        PangrowthGameSDK.preloadEmptyProcess();
        assertFalse(com.bytedance.bdp.bdpplatform.e.a_2.preloaded);

        PangrowthGameSDK.tryDownloadSo(null);
        assertFalse(PangrowthGameSDK.appbrandSoReady());
        final boolean[] installed = {false};
        PangrowthGameSDK.tryDownloadSo(() -> installed[0] = true);
        assertTrue(installed[0] && PangrowthGameSDK.appbrandSoReady());

        PangrowthGameSDK.preloadEmptyProcess();
        assertTrue(com.bytedance.bdp.bdpplatform.e.a_2.preloaded);
        PangrowthGameSDK.openFromSchema(new Activity(), "sslocal://microgame?app_id=tt0001");
        assertEquals("sslocal://microgame?app_id=tt0001", com.bytedance.bdp.bdpplatform.e.a_2.runningSchema);
        PangrowthGameSDK.exitMiniProcess();
        assertNull(com.bytedance.bdp.bdpplatform.e.a_2.runningSchema);
    }

    @Test
    public void gamesReadTheHostUserAndLogInThroughTheHost() {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        user.nickName = "鱼塘";
        user.isLogin = true;
        PangrowthGameSDK.updateUserInfo(user);

        GameAccountProvider account = new GameAccountProvider(loginService);
        assertEquals("u1", account.getUserInfo().userId);
        assertEquals("鱼塘", account.getUserInfo().nickName);
        assertTrue(account.getUserInfo().isLogin);
        assertTrue(account.openLoginActivity(new Activity(), new HashMap<>()));
        assertEquals(PangrowthLoginType.MICROGAME, logins.get(0));
        assertTrue(account.handleActivityLoginResult(7, 0, null));
        assertFalse(new GameAccountProvider(null).openLoginActivity(new Activity(), new HashMap<>()));
    }

    @Test
    public void eventsReachAppLogOnlyWhenEnabled() throws Exception {
        PangrowthGameSDK.init(RuntimeEnvironment.getApplication(), builder().build());
        new AppbrandProvider(null).onEvent("game_start", new JSONObject().put("app_id", "tt0001"));
        Bundle bundle = new Bundle();
        bundle.putString("from", "home");
        PangrowthGameSDK.onEventV3("game_open", bundle);
        assertTrue(appLog().contains("game_start {\"app_id\":\"tt0001\"}"));
        assertTrue(appLog().contains("game_open {\"from\":\"home\"}"));

        PangrowthGameSDK.init(RuntimeEnvironment.getApplication(), builder().enableEvent(false).build());
        PangrowthGameSDK.onEventV3("game_close", new JSONObject());
        assertFalse(appLog().toString().contains("game_close"));
    }

    @Test
    public void shareResultComesFromTheHostProvider() {
        AbstractGameProvider host = new AbstractGameProvider() {
            @Override
            public boolean handleActivityShareResult(int shareType, int resultCode, Intent intent) {
                return resultCode == Activity.RESULT_OK;
            }
        };
        assertTrue(new AppbrandProvider(host).handleActivityShareResult(1, Activity.RESULT_OK, null));
        assertFalse(new AppbrandProvider(host).handleActivityShareResult(1, Activity.RESULT_CANCELED, null));
        assertFalse(new AppbrandProvider(null).handleActivityShareResult(1, Activity.RESULT_OK, null));
    }
}
