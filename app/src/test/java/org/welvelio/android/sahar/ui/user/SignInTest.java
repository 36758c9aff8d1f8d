package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.widget.TextView;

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
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.ui.user.other.activity.SignActivity;

import cc.velledex.android.basicuse.http.RetrofitClient;
import stubs.StubServers;

/** Daily check-in: signs in once a day for points; a second tap is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        // a new account, signed in with its session on the device
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        LoginApi api = RetrofitClient.create(LoginApi.class);
        String token = api.sendVerificationCode(phone, 11).execute().body().getData();
        UserPrefs.setToken(api.codeLogin(token, stubs.sahar.SaharApiServer.get().accounts.smsCode(phone), 1).execute().body().getData().getToken());
    }

    @Test
    public void signingInMarksTodayAndAddsPoints() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        TextView button = sign.findViewById(R.id.Bt_sign);
        TextView status = sign.findViewById(R.id.Tv_status);
        waitFor(() -> status.getText().length() > 0);
        assertEquals("签到", button.getText().toString());
        assertEquals("近期未签到", status.getText().toString());

        click(sign, R.id.Bt_sign);
        waitFor(() -> "本月共签到1天".equals(status.getText().toString()));
        assertEquals("已签到", button.getText().toString());
        assertEquals("本月共签到1天", status.getText().toString());
        assertEquals(5, RetrofitClient.create(AttendanceApi.class).getPointNum().execute().body().getData().getMyIntegralNum());

        click(sign, R.id.Bt_sign);
        assertEquals("您今天已经签到,无需重复签到", ShadowToast.getTextOfLatestToast());
    }
}
