package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrifen.chuangye.net.ApiManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.InboxEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void server() {
        StubNet.start();
        LaunchRouter.dialogRef = null;
    }

    private static MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void tabsSwitchPushedPagesCloseAndTheInboxCountShows() {
        Accounts.Account me = StubNet.signedIn(true);
        InboxEndpoints inbox = ChuangyeServer.get().area(InboxEndpoints.class);
        inbox.post(me.id, "system", "审核通过", "你的游戏已上架");
        inbox.post(me.id, "system", "新粉丝", "有人关注了你");
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(R.id.nav_games, main.tabBar.getSelectedItemId());
        TextView badge = main.tabBar.badgeViews[3];
        StubNet.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        main.openCommunityTab();
        assertEquals(R.id.nav_community, main.tabBar.getSelectedItemId());
        main.showFragmentContainer();
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new Fragment()).addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        main.selectTab(R.id.nav_community);
        assertEquals(View.GONE, main.fragmentContainer.getVisibility());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        MainActivity.pendingTab = "projects";
        main.onNewIntent(new Intent().putExtra("openInbox", true));
        assertEquals(R.id.nav_tutorial, main.tabBar.getSelectedItemId());
        main.onResume();
        assertEquals(R.id.nav_projects, main.tabBar.getSelectedItemId());
    }

    @Test
    public void betaGateOpensDirectlyByTheInvitersCodeOrByABetaCode() {
        Accounts.Account me = StubNet.signedIn(false);
        open(new Intent());
        StubNet.await(() -> LaunchRouter.dialogRef != null && LaunchRouter.dialogRef.get().isShowing());
        Dialog dialog = LaunchRouter.dialogRef.get();
        dialog.findViewById(R.id.btn_enter_open).performClick();
        StubNet.await(() -> !dialog.isShowing());
        assertTrue(me.betaBound);

        Accounts.Account inviter = ChuangyeServer.get().accounts.create();
        Accounts.Account invited = StubNet.signedIn(false);
        open(new Intent());
        StubNet.await(() -> LaunchRouter.dialogRef != null && LaunchRouter.dialogRef.get() != dialog && LaunchRouter.dialogRef.get().isShowing());
        Dialog second = LaunchRouter.dialogRef.get();
        second.findViewById(R.id.btn_enter_invite).performClick();
        ((EditText) second.findViewById(R.id.et_invite_code)).setText(String.valueOf(invited.id));
        second.findViewById(R.id.btn_confirm_invite).performClick();
        StubNet.await(() -> "不能绑定自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) second.findViewById(R.id.et_invite_code)).setText(inviter.inviteCode());
        second.findViewById(R.id.btn_confirm_invite).performClick();
        StubNet.await(() -> !second.isShowing());
        assertEquals("已绑定邀请人，2000积分已到账", ShadowToast.getTextOfLatestToast());
        assertEquals(inviter.inviteCode(), invited.parentInvite);

        Accounts.Account tester = StubNet.signedIn(false);
        String betaCode = ChuangyeServer.get().accounts.issueBetaCode();
        open(new Intent());
        StubNet.await(() -> LaunchRouter.dialogRef != null && LaunchRouter.dialogRef.get() != second && LaunchRouter.dialogRef.get().isShowing());
        Dialog third = LaunchRouter.dialogRef.get();
        third.findViewById(R.id.btn_enter_code).performClick();
        ((EditText) third.findViewById(R.id.et_beta_code)).setText(betaCode);
        third.findViewById(R.id.btn_confirm_bind).performClick();
        StubNet.await(() -> !third.isShowing());
        assertTrue(tester.betaBound);
        assertFalse(ChuangyeServer.get().accounts.betaCodes.contains(betaCode));
    }

    @Test
    public void anExpiredSessionIsClearedAndGoesBackToLogin() throws Exception {
        // 3 秒内只处理一次登录失效：先清掉别的测试刚留下的时间戳
        Field last = ApiManager.class.getDeclaredField("lastLoginExpiredTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        StubNet.signedIn(true);
        StubNet.session().edit().putString("token", "expired").commit();
        open(new Intent());
        StubNet.await(() -> !StubNet.session().getBoolean("isLogin", true));
        assertFalse(StubNet.session().contains("token"));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
