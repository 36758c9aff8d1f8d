package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.InboxEndpoints;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private InboxEndpoints inbox;

    @Before
    public void server() {
        StubNet.start();
        inbox = ChuangyeServer.get().area(InboxEndpoints.class);
    }

    /** A project of the owner with one app listed in the community. */
    static ProjectEndpoints.Project listedApp(Accounts.Account owner, String name) {
        ProjectEndpoints projects = ChuangyeServer.get().area(ProjectEndpoints.class);
        ProjectEndpoints.Project p = projects.create(owner.id, name, "一个小工具", "multi");
        projects.addApp(p, "h5", name).communityListed = true;
        return p;
    }

    private static MessageChatFragment openChat(MainActivity main, MessageChatFragment chat) {
        main.showFragmentContainer();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, chat)
                .addToBackStack("inbox_chat").commit();
        main.getSupportFragmentManager().executePendingTransactions();
        return chat;
    }

    @Test
    public void aChatWithTheAuthorReachesTheAuthorsThread() {
        Accounts.Account author = StubNet.signedIn(true);
        ProjectEndpoints.Project app = listedApp(author, "记账本");
        StubNet.signedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageChatFragment chat = openChat(main, MessageChatFragment.newInstance(null, app.projectId,
                app.apps.get(0).appId, "记账本", ""));
        StubNet.await(() -> !chat.peerCode.isEmpty());
        assertEquals(String.valueOf(author.id), chat.peerCode);
        chat.inputField.setText("能加个导出吗");
        chat.requireView().findViewById(R.id.btn_send).performClick();
        StubNet.await(() -> chat.messages.size() == 1);
        assertTrue(chat.messages.get(0).isMine());
        assertEquals("", chat.inputField.getText().toString());
        String threadId = chat.threadId;

        StubNet.session().edit().putString("token", ChuangyeServer.get().accounts.signIn(author)).commit();
        MainActivity authorMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageChatFragment reply = openChat(authorMain, MessageChatFragment.newInstance(threadId, "", "", "", ""));
        StubNet.await(() -> reply.messages.size() == 1);
        assertTrue(!reply.messages.get(0).isMine());
        assertEquals("能加个导出吗", reply.messages.get(0).getBody());
        assertEquals("记账本", reply.appName);
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Accounts.Account author = StubNet.signedIn(true);
        ProjectEndpoints.Project app = listedApp(author, "番茄钟");
        StubNet.signedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageChatFragment chat = openChat(main, MessageChatFragment.newInstance("", app.projectId,
                app.apps.get(0).appId, "番茄钟", ""));
        chat.inputField.setText("   ");
        chat.requireView().findViewById(R.id.btn_send).performClick();
        assertEquals(main.getString(R.string.messages_input_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(!chat.sending);
    }

    @Test
    public void theBoardListsBulletinsAndReleases() {
        StubNet.signedIn(true);
        inbox.bulletin(true, "服务升级", "今晚 2 点维护");
        InboxBoardActivity board = Robolectric.buildActivity(InboxBoardActivity.class).setup().get();
        LinearLayout list = board.findViewById(R.id.board_list);
        StubNet.await(() -> list.getChildCount() > 1);
        assertEquals("信息通知", ((TextView) list.getChildAt(0)).getText().toString());
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) all.append(collect(list.getChildAt(i))).append('|');
        assertTrue(all.toString(), all.toString().contains("服务升级重要"));
        assertTrue(all.toString(), all.toString().contains("版本更新"));
        assertTrue(all.toString(), all.toString().contains("首个版本"));
    }

    private static String collect(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(collect(g.getChildAt(i)));
        }
        return sb.toString();
    }
}
