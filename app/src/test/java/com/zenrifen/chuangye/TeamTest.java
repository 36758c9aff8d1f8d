package com.zenrifen.chuangye;

import static com.zenrifen.chuangye.DramaActivityTest.find;
import static com.zenrifen.chuangye.DramaActivityTest.findInput;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Before
    public void server() {
        StubNet.start();
    }

    @Test
    public void aProjectIsSharedByInviteCodeAndTheFriendCanLeave() {
        Accounts.Account friend = ChuangyeServer.get().accounts.create();
        Accounts.Account me = StubNet.signedIn(true);
        ProjectEndpoints.Project p = ChuangyeServer.get().area(ProjectEndpoints.class).create(me.id, "接龙小游戏", "", "h5");
        ForumCollabActivity mine = Robolectric.buildActivity(ForumCollabActivity.class).setup().get();
        LinearLayout list = mine.findViewById(R.id.simple_list);
        StubNet.await(() -> find(list, "接龙小游戏") != null);
        find(list, "邀请协作").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View box = dialog.findViewById(android.R.id.content);
        find(box, "可修改").performClick();
        assertEquals("填写对方的邀请码", ShadowToast.getTextOfLatestToast());
        findInput(box).setText(friend.inviteCode());
        find(box, "可修改").performClick();
        StubNet.await(() -> !dialog.isShowing());
        assertEquals("edit", p.shares.get(friend.inviteCode()));

        StubNet.session().edit().putString("token", ChuangyeServer.get().accounts.signIn(friend)).commit();
        Intent team = new Intent(RuntimeEnvironment.getApplication(), ForumCollabActivity.class).putExtra("team", true);
        ForumCollabActivity shared = Robolectric.buildActivity(ForumCollabActivity.class, team).setup().get();
        LinearLayout rows = shared.findViewById(R.id.simple_list);
        StubNet.await(() -> find(rows, "接龙小游戏") != null);
        find(rows, "退出协作").performClick();
        find(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "退出").performClick();
        StubNet.await(() -> find(rows, "还没有团队协作的项目") != null);
        assertTrue(p.shares.isEmpty());
    }

    @Test
    public void membersOfBothLevelsAreListedAndTheInviterCanBeBound() {
        Accounts.Account inviter = ChuangyeServer.get().accounts.create();
        Accounts.Account me = StubNet.signedIn(true);
        Accounts.Account first = ChuangyeServer.get().accounts.create();
        first.nickname = "一级伙伴";
        first.parentInvite = me.inviteCode();
        Accounts.Account second = ChuangyeServer.get().accounts.create();
        second.nickname = "二级伙伴";
        second.parentInvite = first.inviteCode();

        TeamManageActivity team = Robolectric.buildActivity(TeamManageActivity.class).setup().get();
        LinearLayout members = team.findViewById(R.id.team_members);
        StubNet.await(() -> find(members, "一级伙伴") != null && find(members, "二级伙伴") != null);
        assertEquals(View.VISIBLE, team.findViewById(R.id.team_bind_box).getVisibility());
        team.findViewById(R.id.team_chip_2).performClick();
        assertEquals(1, members.getChildCount());
        assertTrue(find(members, "团2队") != null);
        ((EditText) team.findViewById(R.id.team_search)).setText("一级");
        assertTrue(find(members, "还没有团2队") != null);

        ((EditText) team.findViewById(R.id.team_bind_input)).setText(inviter.inviteCode());
        team.findViewById(R.id.team_bind).performClick();
        StubNet.await(() -> team.findViewById(R.id.team_bind_box).getVisibility() == View.GONE);
        assertEquals(inviter.inviteCode(), me.parentInvite);
    }

    @Test
    public void theTeamPageCountsBothLevelsAndOpensMembersAndTheInvitePoster() {
        Accounts.Account me = StubNet.signedIn(true);
        UserInfoStore.saveUserInfo(ChuangyeServer.GSON.fromJson(ChuangyeServer.GSON.toJson(me.info()),
                com.zenrifen.chuangye.net.model.UserInfo.class));
        me.points = 2500;
        Accounts.Account first = ChuangyeServer.get().accounts.create();
        first.parentInvite = me.inviteCode();
        first.betaBound = true;
        ChuangyeServer.get().accounts.create().parentInvite = first.inviteCode();

        ForumTeamActivity team = Robolectric.buildActivity(ForumTeamActivity.class).setup().get();
        StubNet.await(() -> "+2".contentEquals(((TextView) team.findViewById(R.id.team_sum)).getText()));
        assertEquals("1", ((TextView) team.findViewById(R.id.team_valid)).getText().toString());
        assertEquals("25%", ((TextView) team.findViewById(R.id.team_percent)).getText().toString());
        assertEquals("邀请码 " + me.inviteCode(), ((TextView) team.findViewById(R.id.team_code)).getText().toString());
        team.findViewById(R.id.team_manage).performClick();
        assertEquals(TeamManageActivity.class.getName(), org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        team.findViewById(R.id.team_invite).performClick();
        Intent poster = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InvitePosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(me.inviteCode(), poster.getStringExtra("invite_code"));
    }
}
