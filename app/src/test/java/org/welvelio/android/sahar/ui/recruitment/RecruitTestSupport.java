package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import cc.velledex.android.basicuse.http.RetrofitClient;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import stubs.StubServers;
import stubs.sahar.SaharApiServer;

import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

/** Sign-in, waiting for the stub server and taps for the recruitment, contract, study and wage tests. */
public final class RecruitTestSupport {
    private RecruitTestSupport() {}

    private static final AtomicInteger PHONES = new AtomicInteger(1000);
    private static final java.util.Map<Long, String> PHONE_OF = new java.util.concurrent.ConcurrentHashMap<>();

    /** A new account signed in through the login endpoint, with its session and role on the device. */
    public static long signIn(int role) throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        String phone = "1391234" + PHONES.incrementAndGet();
        SaharApiServer.get().accounts.add(phone, "123456").currentRole = role;
        return signInAs(phone, role);
    }

    /** Signs in again as an existing account: its session becomes the device's. */
    public static long signInAs(String phone, int role) throws Exception {
        AppBean<UserBean> reply = RetrofitClient.create(LoginApi.class).login(phone, "123456").execute().body();
        UserPrefs.setToken(reply.getData().getToken());
        UserPrefs.setUid(reply.getData().getUid());
        UserPrefs.setCurrentRole(role);
        UserPrefs.setMobilephone(phone);
        PHONE_OF.put(reply.getData().getUid(), phone);
        return reply.getData().getUid();
    }

    public static String phoneOf(long uid) {
        return PHONE_OF.get(uid);
    }

    /** Waits until the program's calls have all come back (when nothing on screen tells they have). */
    public static void settle() throws Exception {
        java.lang.reflect.Field retrofit = RetrofitClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(null)).callFactory()).dispatcher();
        waitFor(() -> calls.queuedCallsCount() + calls.runningCallsCount() == 0);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps row `position` of the list once it is laid out. */
    public static void clickRow(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
