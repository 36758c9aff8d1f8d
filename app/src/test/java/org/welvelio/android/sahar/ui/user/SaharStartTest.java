package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.user.SaharTestSupport.type;

import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MainActivity;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.ui.common.activity.GuidePageActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.LoginActivity;

import stubs.StubServers;

/** The sahar start: first run shows the guide, then the login hub, then password sign-in reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SaharStartTest {

    @Before
    public void setUp() {
        StubServers.startAll(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRunShowsTheGuideThenTheLoginHub() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(GuidePageActivity.class.getName(), target(nextStarted()));

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        guide.pages.get(3).findViewById(R.id.bt_into).performClick();
        assertEquals(FirstLoginActivity.class.getName(), target(nextStarted()));

        FirstLoginActivity hub = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        click(hub, R.id.activity_login_text_login);
        assertEquals(LoginActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void passwordLoginOpensTheMainScreenForTheUsersType() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.check_view)).setChecked(true);
        type(login, R.id.activity_login_edit_phone, "13800000000");
        type(login, R.id.activity_login_edit_code, "123456");
        click(login, R.id.activity_login_text_login);

        // 用户类型 1: 工资管理的主页
        assertEquals("org.welvelio.android.sahar.ui.home.activity.WagesIndexActivity", target(nextStarted()));
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(1, RoleChecker.getRole());
    }

    @Test
    public void loginNeedsTheAgreementAndAValidPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.activity_login_edit_phone, "13800000000");
        type(login, R.id.activity_login_edit_code, "123456");
        click(login, R.id.activity_login_text_login);
        assertEquals("请先同意用户协议以及隐私协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.check_view)).setChecked(true);
        type(login, R.id.activity_login_edit_code, "654321");
        click(login, R.id.activity_login_text_login);
        org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(UserPrefs.getToken().isEmpty());
    }
}
