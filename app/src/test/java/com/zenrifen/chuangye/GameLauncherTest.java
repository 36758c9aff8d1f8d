package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrifen.chuangye.net.model.Game;
import com.zenrifen.chuangye.plugin.PluginContainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.network.RetrofitClient;
import network.ApiService;
import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.GameEndpoints;

@RunWith(RobolectricTestRunner.class)
public class GameLauncherTest {
    private GameEndpoints games;

    @Before
    public void start() {
        StubNet.start();
        games = ChuangyeServer.get().area(GameEndpoints.class);
        // the real-name dialog of an earlier test would count as still open
        ConsentManager.currentDialog = null;
    }

    /** A game of another developer on the platform, as the program's list call returns it. */
    static Game.Item listed(GameEndpoints games, String name, String appType) throws Exception {
        Accounts.Account owner = ChuangyeServer.get().accounts.create();
        String projectId = ChuangyeServer.get().area(stubs.chuangye.ProjectEndpoints.class)
                .create(owner.id, name, "", appType).projectId;
        games.games.add(new GameEndpoints.Game(projectId, "", owner.id, name, appType));
        for (Game.Item item : RetrofitClient.getInstance().createService(ApiService.class)
                .listGames().execute().body().getData().getItems()) {
            if (item.getProjectId().equals(projectId)) return item;
        }
        throw new AssertionError("not listed");
    }

    static Activity host() {
        return Robolectric.setupActivity(GamePostActivity.class);
    }

    @Test
    public void playsThroughTheRealNameGateIntoThePluginContainer() throws Exception {
        Accounts.Account me = StubNet.signedIn(true);
        Game.Item item = listed(games, "跳一跳", "android");
        Activity activity = host();

        GameLauncher.launchItem(activity, item);
        StubNet.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.realname_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.realname_card)).setText("11010519491231002X");
        dialog.findViewById(R.id.realname_submit).performClick();
        StubNet.await(() -> me.realName && ConsentManager.isRealNameVerified());

        GameLauncher.launchItem(activity, item);
        StubNet.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PluginContainerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(item.getProjectId(), play.getStringExtra("project_id"));
        assertTrue(play.getStringExtra("plugin_url").endsWith("project/plugin?projectId=" + item.getProjectId()));
        assertEquals(me, ChuangyeServer.get().accounts.byToken(play.getStringExtra("paw_play_token")));
        assertEquals("跳一跳", play.getStringExtra("game_poster_name"));
        assertEquals(1, games.find(item.getProjectId(), "").playCount);
    }

    @Test
    public void realNameCheckRefusesAWrongCardNumber() {
        Accounts.Account me = StubNet.signedIn(true);
        ConsentManager.checkRealName(host());
        StubNet.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.realname_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.realname_card)).setText("110105194912310021");
        dialog.findViewById(R.id.realname_submit).performClick();
        TextView error = dialog.findViewById(R.id.realname_error);
        StubNet.await(() -> "身份证号不正确".contentEquals(error.getText()));
        assertFalse(me.realName);
    }

    @Test
    public void webGamesOpenTheirPageAfterTheSplashAd() throws Exception {
        Accounts.Account me = StubNet.signedIn(true);
        me.realName = true;
        Game.Item item = listed(games, "网页赛车", "h5");
        games.find(item.getProjectId(), "").splashAd = true;
        Activity activity = host();
        ConsentManager.checkRealName(activity);
        StubNet.await(ConsentManager::isRealNameVerified);

        GameLauncher.launchItem(activity, item);
        StubNet.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(RetrofitClient.getBaseUrl() + "h5/" + item.getProjectId() + "/index.html"));
        assertEquals("portrait", page.getStringExtra("screenOrientation"));
    }

    @Test
    public void miniProgramsOpenInTheSimulator() throws Exception {
        Accounts.Account me = StubNet.signedIn(true);
        me.realName = true;
        Game.Item item = listed(games, "小程序版消消乐", "minapp");
        Activity activity = host();
        ConsentManager.checkRealName(activity);
        StubNet.await(ConsentManager::isRealNameVerified);

        GameLauncher.launchItem(activity, item);
        StubNet.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sim = shadowOf(activity).getNextStartedActivity();
        assertEquals(MpSimActivity.class.getName(), sim.getComponent().getClassName());
        assertEquals(RetrofitClient.getBaseUrl() + "minapp/" + item.getProjectId() + "/", sim.getStringExtra("base"));
        assertEquals("小程序版消消乐", sim.getStringExtra("game_poster_name"));
    }
}
