package cc.velledex.android.basicuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cc.velledex.android.basicuse.common.StackApplication;
import org.welvelio.android.sahar.MyApplication;
import cc.velledex.android.basicuse.http.ServiceFactory;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.bean.BaseBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MsgCallbackTest {

    /** The envelope {code, msg, data}. */
    public static class Result implements BaseBean {
        int code;
        String msg;
        String data;

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMsg() {
            return msg;
        }
    }

    interface Api {
        @GET("balance")
        Call<Result> balance(@Query("user") String user);
    }

    private TestServer server;
    private final AtomicReference<String> delivered = new AtomicReference<>();
    private final AtomicReference<Boolean> finished = new AtomicReference<>(false);

    @Before
    public void setUp() throws Exception {
        StackApplication app = (StackApplication) RuntimeEnvironment.getApplication();
        server = new TestServer(app, query -> query.equals("user=known")
                ? "{\"code\":0,\"msg\":\"\",\"data\":\"12.50\"}"
                : "{\"code\":1,\"msg\":\"用户不存在\",\"data\":null}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void request(String user) throws InterruptedException {
        ServiceFactory.create(Api.class).balance(user).enqueue(new MsgCallback<Result>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Result result) {
                delivered.set(result.data);
            }

            @Override
            public void onFinish(Call<Result> call) {
                finished.set(true);
            }
        });
        TestServer.waitFor(finished::get);
    }

    @Test
    public void deliversTheDataOnSuccess() throws Exception {
        request("known");
        assertEquals("12.50", delivered.get());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheServersMessageOnError() throws Exception {
        request("unknown");
        assertNull(delivered.get());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
