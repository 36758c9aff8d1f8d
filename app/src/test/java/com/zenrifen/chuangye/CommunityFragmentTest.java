package com.zenrifen.chuangye;

import static com.zenrifen.chuangye.DramaActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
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
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ForumEndpoints;
import stubs.chuangye.InboxEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    private ForumEndpoints forum;

    @Before
    public void server() {
        StubNet.start();
        forum = ChuangyeServer.get().area(ForumEndpoints.class);
    }

    private ForumEndpoints.Post approved(Accounts.Account a, String tab, String title, String body) {
        ForumEndpoints.Post p = forum.publish(a.id, tab, title, body);
        forum.review(p.id, true);
        return p;
    }

    private static View rowWithTitle(LinearLayout list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.post_title);
            if (t != null && title.contentEquals(t.getText())) return row;
        }
        return null;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ForumDetailActivity detail(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theTabShowsApprovedPostsByTabAndOpensAPost() {
        Accounts.Account author = StubNet.signedIn(true);
        author.nickname = "小鱼作者";
        ForumEndpoints.Post post = approved(author, "feed", "周末做了个跑酷", "欢迎来玩");
        approved(author, "official", "官方公告：创作赛", "奖金池开放");
        forum.publish(author.id, "feed", "还在审核的帖子", "");
        forum.addBanner("article", "新手指南", "三步发布你的游戏", "正文");
        StubNet.signedIn(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openCommunityTab();
        CommunityFragment community = (CommunityFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tab_" + R.id.nav_community);
        StubNet.await(() -> rowWithTitle(community.postList, "周末做了个跑酷") != null);
        assertNull(rowWithTitle(community.postList, "还在审核的帖子"));
        assertEquals(View.VISIBLE, community.bannerList.getVisibility());
        View row = rowWithTitle(community.postList, "周末做了个跑酷");
        assertEquals("小鱼作者", ((TextView) row.findViewById(R.id.post_author)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.post_status).getVisibility());
        row.performClick();
        Intent open = nextStarted();
        assertEquals(ForumDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(post.id, open.getLongExtra("id", 0));

        community.requireView().findViewById(R.id.community_tab_official).performClick();
        StubNet.await(() -> rowWithTitle(community.postList, "官方公告：创作赛") != null
                && rowWithTitle(community.postList, "周末做了个跑酷") == null);
        community.requireView().findViewById(R.id.community_compose).performClick();
        assertEquals(ForumPostActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void onAPostOneLikesCommentsRepliesAndTheAuthorsAreTold() {
        Accounts.Account author = StubNet.signedIn(true);
        ForumEndpoints.Post post = approved(author, "feed", "求组队", "一起做塔防");
        Accounts.Account me = StubNet.signedIn(true);
        me.nickname = "路过的人";
        InboxEndpoints inbox = ChuangyeServer.get().area(InboxEndpoints.class);

        ForumDetailActivity page = detail(post.id);
        TextView like = page.findViewById(R.id.detail_like);
        StubNet.await(() -> "赞 0".contentEquals(like.getText()));
        assertEquals(View.GONE, page.findViewById(R.id.detail_delete).getVisibility());
        like.performClick();
        StubNet.await(() -> post.likes.contains(me.id) && like.isEnabled());
        assertEquals("已赞 1", like.getText().toString());
        assertEquals("like", inbox.of(author.id).get(inbox.of(author.id).size() - 1).kind);

        EditText input = page.findViewById(R.id.detail_input);
        input.setText("我来画图");
        page.findViewById(R.id.detail_send).performClick();
        StubNet.await(() -> post.comments.size() == 1);
        StubNet.await(() -> "共 1 条评论".contentEquals(((TextView) page.findViewById(R.id.detail_comment_title)).getText()));

        StubNet.session().edit().putString("token", ChuangyeServer.get().accounts.signIn(author)).commit();
        StubNet.session().edit().putLong("userId", author.id).commit();
        ForumDetailActivity authorPage = detail(post.id);
        LinearLayout comments = authorPage.findViewById(R.id.detail_comments);
        StubNet.await(() -> comments.getChildCount() == 1);
        TextView replyButton = find(comments, "回复");
        replyButton.performClick();
        assertEquals("回复 @路过的人    取消", ((TextView) authorPage.findViewById(R.id.detail_replying)).getText().toString());
        ((EditText) authorPage.findViewById(R.id.detail_input)).setText("欢迎");
        authorPage.findViewById(R.id.detail_send).performClick();
        StubNet.await(() -> post.comments.size() == 2);
        assertEquals(post.comments.get(0).id, post.comments.get(1).parentId);
        InboxEndpoints.Letter reply = inbox.of(me.id).get(inbox.of(me.id).size() - 1);
        assertEquals("reply", reply.kind);
        assertEquals(String.valueOf(post.id), reply.appId);
        StubNet.await(() -> find(comments, "回复 @路过的人") != null);
    }

    @Test
    public void enterOnAKeyboardPostsTheCommentOnce() {
        Accounts.Account author = StubNet.signedIn(true);
        ForumEndpoints.Post post = approved(author, "feed", "求组队", "一起做塔防");
        StubNet.signedIn(true);
        ForumDetailActivity page = detail(post.id);
        TextView title = page.findViewById(R.id.detail_comment_title);
        StubNet.await(() -> "共 0 条评论".contentEquals(title.getText()));
        EditText input = page.findViewById(R.id.detail_input);
        input.setText("我来画图");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        StubNet.await(() -> input.length() == 0
                && ("共 " + post.comments.size() + " 条评论").contentEquals(title.getText()));
        assertEquals(1, post.comments.size());
    }

    @Test
    public void myPendingPostShowsInMyPostsTakesNoCommentsAndCanBeDeleted() {
        Accounts.Account me = StubNet.signedIn(true);
        // 登录时存下的用户资料（删除按钮按它认作者）
        UserInfoStore.saveUserInfo(ChuangyeServer.GSON.fromJson(ChuangyeServer.GSON.toJson(me.info()),
                com.zenrifen.chuangye.net.model.UserInfo.class));
        ForumEndpoints.Post post = forum.publish(me.id, "feed", "等审核", "内容");
        ForumMineActivity mine = Robolectric.buildActivity(ForumMineActivity.class).setup().get();
        LinearLayout list = mine.findViewById(R.id.simple_list);
        StubNet.await(() -> rowWithTitle(list, "等审核") != null);
        assertEquals("审核中", ((TextView) rowWithTitle(list, "等审核").findViewById(R.id.post_status)).getText().toString());
        rowWithTitle(list, "等审核").performClick();
        Intent open = nextStarted();
        assertEquals(post.id, open.getLongExtra("id", 0));

        ForumDetailActivity page = Robolectric.buildActivity(ForumDetailActivity.class, open).setup().get();
        StubNet.await(() -> page.findViewById(R.id.detail_delete).getVisibility() == View.VISIBLE);
        assertFalse(page.findViewById(R.id.detail_input).isEnabled());
        page.findViewById(R.id.detail_ai).performClick();
        StubNet.await(() -> ((EditText) page.findViewById(R.id.detail_input)).getText().length() > 0);
        assertEquals("等审核\n内容", ((EditText) page.findViewById(R.id.detail_input)).getText().toString());
        page.findViewById(R.id.detail_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(page::isFinishing);
        assertNull(forum.post(post.id));
    }
}
