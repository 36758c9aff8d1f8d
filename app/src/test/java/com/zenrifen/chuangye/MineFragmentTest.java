package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.Duration;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.WalletEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Accounts.Account me;
    private MainActivity main;
    private MineFragment mine;

    @Before
    public void openTheMineTab() {
        me = StubNet.signedIn(true);
        me.nickname = "小李";
        WalletEndpoints wallet = ChuangyeServer.get().area(WalletEndpoints.class);
        wallet.addCash(me.id, 1250, "红包兑换");
        wallet.addPoints(me, 300, "每日签到");
        wallet.addCaibei(me.id, new BigDecimal("1.5"), "game");
        // the tab refreshes at most every 12 s of uptime, counted from boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(R.id.nav_mine);
        mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("tab_" + R.id.nav_mine);
    }

    private String text(int id) {
        return ((TextView) mine.requireView().findViewById(id)).getText().toString();
    }

    private Intent clickAndNext(int id) {
        mine.requireView().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void profileBalancesAndLinksOfTheMineTab() {
        StubNet.await(() -> "小李".equals(text(R.id.tv_nickname)) && "¥ 12.50".equals(text(R.id.tv_stat_balance))
                && "1.5".equals(text(R.id.tv_hidden_points)) && "300".equals(text(R.id.tv_pkg_points)));
        assertEquals("ID " + me.inviteCode() + "  ·  粉丝 0", text(R.id.tv_user_meta));
        StubNet.await(() -> "预计分成(元)".equals(text(R.id.desk_label)));
        assertEquals("0.000", text(R.id.desk_figure));
        mine.requireView().findViewById(R.id.desk_eye).performClick();
        assertEquals("****", text(R.id.desk_figure));

        mine.requireView().findViewById(R.id.btn_copy_id).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.inviteCode(), clip.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(CashWalletActivity.class.getName(), clickAndNext(R.id.col_balance).getComponent().getClassName());
        assertEquals(HiddenPointsActivity.class.getName(), clickAndNext(R.id.row_hidden_points).getComponent().getClassName());
        Intent poster = clickAndNext(R.id.row_share);
        assertEquals(InvitePosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(me.inviteCode(), poster.getStringExtra("invite_code"));
        assertEquals(SettingsActivity.class.getName(), clickAndNext(R.id.row_settings).getComponent().getClassName());

        mine.requireView().findViewById(R.id.row_channel).performClick();
        Intent[] channel = {null};
        StubNet.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent() != null) channel[0] = next;
            return channel[0] != null;
        });
        assertEquals(WebViewActivity.class.getName(), channel[0].getComponent().getClassName());
        assertEquals(true, channel[0].getStringExtra("url").endsWith("#team"));
    }

    @Test
    public void avatarOpensTheAccountDialogAndLogoutReturnsToLogin() throws Exception {
        StubNet.await(() -> "小李".equals(text(R.id.tv_nickname)));
        mine.requireView().findViewById(R.id.iv_avatar).performClick();
        Dialog account = ShadowDialog.getLatestDialog();
        assertEquals("小李", ((TextView) account.findViewById(R.id.tv_set_nick)).getText().toString());

        // the dialog's avatar opens the photo picker; the picked image is uploaded (user/avatar)
        File png = new File(main.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        account.findViewById(R.id.iv_set_avatar).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        StubNet.await(() -> me.avatar.contains("user/avatar_file"));
        account.dismiss();

        mine.requireView().findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_note_ok).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(false, StubNet.session().getBoolean("isLogin", false));
    }
}
