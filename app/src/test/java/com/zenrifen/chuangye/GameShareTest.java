package com.zenrifen.chuangye;

import static com.zenrifen.chuangye.DramaActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.GameEndpoints;

/** Sharing a game and the in-game menu, on a page started with the game's launch extras. */
@RunWith(RobolectricTestRunner.class)
public class GameShareTest {
    private Accounts.Account me;
    private GameEndpoints.Game game;
    private Activity page;

    @Before
    public void start() {
        StubNet.start();
        me = StubNet.signedIn(true);
        me.realName = true;
        game = new GameEndpoints.Game("p" + me.id, "a1", ChuangyeServer.get().accounts.create().id, "消消乐", "android");
        game.intro = "三消闯关";
        ChuangyeServer.get().area(GameEndpoints.class).games.add(game);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), GamePostActivity.class)
                .putExtras(GamePosterView.buildArguments(game.name, "", "", "", game.projectId, game.appId));
        page = Robolectric.buildActivity(GamePostActivity.class, launch).setup().get();
        // the signed-in user (with the invite code the links carry), as the program caches it
        ConsentManager.checkRealName(page);
        StubNet.await(() -> UserInfoStore.getUserInfo() != null);
    }

    private Dialog shareSheet() {
        GamePosterUtils.shareGame(page);
        StubNet.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void sharesThePlayLinkPosterAndANote() {
        Dialog sheet = shareSheet();
        assertNotNull(((ImageView) sheet.findViewById(R.id.share_qr)).getDrawable());
        sheet.findViewById(R.id.share_copy).performClick();
        assertEquals("https://cat.example/play/" + game.projectId + "/a1?code=" + me.inviteCode(), clipboard());

        shareSheet().findViewById(R.id.share_qq).performClick();
        Intent qq = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT).endsWith("/play/" + game.projectId + "/a1?code=" + me.inviteCode()));

        shareSheet().findViewById(R.id.share_xhs).performClick();
        StubNet.await(() -> clipboard().startsWith("消消乐"));
        assertEquals("消消乐\n\n三消闯关\n#休闲", clipboard());
        assertEquals("笔记已复制。这台手机还没装小红书", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuAddsTheGameToTheDesktop() {
        ViewGroup menuButton = (ViewGroup) GamePosterUtils.createMenuButton(page, false, null);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(menuButton);
        menuButton.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View add = find((ViewGroup) dialog.getWindow().getDecorView(), "立即添加");
        add.performClick();
        List<ShortcutInfo> pinned = page.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("duantui://play/" + game.projectId + "/a1?name=%E6%B6%88%E6%B6%88%E4%B9%90",
                pinned.get(0).getIntent().getDataString());
        assertTrue(pinned.get(0).getIntent().getComponent().getClassName().endsWith("SplashActivity"));
    }
}
