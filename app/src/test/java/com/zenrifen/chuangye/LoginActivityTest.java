package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void open() {
        StubNet.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    private void awaitMain() {
        Intent[] next = new Intent[1];
        StubNet.await(() -> (next[0] = Shadows.shadowOf(login).peekNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(StubNet.session().getBoolean("isLogin", false));
        assertTrue(!StubNet.session().getString("token", "").isEmpty());
    }

    private static String unique() {
        return "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
    }

    @Test
    public void registersByPhoneThenKeepsTheSessionAndOpensMain() {
        String phone = unique();
        click(R.id.btn_phone_entry);
        click(R.id.btn_phone_mode);
        type(R.id.et_phone, phone);
        type(R.id.et_password, "secret1");
        type(R.id.et_password2, "secret1");
        click(R.id.cb_agreement);
        click(R.id.btn_phone_go);
        awaitMain();
        Accounts.Account account = ChuangyeServer.get().accounts.byPhone(phone);
        assertEquals(account.id, StubNet.session().getLong("userId", 0));
        assertEquals(phone, UserInfoStore.getUserInfo().getPhone());
        assertTrue(StubNet.session().getBoolean("land_official", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageThenTheRightOneSignsIn() {
        Accounts.Account account = ChuangyeServer.get().accounts.create();
        account.phone = unique();
        account.password = "secret1";
        click(R.id.btn_phone_entry);
        click(R.id.cb_agreement);
        type(R.id.et_phone, account.phone);
        type(R.id.et_password, "secret2");
        click(R.id.btn_phone_go);
        StubNet.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.btn_phone_go).isEnabled());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());

        type(R.id.et_password, "secret1");
        click(R.id.btn_phone_go);
        awaitMain();
        assertEquals(account.id, UserInfoStore.getUserId());
    }

    @Test
    public void formRulesStopTheRequest() {
        click(R.id.btn_phone_entry);
        type(R.id.et_phone, unique());
        type(R.id.et_password, "secret1");
        click(R.id.btn_phone_go);
        assertEquals("请先阅读并勾选协议", ShadowToast.getTextOfLatestToast());
        click(R.id.cb_agreement);
        type(R.id.et_phone, "1391234");
        click(R.id.btn_phone_go);
        assertEquals("请填写 11 位手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, unique());
        type(R.id.et_password, "12345");
        click(R.id.btn_phone_go);
        assertEquals("请设置至少 6 位密码", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_phone_mode);
        type(R.id.et_password, "secret1");
        type(R.id.et_password2, "secret9");
        click(R.id.btn_phone_go);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.btn_phone_go).isEnabled());
    }

    @Test
    public void doubleTapOnTheLogoSignsInByUserId() {
        Accounts.Account account = ChuangyeServer.get().accounts.create();
        click(R.id.iv_logo);
        click(R.id.iv_logo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_user_code)).setText("999999999");
        dialog.findViewById(R.id.btn_confirm_login).performClick();
        StubNet.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.findViewById(R.id.btn_confirm_login).isEnabled());

        ((EditText) dialog.findViewById(R.id.et_user_code)).setText(String.valueOf(account.id));
        dialog.findViewById(R.id.btn_confirm_login).performClick();
        awaitMain();
        assertEquals(account.id, StubNet.session().getLong("userId", 0));
    }
}
