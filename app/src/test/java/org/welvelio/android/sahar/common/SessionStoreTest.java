package org.welvelio.android.sahar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.common.session.UserSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SessionStoreTest {

    private static UserBean user() {
        return new Gson().fromJson("{\"token\":\"t-1\",\"uid\":10007,\"usertype\":1,\"username\":\"13900000000\","
                + "\"real_name\":\"李四\",\"mobilephone\":\"13900000000\",\"cid\":88}", UserBean.class);
    }

    /** The password screen writes through UserPrefs; the session readers see the same login. */
    @Test
    public void loginWrittenByUserPrefsIsReadByTheOthers() {
        assertFalse(UserSession.isLoggedIn());
        UserBean user = user();
        UserPrefs.setToken(user.getToken());
        UserPrefs.onLoggedIn();
        LoginNameCache.saveLoginName("13900000000");
        UserPrefs.setUser(user);
        UserPrefs.setUserType(user.getUsertype());
        UserPrefs.setCurrentRole(RoleChecker.ROLE_LABOURER);

        assertTrue(UserSession.isLoggedIn());
        assertEquals("t-1", UserSession.getToken());
        assertEquals(10007, UserSession.getUserId());
        assertEquals(10007, SessionHelper.getUserId());
        assertEquals("1", SessionHelper.getUserType());
        assertEquals(1, UserSession.getRole());
        assertEquals("李四", UserSession.getUserName());
        assertEquals(Long.valueOf(88), UserSession.getCompanyId());
        assertEquals("13900000000", UserPrefs.getMobilephone());
        assertEquals("13900000000", LoginNameCache.getLoginName());
        assertTrue(RoleChecker.hasRole("Labourer"));
        assertEquals(10007, RoleChecker.getRegisterBean().getUid());
    }

    /** The WeChat reply writes through UserSession; UserPrefs and SessionHelper see it. */
    @Test
    public void loginWrittenByUserSessionIsReadByUserPrefs() {
        UserSession.setToken("t-2");
        UserSession.onLoginSuccess();
        UserSession.setUser(user());
        UserSession.setUserType(0);

        assertTrue(UserPrefs.isLoggedIn());
        assertEquals(10007, SessionHelper.getUserId());
        assertEquals("0", SessionHelper.getUserType());

        UserPrefs.clear();
        assertFalse(UserSession.isLoggedIn());
        assertEquals(0, UserSession.getUserId());
    }

    /** Signing out keeps the phone that the login page fills in. */
    @Test
    public void signingOutKeepsTheLoginName() {
        LoginNameCache.saveLoginName("13900000000");
        UserPrefs.setToken("t-3");
        UserPrefs.onLoggedIn();

        UserPrefs.clear();
        assertFalse(UserPrefs.isLoggedIn());
        assertEquals("13900000000", LoginNameCache.getLoginName());
    }

    @Test
    public void permissionsFollowTheCurrentRole() {
        assertTrue(RoleChecker.isDenied(RoleChecker.getRole()));
        assertTrue(RoleChecker.isRestricted("MyPayroll"));

        UserPrefs.setCurrentRole(RoleChecker.ROLE_LABOURER);
        assertTrue(RoleChecker.isDenied("MyPayroll"));
        assertTrue(RoleChecker.hasPermission("Enlist"));
        assertTrue(RoleChecker.check("ConfirmTransfer"));
        assertFalse(RoleChecker.isManager());

        UserPrefs.setCurrentRole(RoleChecker.ROLE_MANAGER);
        assertTrue(RoleChecker.canAccess("ConfirmTransfer"));
        assertFalse(RoleChecker.isDenied(RoleChecker.getRole()));
        assertTrue(RoleChecker.canViewStatistics());
    }
}
