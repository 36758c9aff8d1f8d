package com.bytedance.ug.sdk.luckycat.api.pendant.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.pendant.model.PendantViewConfig;
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;
import com.bytedance.ug.sdk.luckycat.impl.LuckyCatInnerServiceImpl;
import com.bytedance.ug.sdk.luckycat.impl.event.LuckyCatEvent;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PendantConfigTest {

    private HttpServer server;
    private RecordingService service;

    /** the stand-in, with its events kept for the assertions */
    static class RecordingService extends LuckyCatInnerServiceImpl {
        final List<String> events = new ArrayList<>();

        RecordingService(String host) {
            super(host, 4242L);
        }

        @Override
        public void onAppLogEvent(String event, JSONObject param) {
            events.add(event + " " + param);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/luckycat/open/v1/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            byte[] reply = (ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + body).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("missing") ? 404 : 200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        service = new RecordingService("http://127.0.0.1:" + server.getAddress().getPort());
        ServiceManager.getInstance().registerService(LuckyCatInnerService.class, service);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void pendantConfigReachesTheInnerService() throws Exception {
        PendantViewConfig config = new PendantViewConfig.Builder()
                .setAccountConfig(new PendantAccountConfig())
                .setNetworkConfig(new PendantNetworkConfig())
                .setEventConfig(new PendantViewEventConfig())
                .build();

        String prefix = config.getNetworkConfig().getUrlPrefix();
        assertEquals(service.getHost() + "/luckycat/open/v1/", prefix);
        assertEquals("GET /luckycat/open/v1/task", config.getNetworkConfig().executeGet(100, prefix + "task").trim());
        assertEquals("POST /luckycat/open/v1/done {\"id\":7}",
                config.getNetworkConfig().executePost(100, prefix + "done", new JSONObject().put("id", 7)));

        config.getEventConfig().onAppLogEvent("pendant_show", new JSONObject().put("page", "home"));
        assertEquals("pendant_show {\"page\":\"home\"}", service.events.get(0));

        IPendantAccountConfig account = config.getAccountConfig();
        assertEquals("0", account.getUserId());
        final boolean[] result = new boolean[1];
        account.login(new Activity(), "pendant", new IPendantAccountConfig.ILoginCallback() {
            @Override public void onSuccess() { result[0] = true; }
            @Override public void onFailed(int error) { fail(); }
        });
        assertTrue(result[0] && account.isLogin());
        assertEquals("4242", account.getUserId());
    }

    @Test
    public void getReadsAtMostMaxLengthAndFailsOnHttpError() throws Exception {
        PendantNetworkConfig network = new PendantNetworkConfig();
        assertEquals("GET /", network.executeGet(5, network.getUrlPrefix() + "task"));
        try {
            network.executeGet(100, network.getUrlPrefix() + "missing");
            fail();
        } catch (Exception expected) {
            // the 404 reaches the pendant as an exception
        }
    }

    @Test
    public void eventsGoToTheServiceRegisteredLast() throws Exception {
        LuckyCatEvent.sendInitEvent("first");
        RecordingService later = new RecordingService("http://127.0.0.1");
        ServiceManager.getInstance().registerService(LuckyCatInnerService.class, later);
        later.onAccountRefresh(true);
        later.setIsNewUser(false);
        LuckyCatEvent.sendOpenManViewClickEvent();
        later.setIsNewUser(true);
        LuckyCatEvent.sendOpenManViewClickEvent();

        assertEquals("luckycat_sdk_init {\"type\":\"first\"}", service.events.get(0));
        assertEquals("luckycat_host_main_view_click {\"is_login\":1,\"is_show_big_redpacket\":0}", later.events.get(0));
        assertEquals("luckycat_host_main_view_click {\"is_login\":1,\"is_show_big_redpacket\":1}", later.events.get(1));
    }
}
