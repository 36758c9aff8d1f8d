package com.zenrifen.chuangye;

import static com.zenrifen.chuangye.ProjectsFragmentTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.InboxEndpoints;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CommunityAppFragmentTest {

    @Before
    public void server() {
        StubNet.start();
    }

    private static Fragment top(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void anAppShowsItsLikesLikesTogglesAndTheAuthorCanBeMessaged() {
        Accounts.Account author = StubNet.signedIn(true);
        ProjectEndpoints.Project p = InboxTest.listedApp(author, "喝水提醒");
        String appId = p.apps.get(0).appId;
        StubNet.signedIn(true);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityAppFragment one = push(first, CommunityAppFragment.newInstance(p.projectId, appId));
        StubNet.await(() -> one.likeButton.getText().length() > 0);
        one.likeButton.performClick();
        StubNet.await(() -> "已赞 1".contentEquals(one.likeButton.getText()));

        StubNet.signedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityAppFragment page = push(main, CommunityAppFragment.newInstance(p.projectId, appId));
        // 详情一到就显示点赞数（不用先点一下）
        StubNet.await(() -> "点赞 1".contentEquals(page.likeButton.getText()));
        assertEquals("喝水提醒", page.nameText.getText().toString());
        assertEquals(View.VISIBLE, page.cloneButton.getVisibility());
        page.likeButton.performClick();
        StubNet.await(() -> "已赞 2".contentEquals(page.likeButton.getText()));

        page.contactButton.performClick();
        MessageChatFragment chat = (MessageChatFragment) top(main);
        assertEquals(String.valueOf(author.id), chat.peerCode);
    }

    @Test
    public void cloningCostsThePriceAndTellsTheAuthor() {
        Accounts.Account author = StubNet.signedIn(true);
        ProjectEndpoints.Project p = InboxTest.listedApp(author, "番茄清单");
        Accounts.Account me = StubNet.signedIn(true);
        me.points = p.cloneCost - 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityAppFragment page = push(main, CommunityAppFragment.newInstance(p.projectId, p.apps.get(0).appId));
        StubNet.await(() -> page.cloneButton.getVisibility() == View.VISIBLE);
        page.cloneButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> page.cloneButton.isEnabled());
        assertEquals(p.cloneCost - 1, me.points);

        me.points = p.cloneCost;
        page.cloneButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> top(main) instanceof AppsFragment);
        assertEquals(0, me.points);
        assertEquals(main.getString(R.string.community_cloned), ShadowToast.getTextOfLatestToast());
        InboxEndpoints inbox = ChuangyeServer.get().area(InboxEndpoints.class);
        InboxEndpoints.Letter notice = inbox.of(author.id).get(inbox.of(author.id).size() - 1);
        assertEquals("install", notice.kind);
        assertEquals(p.projectId, notice.projectId);
    }

    @Test
    public void aProjectsAppListOpensEachApp() {
        Accounts.Account author = StubNet.signedIn(true);
        ProjectEndpoints projects = ChuangyeServer.get().area(ProjectEndpoints.class);
        ProjectEndpoints.Project p = InboxTest.listedApp(author, "记账本");
        projects.addApp(p, "minapp", "记账本小程序").communityListed = true;
        StubNet.signedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommunityAppsFragment apps = push(main, CommunityAppsFragment.newInstance(p.projectId, "记账本"));
        RecyclerView list = apps.requireView().findViewById(R.id.app_list);
        StubNet.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, apps.requireView().findViewById(R.id.btn_project_brief).getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("微信小程序", ((TextView) list.getChildAt(1).findViewById(R.id.app_type_chip)).getText().toString());
        list.getChildAt(1).performClick();
        assertTrue(top(main) instanceof CommunityAppFragment);
    }

    @Test
    public void theCommunitySpaceOffersARetryWhenItsPlugInCannotLoad() {
        StubNet.signedIn(true);
        CommunitySpaceActivity space = Robolectric.buildActivity(CommunitySpaceActivity.class).setup().get();
        FrameLayout frame = space.contentFrame;
        StubNet.await(() -> frame.getChildAt(0) instanceof TextView
                && "社区空间没打开，点这里重试".contentEquals(((TextView) frame.getChildAt(0)).getText()));
        assertTrue(frame.getChildAt(0).hasOnClickListeners());
    }
}
