package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.UserEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Accounts.Account me;
    private SettingsActivity settings;

    @Before
    public void open() {
        me = StubNet.signedIn(true);
        me.nickname = "老王";
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView nick = settings.findViewById(R.id.tv_set_nick);
        StubNet.await(() -> "老王".equals(nick.getText().toString()));
    }

    private Dialog openRow(int rowId) {
        settings.findViewById(rowId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    @Test
    public void nicknameContactsAndInviterAreSavedAndShown() {
        Dialog nick = openRow(R.id.row_set_nick);
        type(nick, R.id.et_edit_value, "新名字");
        nick.findViewById(R.id.btn_edit_ok).performClick();
        StubNet.await(() -> !nick.isShowing());
        assertEquals("新名字", me.nickname);
        assertEquals("新名字", ((TextView) settings.findViewById(R.id.tv_set_nick)).getText().toString());

        Dialog qq = openRow(R.id.row_set_qq);
        type(qq, R.id.et_edit_value, "12345");
        qq.findViewById(R.id.btn_edit_ok).performClick();
        StubNet.await(() -> "12345".equals(((TextView) settings.findViewById(R.id.tv_set_qq)).getText().toString()));
        assertEquals("12345", me.qq);

        Accounts.Account inviter = ChuangyeServer.get().accounts.create();
        long points = me.points;
        Dialog invite = openRow(R.id.row_set_invite);
        type(invite, R.id.et_edit_value, inviter.inviteCode());
        invite.findViewById(R.id.btn_edit_ok).performClick();
        StubNet.await(() -> !invite.isShowing());
        assertEquals(inviter.inviteCode(), me.parentInvite);
        assertEquals(points + 2000, me.points);
    }

    @Test
    public void failedSavesKeepTheDialogAndItsInput() {
        Dialog nick = openRow(R.id.row_set_nick);
        type(nick, R.id.et_edit_value, "a");
        nick.findViewById(R.id.btn_edit_ok).performClick();
        assertEquals(settings.getString(R.string.mine_nick_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(nick.isShowing());

        Dialog email = openRow(R.id.row_set_email);
        type(email, R.id.et_edit_value, "不是邮箱");
        email.findViewById(R.id.btn_edit_ok).performClick();
        StubNet.await(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(email.isShowing());
        assertEquals("", me.email);
    }

    @Test
    public void phoneBindsWithTheSmsCodeAfterTheCountdownStarts() {
        Dialog phone = openRow(R.id.row_set_phone);
        type(phone, R.id.et_phone, "13912345678");
        TextView send = phone.findViewById(R.id.btn_send_sms);
        send.performClick();
        UserEndpoints users = ChuangyeServer.get().area(UserEndpoints.class);
        StubNet.await(() -> !send.isEnabled() && send.getText().toString().endsWith("秒后重发"));
        String code = users.smsCodes.get("13912345678");

        type(phone, R.id.et_sms, "000000".equals(code) ? "111111" : "000000");
        phone.findViewById(R.id.btn_phone_ok).performClick();
        StubNet.await(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(phone.isShowing());

        type(phone, R.id.et_sms, code);
        phone.findViewById(R.id.btn_phone_ok).performClick();
        StubNet.await(() -> !phone.isShowing());
        assertEquals("13912345678", me.phone);
        StubNet.await(() -> "13912345678".equals(((TextView) settings.findViewById(R.id.tv_set_phone)).getText().toString()));
    }

    @Test
    public void checkingForUpdatesSaysUpToDateAndThenContinues() {
        settings.findViewById(R.id.row_set_update).performClick();
        StubNet.await(() -> settings.getString(R.string.update_already_latest).equals(ShadowToast.getTextOfLatestToast()));
        boolean[] continued = {false};
        AppUpdateHelper.requestUpdate(settings, true, () -> continued[0] = true);
        StubNet.await(() -> continued[0]);
    }

    @Test
    public void deletingTheAccountSignsOutToLogin() {
        Dialog confirm = openRow(R.id.row_set_delete);
        confirm.findViewById(R.id.btn_note_ok).performClick();
        StubNet.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", me.phone);
        assertFalse(StubNet.session().getBoolean("isLogin", false));
    }
}
