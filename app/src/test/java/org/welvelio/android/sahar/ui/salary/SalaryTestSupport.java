package org.welvelio.android.sahar.ui.salary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.api.LoginApi;

import java.util.ArrayList;
import java.util.List;

import cc.velledex.android.basicuse.http.RetrofitClient;
import stubs.StubServers;
import stubs.sahar.SaharApiServer;

import static org.welvelio.android.sahar.ui.home.HomeTestSupport.resetTapGuard;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

/** Signs a new worker in on the stub server, waits for its answers and reads the lists the screens show. */
final class SalaryTestSupport {
    private SalaryTestSupport() {}

    /** A new account signed in with an SMS code, in the given role; its uid. */
    static long signIn(int role) throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        LoginApi api = RetrofitClient.create(LoginApi.class);
        String token = api.sendVerificationCode(phone, 11).execute().body().getData();
        UserBean user = api.codeLogin(token, SaharApiServer.get().accounts.smsCode(phone), 1).execute().body().getData();
        UserPrefs.setToken(user.getToken());
        UserPrefs.setUser(user);
        UserPrefs.setCurrentRole(role);
        resetTapGuard();
        return user.getUid();
    }

    /** Builds and shows a screen of the given class with the given extras. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The first RecyclerView under a view whose adapter has rows, laid out so its rows exist. */
    static RecyclerView list(View root) {
        List<RecyclerView> all = new ArrayList<>();
        collect(root, all);
        for (RecyclerView r : all) {
            if (r.getAdapter() != null && r.getAdapter().getItemCount() > 0) {
                r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                r.layout(0, 0, 480, 2000);
                return r;
            }
        }
        return null;
    }

    /** Waits until a list with rows shows under the view. */
    static RecyclerView shownList(View root) throws InterruptedException {
        waitFor(() -> list(root) != null);
        return list(root);
    }

    private static void collect(View view, List<RecyclerView> into) {
        if (view instanceof RecyclerView) {
            into.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The texts of one view id in every row of a list. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }
}
