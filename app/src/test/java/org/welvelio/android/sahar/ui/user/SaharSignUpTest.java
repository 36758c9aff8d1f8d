package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.user.SaharTestSupport.type;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.ui.contract.MyIdCardActivity;
import org.welvelio.android.sahar.ui.user.other.activity.SecuritySettingActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.AddCodePassWordActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.BindPhoneLoginActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.ChangCodePassWordActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.CodeLoginActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.CodeRetrievePasswordLoginActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.RegisterActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.RetrievePasswordChangePassword;
import org.welvelio.android.sahar.ui.user.userinfo.activity.RetrievePasswordConstructionSiteActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.RetrievePasswordPhone;
import org.welvelio.android.sahar.wxapi.WXEntryActivity;

import cc.velledex.android.basicuse.http.RetrofitClient;
import stubs.StubServers;
import stubs.sahar.SaharApiServer;
import stubs.sahar.SaharUserCenter;

/** SMS login, registration with the image captcha, the forgotten or changed password and WeChat sign-in with a phone to bind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SaharSignUpTest {

    @Before
    public void setUp() {
        StubServers.startAll(RuntimeEnvironment.getApplication());
    }

    private static String sms(String phone) {
        return SaharApiServer.get().accounts.smsCode(phone);
    }

    /** Waits for the send-code reply: the server keeps a phone's code before it answers, and an earlier test's code may still stand. */
    private static void codeSent() throws InterruptedException {
        waitFor(() -> "验证码已发送，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeLoginSignsIn() throws Exception {
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        type(login, R.id.activity_login_edit_phone, "13800000000");
        click(login, R.id.code_time);
        codeSent();
        type(login, R.id.activity_login_edit_code, sms("13800000000"));
        ((CheckBox) login.findViewById(R.id.check_view)).setChecked(true);
        click(login, R.id.bt_code_login_login);
        assertEquals("org.welvelio.android.sahar.ui.home.activity.WagesIndexActivity", target(nextStarted()));
        assertEquals("13800000000", UserPrefs.getUser().getMobilephone());
    }

    /** Without the agreement ticked the login dialog asks first; agreeing there signs in. */
    @Test
    public void agreeingInTheLoginDialogSignsIn() throws Exception {
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        type(login, R.id.activity_login_edit_phone, "13800000000");
        click(login, R.id.code_time);
        codeSent();
        type(login, R.id.activity_login_edit_code, sms("13800000000"));
        click(login, R.id.bt_code_login_login);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.Button agree = dialog.findViewById(R.id.btn_right);
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        assertTrue(((CheckBox) login.findViewById(R.id.check_view)).isChecked());
        assertEquals("org.welvelio.android.sahar.ui.home.activity.WagesIndexActivity", target(nextStarted()));
    }

    @Test
    public void registerNeedsTheImageCodeThenOpensTheIdCardScreen() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = "13911112222";
        type(register, R.id.activity_register_edit_phone, phone);
        ImageView captcha = register.findViewById(R.id.ImageVerificationCodeImg);
        waitFor(() -> captcha.getDrawable() != null);
        assertNotNull(captcha.getDrawable());

        type(register, R.id.ImageVerificationCode, "x");
        click(register, R.id.activity_register_text_send_verification_code);
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());

        // 输错后换一张; 用新图上的验证码
        click(register, R.id.ImageVerificationCodeImg);
        String key = currentKey(register);
        waitFor(() -> SaharUserCenter.get().imageCode(key) != null);
        type(register, R.id.ImageVerificationCode, SaharUserCenter.get().imageCode(key));
        click(register, R.id.activity_register_text_send_verification_code);
        codeSent();
        type(register, R.id.activity_register_edit_verification_code, sms(phone));
        type(register, R.id.activity_register_edit_password, "abc123");
        ((CheckBox) register.findViewById(R.id.activity_register_text_register_agree_agreement)).setChecked(true);
        click(register, R.id.activity_register_text_next);
        assertEquals(MyIdCardActivity.class.getName(), target(nextStarted()));
        assertTrue(UserPrefs.getUid() > 0);
    }

    private static String currentKey(RegisterActivity register) throws Exception {
        java.lang.reflect.Field f = RegisterActivity.class.getDeclaredField("imageCodeHelper");
        f.setAccessible(true);
        return ((org.welvelio.android.sahar.common.ImageCodeHelper) f.get(register)).getImageKey();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String phone = "13800000000";
        CodeRetrievePasswordLoginActivity retrieve = Robolectric.buildActivity(CodeRetrievePasswordLoginActivity.class).setup().get();
        type(retrieve, R.id.activity_login_edit_phone, phone);
        click(retrieve, R.id.code_time);
        codeSent();
        type(retrieve, R.id.activity_login_edit_code, sms(phone));
        click(retrieve, R.id.bt_code_retrieve_sure);
        Intent next = nextStarted();
        assertEquals(ChangCodePassWordActivity.class.getName(), target(next));

        ChangCodePassWordActivity change = Robolectric.buildActivity(ChangCodePassWordActivity.class, next).setup().get();
        type(change, R.id.et_change_password_one, "newpass1");
        type(change, R.id.et_change_password_two, "newpass1");
        click(change, R.id.bt_change_password_sure);
        assertEquals(CodeLoginActivity.class.getName(), target(nextStarted()));
        assertEquals("newpass1", SaharApiServer.get().accounts.byPhone(phone).password);
        SaharApiServer.get().accounts.byPhone(phone).password = "123456";
    }

    /** Setting a password for the signed-in account (after SMS sign-up it has none). */
    @Test
    public void setPasswordNeedsTwoEqualValidEntries() throws Exception {
        String phone = "135" + (10000000 + System.nanoTime() % 90000000);
        org.welvelio.android.sahar.network.api.LoginApi api = cc.velledex.android.basicuse.http.RetrofitClient.create(org.welvelio.android.sahar.network.api.LoginApi.class);
        String token = api.sendVerificationCode(phone, 11).execute().body().getData();
        UserPrefs.setToken(api.codeLogin(token, sms(phone), 1).execute().body().getData().getToken());

        AddCodePassWordActivity set = Robolectric.buildActivity(AddCodePassWordActivity.class).setup().get();
        type(set, R.id.activity_login_edit_phone, "abc");
        type(set, R.id.activity_login_edit_code, "abc");
        click(set, R.id.activity_login_text_login);
        assertEquals("密码应为6-16位英文数字", ShadowToast.getTextOfLatestToast());
        type(set, R.id.activity_login_edit_phone, "abc123");
        type(set, R.id.activity_login_edit_code, "abc124");
        click(set, R.id.activity_login_text_login);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.activity_login_edit_code, "abc123");
        click(set, R.id.activity_login_text_login);
        waitFor(set::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(set).getResultCode());
        assertEquals("abc123", SaharApiServer.get().accounts.byPhone(phone).password);
    }

    /** Retrieve by phone: image code, SMS type 2, then the new password for the uid found. */
    @Test
    public void retrieveByPhoneSetsANewPassword() throws Exception {
        String phone = "13800000000";
        RetrievePasswordPhone retrieve = Robolectric.buildActivity(RetrievePasswordPhone.class).setup().get();
        type(retrieve, R.id.activity_retrieve_password_phone_edit_phone, phone);
        java.lang.reflect.Field f = RetrievePasswordPhone.class.getDeclaredField("imageCodeHelper");
        f.setAccessible(true);
        String key = ((org.welvelio.android.sahar.common.ImageCodeHelper) f.get(retrieve)).getImageCodeKey();
        waitFor(() -> SaharUserCenter.get().imageCode(key) != null);
        type(retrieve, R.id.ImageVerificationCode, SaharUserCenter.get().imageCode(key));
        click(retrieve, R.id.activity_retrieve_password_phone_text_send_verification_code);
        codeSent();
        type(retrieve, R.id.activity_retrieve_password_phone_edit_verification_code, sms(phone));
        click(retrieve, R.id.activity_retrieve_password_phone_text_next);
        Intent next = nextStarted();
        assertEquals(RetrievePasswordChangePassword.class.getName(), target(next));

        RetrievePasswordChangePassword change = Robolectric.buildActivity(RetrievePasswordChangePassword.class, next).setup().get();
        type(change, R.id.activity_retrieve_password_password_edit_new_password, "abc123");
        type(change, R.id.activity_retrieve_password_password_edit_new_password_again, "abc124");
        click(change, R.id.activity_retrieve_password_password_text_submit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.activity_retrieve_password_password_edit_new_password_again, "abc123");
        click(change, R.id.activity_retrieve_password_password_text_submit);
        waitFor(change::isFinishing);
        assertEquals("abc123", SaharApiServer.get().accounts.byPhone(phone).password);
        SaharApiServer.get().accounts.byPhone(phone).password = "123456";
    }

    /** Settings' 修改登录密码 sets a new password for the signed-in account, and it signs in. */
    @Test
    public void thePasswordIsChangedFromSettings() throws Exception {
        String phone = "136" + (10000000 + System.nanoTime() % 90000000);
        SaharApiServer.get().accounts.add(phone, "123456");
        LoginApi api = RetrofitClient.create(LoginApi.class);
        UserPrefs.setUser(api.login(phone, "123456").execute().body().getData());
        SecuritySettingActivity settings = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        click(settings, R.id.security_password);
        RetrievePasswordChangePassword change = Robolectric.buildActivity(RetrievePasswordChangePassword.class, nextStarted()).setup().get();
        type(change, R.id.activity_retrieve_password_password_edit_new_password, "abc789");
        type(change, R.id.activity_retrieve_password_password_edit_new_password_again, "abc789");
        click(change, R.id.activity_retrieve_password_password_text_submit);
        waitFor(change::isFinishing);
        assertEquals(0, api.login(phone, "abc789").execute().body().getCode());
    }

    /** Retrieve by construction site: the ID card number and the site given on sign-up must match. */
    @Test
    public void retrieveByConstructionSiteChecksTheSite() throws Exception {
        stubs.sahar.SaharAccounts.Account account = SaharApiServer.get().accounts.byPhone("13800000000");
        account.idCardNo = "33030219900101123X";
        cc.velledex.android.basicuse.http.RetrofitClient.create(org.welvelio.android.sahar.network.api.PortalApi.class)
                .addConstructionSite(account.uid, "温州建工", "温州市", "鹿城区", "人民路1号").execute();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordConstructionSiteActivity.class).putExtra("uid", account.uid);
        RetrievePasswordConstructionSiteActivity site = Robolectric.buildActivity(RetrievePasswordConstructionSiteActivity.class, intent).setup().get();
        type(site, R.id.activity_retrieve_password_construction_site_edit_id_number, "33030219900101123X");
        type(site, R.id.activity_retrieve_password_construction_site_text_info, "瓯海建工");
        click(site, R.id.activity_retrieve_password_construction_site_text_next);
        waitFor(() -> "身份证号或工地信息不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("身份证号或工地信息不正确", ShadowToast.getTextOfLatestToast());

        type(site, R.id.activity_retrieve_password_construction_site_text_info, "温州建工");
        click(site, R.id.activity_retrieve_password_construction_site_text_next);
        Intent next = nextStarted();
        assertEquals(RetrievePasswordChangePassword.class.getName(), target(next));
        assertEquals(account.uid, next.getLongExtra("uid", 0));
        account.idCardNo = "";
    }

    @Test
    public void weChatSignInWithoutABoundPhoneAsksForOneThenSignsIn() throws Exception {
        // 微信授权成功后回到 WXEntryActivity.onResp
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "abc";
        resp.state = "login";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        Intent next = nextStarted();
        assertEquals(BindPhoneLoginActivity.class.getName(), target(next));
        assertEquals("wx_abc", next.getStringExtra("id"));

        String phone = "13800000000";
        BindPhoneLoginActivity bind = Robolectric.buildActivity(BindPhoneLoginActivity.class, next).setup().get();
        type(bind, R.id.activity_login_edit_phone, phone);
        click(bind, R.id.code_time);
        codeSent();
        type(bind, R.id.activity_login_edit_code, sms(phone));
        click(bind, R.id.activity_login_text_login);
        assertEquals("org.welvelio.android.sahar.ui.home.activity.WagesIndexActivity", target(nextStarted()));

        // 绑定后再用微信登录直接进主页
        UserPrefs.clear();
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        assertEquals("org.welvelio.android.sahar.ui.home.activity.WagesIndexActivity", target(nextStarted()));
        assertTrue(UserPrefs.isLoggedIn());
    }
}
