package org.welvelio.android.sahar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MainActivity;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.ui.home.activity.NewIndexActivity;
import org.welvelio.android.sahar.ui.home.activity.WagesIndexActivity;
import org.welvelio.android.sahar.ui.home.fragment.MyFragment;
import org.welvelio.android.sahar.ui.home.fragment.WagesHomeFragment;
import org.welvelio.android.sahar.ui.home.fragment.WanNengHomeFragment;
import org.welvelio.android.sahar.ui.message.fragment.WorkerCircleFragment;
import org.welvelio.android.sahar.ui.message.fragment.WorkerFragment;
import org.welvelio.android.sahar.view.InvitationsAlertDialog;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.basicuse.util.SpUtils;
import stubs.sahar.HomeEndpoints;
import stubs.sahar.SaharApiServer;

/** The main screen opens by user type with its tabs; on start it binds a pending invitation code and checks for a newer version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainShellsTest {

    /** Starts the main screen the way the sign-in does and shows each tab in turn. */
    private <A extends FragmentActivity> A open(Class<A> shell, int... tabs) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.start(host, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(shell.getName(), target(started));
        A main = Robolectric.buildActivity(shell, started).setup().get();
        for (int tab : tabs) {
            click(main, tab);
        }
        return main;
    }

    /** Waits for the tabs' lists (their loading dialogs close): a dialog closed in a later test stays in this test's window manager, and showing it again throws. */
    @After
    public void listsCameBack() throws InterruptedException {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static boolean shown(FragmentManager fm, String tag, Class<?> type) {
        return type.isInstance(fm.findFragmentByTag(tag)) && fm.findFragmentByTag(tag).isVisible();
    }

    @Test
    public void aManagerGetsHomeCircleAndMe() throws Exception {
        UserBean user = signIn();
        UserPrefs.setUserType(user.getUsertype());
        UserSession.setInviteCode("HGB2024");
        WagesIndexActivity main = open(WagesIndexActivity.class, R.id.rd_circle);
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("mHomeFragment") instanceof WagesHomeFragment);
        assertTrue(shown(fm, "workercircleFragment", WorkerCircleFragment.class));
        click(main, R.id.rd_me);
        assertTrue(shown(fm, "mMyFragment", MyFragment.class));
        assertFalse(fm.findFragmentByTag("workercircleFragment").isVisible());
        // the pending code is bound on start and then forgotten
        waitFor(() -> "".equals(UserSession.getInviteCode()));
        assertEquals("HGB2024", HomeEndpoints.get().invitations.get(user.getUid()));
    }

    @Test
    public void aWorkerGetsHomeWorkbenchCircleAndMe() throws Exception {
        signIn();
        SaharApiServer.get().accounts.add("13900000015", "123456");
        UserBean worker = RetrofitClient.create(LoginApi.class).login("13900000015", "123456").execute().body().getData();
        UserPrefs.setToken(worker.getToken());
        UserPrefs.setUser(worker);
        UserPrefs.setUserType(worker.getUsertype());
        NewIndexActivity main = open(NewIndexActivity.class);
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(shown(fm, "mHomeFragment", WanNengHomeFragment.class));
        click(main, R.id.rd_worker);
        assertTrue(shown(fm, "workerFragment", WorkerFragment.class));
        click(main, R.id.rd_finance);
        assertTrue(shown(fm, "workercircleFragment", WorkerCircleFragment.class));
        click(main, R.id.rd_me);
        assertTrue(shown(fm, "mMyFragment", MyFragment.class));
        assertFalse(fm.findFragmentByTag("mHomeFragment").isVisible());
    }

    @Test
    public void aNewerVersionOnTheServerIsDownloaded() throws Exception {
        UserPrefs.setUserType(signIn().getUsertype() - 1);
        HomeEndpoints.get().latestVersion = "1.2.0";
        HomeEndpoints.get().latestApk = "/download/sahar.apk";
        SpUtils.putBoolean("is_show", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open(NewIndexActivity.class);
        waitFor(() -> ShadowToast.showedToast("开始下载新版本…"));
        assertTrue(ShadowToast.showedToast("开始下载新版本…"));
        HomeEndpoints.get().latestVersion = "1.0.0";
        HomeEndpoints.get().latestApk = "";
    }

    @Test
    public void theInvitationDialogShowsItsTextButtonAlone() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] tapped = {false};
        InvitationsAlertDialog dialog = new InvitationsAlertDialog(host).build()
                .setButton("稍后再说", v -> tapped[0] = true);
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, shown.findViewById(R.id.btn_pos).getVisibility());
        TextView button = shown.findViewById(R.id.txt_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("稍后再说", button.getText().toString());
        button.performClick();
        assertTrue(tapped[0]);
        assertFalse(dialog.isShowing());
    }
}
