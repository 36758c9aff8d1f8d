package org.welvelio.android.sahar.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.bean.salary.UserBeforePostionBean;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.network.api.UserInfoApi;
import org.welvelio.android.sahar.network.bean.AppBean;

import java.util.concurrent.atomic.AtomicReference;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.basicuse.network.MsgCallback;
import retrofit2.Call;
import stubs.StubServers;
import stubs.sahar.SaharApiServer;

/** Sahar API calls through MsgCallback against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SaharApiTest {

    @Before
    public void setUp() {
        StubServers.startAll(RuntimeEnvironment.getApplication());
    }

    /** Enqueues the call and runs the main looper until MsgCallback finishes; returns the data delivered. */
    private static <T> T call(Call<AppBean<T>> call) throws InterruptedException {
        AtomicReference<T> data = new AtomicReference<>();
        AtomicReference<Boolean> finished = new AtomicReference<>(false);
        call.enqueue(new MsgCallback<AppBean<T>>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(AppBean<T> bean) {
                data.set(bean.getData());
            }

            @Override
            public void onFinish(Call<AppBean<T>> c) {
                finished.set(true);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!finished.get() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return data.get();
    }

    @Test
    public void passwordLoginReturnsTheUser() throws Exception {
        UserBean user = call(RetrofitClient.create(LoginApi.class).login("13800000000", "123456"));
        assertNotNull(user.getToken());
        assertEquals("13800000000", user.getMobilephone());
        assertEquals(1, user.getUsertype());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        assertNull(call(RetrofitClient.create(LoginApi.class).login("13800000000", "654321")));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** SMS sign-in: the code comes from the server; a new phone gets a new account without a role. */
    @Test
    public void smsCodeLoginSignsInAndHasTheRole() throws Exception {
        LoginApi api = RetrofitClient.create(LoginApi.class);
        String phone = "13700001111";
        String token = call(api.sendVerificationCode(phone, 11));
        assertNull(call(api.codeLogin(token, "x" + SaharApiServer.get().accounts.smsCode(phone), 1)));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        token = call(api.sendVerificationCode(phone, 11));
        UserBean user = call(api.codeLogin(token, SaharApiServer.get().accounts.smsCode(phone), 1));
        assertEquals(phone, user.getMobilephone());
        UserPrefs.setToken(user.getToken());
        UserBeforePostionBean position = call(RetrofitClient.create(UserInfoApi.class).getUserBeforePosition());
        assertEquals(99, position.getCurrent_role());
    }
}
