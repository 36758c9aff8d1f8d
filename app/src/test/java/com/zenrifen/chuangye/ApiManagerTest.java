package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.LoginData;
import com.zenrifen.chuangye.net.model.PhonePasswordRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import app.network.RetrofitClient;
import network.ApiService;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private final String[] failure = new String[1];

    private void login(String phone) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.loginStudio(new PhonePasswordRequest(phone, "secret1", "", "")),
                new ApiCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData data, BaseResponse.Cursor cursor) {
                    }

                    @Override
                    public void onFailure(String msg) {
                        failure[0] = msg;
                    }
                });
        StubNet.await(() -> failure[0] != null);
    }

    @Test
    public void aBusinessErrorIsShownAndHandedToTheCaller() {
        StubNet.start();
        login("13000000000");
        assertEquals("账号不存在，请先注册", failure[0]);
        assertEquals("账号不存在，请先注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableServerGivesAPlainMessage() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("api_env", Context.MODE_PRIVATE).edit()
                .putString("base_url", "http://127.0.0.1:" + port + "/").commit();
        login("13000000000");
        assertEquals("网络超时，请再试一次", failure[0]);
    }
}
