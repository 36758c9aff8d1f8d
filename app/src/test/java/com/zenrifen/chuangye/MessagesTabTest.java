package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.ForumEndpoints;
import stubs.chuangye.InboxEndpoints;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
    private InboxEndpoints inbox;
    private ForumEndpoints forum;

    @Before
    public void server() {
        StubNet.start();
        inbox = ChuangyeServer.get().area(InboxEndpoints.class);
        forum = ChuangyeServer.get().area(ForumEndpoints.class);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row whose title reads title, laid out so it can be clicked; null if absent. */
    private static View row(RecyclerView list, int titleId, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(titleId);
            if (title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static TutorialFragment messagesTab(MainActivity main) {
        main.selectTab(R.id.nav_tutorial);
        return (TutorialFragment) main.getSupportFragmentManager().findFragmentByTag("tab_" + R.id.nav_tutorial);
    }

    @Test
    public void theTabMergesActivitiesBoardNoticesAndChatsAndRoutesEach() {
        Accounts.Account author = StubNet.signedIn(true);
        ProjectEndpoints.Project app = InboxTest.listedApp(author, "打卡器");
        Accounts.Account fan = StubNet.signedIn(true);
        fan.nickname = "热心网友";
        InboxEndpoints.Letter team = inbox.activity("团队冲榜周", "邀请好友得积分", "team");
        inbox.bulletin(false, "新版本上线", "修复了一些问题");
        ForumEndpoints.Post myPost = forum.publish(author.id, "feed", "我的游戏", "");
        forum.review(myPost.id, true);
        inbox.notice(author.id, "like", "热心网友 赞了你的帖子", "我的游戏", fan, myPost.id);
        inbox.notice(author.id, "reply", "热心网友 回复了你", "太好玩了", fan, myPost.id);
        inbox.post(author.id, "game_pass", "游戏已上架", "恭喜").letter = "你的游戏通过了审核";
        // 粉丝先私信作者
        StubNet.session().edit().putString("token", ChuangyeServer.get().accounts.signIn(fan)).commit();
        MainActivity fanMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageChatFragment chat = MessageChatFragment.newInstance("", app.projectId, app.apps.get(0).appId, "打卡器", "");
        fanMain.showFragmentContainer();
        fanMain.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, chat).commit();
        fanMain.getSupportFragmentManager().executePendingTransactions();
        StubNet.await(() -> !chat.threadId.isEmpty());
        chat.inputField.setText("想合作");
        chat.requireView().findViewById(R.id.btn_send).performClick();
        StubNet.await(() -> chat.messages.size() == 1);

        StubNet.session().edit().putString("token", ChuangyeServer.get().accounts.signIn(author)).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TutorialFragment tab = messagesTab(main);
        RecyclerView list = tab.requireView().findViewById(R.id.academy_chats);
        StubNet.await(() -> row(list, R.id.academy_chat_title, "ID " + fan.id) != null
                && row(list, R.id.academy_chat_title, "游戏已上架") != null
                && row(list, R.id.academy_chat_title, "团队冲榜周") != null);
        // 官方活动在最上面，系统通知紧跟其后
        int board = inbox.activities.size();
        assertEquals("团队冲榜周", ((TextView) list.getChildAt(board - 1).findViewById(R.id.academy_chat_title)).getText().toString());
        assertEquals("系统通知", ((TextView) list.getChildAt(board).findViewById(R.id.academy_chat_title)).getText().toString());
        assertEquals("1", ((TextView) tab.requireView().findViewById(R.id.msg_like_badge)).getText().toString());
        assertEquals("1", ((TextView) tab.requireView().findViewById(R.id.msg_reply_badge)).getText().toString());

        row(list, R.id.academy_chat_title, "游戏已上架").performClick();
        Intent letter = nextStarted();
        assertEquals(InboxLetterActivity.class.getName(), letter.getComponent().getClassName());
        assertEquals("你的游戏通过了审核", letter.getStringExtra("body"));
        row(list, R.id.academy_chat_title, "系统通知").performClick();
        assertEquals(InboxBoardActivity.class.getName(), nextStarted().getComponent().getClassName());

        row(list, R.id.academy_chat_title, "团队冲榜周").performClick();
        assertEquals(ForumTeamActivity.class.getName(), nextStarted().getComponent().getClassName());
        StubNet.await(() -> inbox.activitiesRead.getOrDefault(author.id, java.util.Collections.emptySet()).contains(team.id));

        row(list, R.id.academy_chat_title, "ID " + fan.id).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, main.fragmentContainer.getVisibility());
        MessageChatFragment opened = (MessageChatFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        StubNet.await(() -> opened.messages.size() == 1);
        assertEquals("想合作", opened.messages.get(0).getBody());

        tab.requireView().findViewById(R.id.msg_like).performClick();
        Intent likes = nextStarted();
        assertEquals(MessageShelfActivity.MODE_LIKE, likes.getStringExtra(MessageShelfActivity.EXTRA_MODE));
        tab.requireView().findViewById(R.id.msg_academy).performClick();
        assertEquals(AcademyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theShelvesListLikesAndReplyThreadsAndOpenThePost() {
        Accounts.Account author = StubNet.signedIn(true);
        ForumEndpoints.Post post = forum.publish(author.id, "feed", "新关卡", "");
        forum.review(post.id, true);
        Accounts.Account fan = ChuangyeServer.get().accounts.create();
        post.likes.add(fan.id);
        inbox.notice(author.id, "like", "有人赞了你的帖子", "新关卡", fan, post.id);
        forum.addComment(ChuangyeServer.get(), post, fan, null, "这关好难");

        Intent likeIntent = new Intent(RuntimeEnvironment.getApplication(), MessageShelfActivity.class)
                .putExtra(MessageShelfActivity.EXTRA_MODE, MessageShelfActivity.MODE_LIKE);
        MessageShelfActivity likes = Robolectric.buildActivity(MessageShelfActivity.class, likeIntent).setup().get();
        StubNet.await(() -> likes.notices.size() == 1);
        assertEquals("点赞收藏", ((TextView) likes.findViewById(R.id.shelf_title)).getText().toString());

        MessageShelfActivity replies = Robolectric.buildActivity(MessageShelfActivity.class).setup().get();
        StubNet.await(() -> replies.threads.size() == 1);
        assertEquals("这关好难", replies.threads.get(0).getLastBody());
        View row = row(replies.listView, R.id.academy_chat_title, "ID " + fan.id);
        row.performClick();
        Intent open = nextStarted();
        assertEquals(ForumDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(post.id, open.getLongExtra("id", 0));
        assertTrue(open.getBooleanExtra("comment", false));
    }

    @Test
    public void theMessagesPageLoadsTheChatTabWhenSwitchedTo() {
        Accounts.Account author = StubNet.signedIn(true);
        ProjectEndpoints.Project app = InboxTest.listedApp(author, "计时器");
        Accounts.Account fan = ChuangyeServer.get().accounts.create();
        inbox.post(author.id, "install", "有人克隆了你的项目", "计时器").projectId = app.projectId;
        InboxEndpoints.Chat chat = inbox.chatWith(fan.id, app, app.apps.get(0).appId);
        inbox.say(chat, fan.id, "你好");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessagesFragment page = new MessagesFragment();
        main.showFragmentContainer();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, page)
                .addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        StubNet.await(() -> page.systemNotices.size() >= 2);
        assertTrue(page.systemNotices.stream().anyMatch(n -> "board".equals(n.getKind())));
        assertTrue(page.chatThreads.isEmpty());
        page.tabChat.performClick();
        StubNet.await(() -> page.chatThreads.size() == 1);
        assertEquals("你好", page.chatThreads.get(0).getLastBody());

        page.tabSystem.performClick();
        StubNet.await(() -> row(page.recyclerView, R.id.msg_title, "有人克隆了你的项目") != null);
        row(page.recyclerView, R.id.msg_title, "有人克隆了你的项目").performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CommunityAppsFragment);
    }
}
