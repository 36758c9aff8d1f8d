package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void server() {
        StubNet.start();
    }

    private static String nextScreen(SplashActivity splash) {
        Intent[] next = new Intent[1];
        StubNet.await(() -> (next[0] = Shadows.shadowOf(splash).peekNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void loggedOutGoesToLoginAfterTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void loggedInKeepsTheServersAdIdsShowsTheAdAndOpensMain() {
        StubNet.signedIn(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertEquals("stub_ad_app", StubNet.session().getString("zj_app_id", ""));
        assertEquals("stub_splash", StubNet.session().getString("zj_splash_slot", ""));
    }

    @Test
    public void keepsPlayAndJoinLinks() {
        Intent play = new Intent(Intent.ACTION_VIEW, Uri.parse("duantui://play/abc123/0f0f?name=跳一跳&code=AB-12cd"));
        Robolectric.buildActivity(SplashActivity.class, play).setup();
        assertEquals("abc123", StubNet.session().getString("pending_play_project", ""));
        assertEquals("0f0f", StubNet.session().getString("pending_play_app", ""));
        assertEquals("跳一跳", StubNet.session().getString("pending_play_name", ""));
        assertEquals("AB12cd", StubNet.session().getString("pending_invite", ""));

        Intent join = new Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.example/join/XY-9876"));
        Robolectric.buildActivity(SplashActivity.class, join).setup();
        assertEquals("XY9876", StubNet.session().getString("pending_invite", ""));

        // 项目号须为小写十六进制：不是合法的游玩链接，只当作邀请码（太短则不保存）
        StubNet.session().edit().clear().commit();
        Intent bad = new Intent(Intent.ACTION_VIEW, Uri.parse("duantui://play/ABC123/0f0f"));
        Robolectric.buildActivity(SplashActivity.class, bad).setup();
        assertNull(StubNet.session().getString("pending_play_project", null));
        assertEquals("0f0f", StubNet.session().getString("pending_invite", ""));
    }

    @Test
    public void aPlayLinkStartsItsGameOnceTheMainScreenOpens() {
        stubs.chuangye.Accounts.Account me = StubNet.signedIn(true);
        me.realName = true;
        ConsentManager.currentDialog = null;
        ConsentManager.checkRealName(GameLauncherTest.host());
        StubNet.await(ConsentManager::isRealNameVerified);
        stubs.chuangye.ProjectEndpoints projects = stubs.chuangye.ChuangyeServer.get().area(stubs.chuangye.ProjectEndpoints.class);
        stubs.chuangye.ProjectEndpoints.Project p = projects.create(me.id, "跳一跳", "", "multi");
        String appId = projects.addApp(p, "android", "跳一跳").appId;
        stubs.chuangye.GameEndpoints games = stubs.chuangye.ChuangyeServer.get().area(stubs.chuangye.GameEndpoints.class);
        games.games.add(new stubs.chuangye.GameEndpoints.Game(p.projectId, appId, me.id, "跳一跳", "android"));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("duantui://play/" + p.projectId + "/" + appId + "?name=跳一跳"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(splash).getNextStartedActivity()).setup();
        Intent play = PreviewsTest.started(com.zenrifen.chuangye.plugin.PluginContainerActivity.class);
        assertEquals(p.projectId, play.getStringExtra("project_id"));
        assertEquals(appId, play.getStringExtra("app_id"));
        assertEquals("跳一跳", play.getStringExtra("game_poster_name"));
        assertEquals(1, games.find(p.projectId, appId).playCount);
        assertEquals("", StubNet.session().getString("pending_play_project", ""));
    }
}
