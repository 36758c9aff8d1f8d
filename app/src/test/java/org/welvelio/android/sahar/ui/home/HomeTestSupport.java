package org.welvelio.android.sahar.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.util.AppHelper;

import cc.velledex.android.basicuse.http.RetrofitClient;
import stubs.StubServers;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Waits for the stub server's answers (they come back on the main thread) and taps views. */
public final class HomeTestSupport {
    private HomeTestSupport() {}

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next activity started by anyone, waiting for it while a call is still running. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A user's tap, a second after the last one so the fast-click guards let it through. */
    public static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Signs the demo worker in through the program's login call and keeps the session as the app does. */
    public static UserBean signIn() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        UserBean user = RetrofitClient.create(LoginApi.class).login("13800000000", "123456").execute().body().getData();
        UserPrefs.setToken(user.getToken());
        UserPrefs.setUser(user);
        resetTapGuard();
        return user;
    }

    /** The tap guard is one object for the whole run; each test's clock starts again. */
    public static void resetTapGuard() throws ReflectiveOperationException {
        java.lang.reflect.Field last = AppHelper.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(AppHelper.getInstance(), 0);
    }
}
