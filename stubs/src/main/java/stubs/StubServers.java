package stubs;

import android.content.Context;

import java.io.IOException;

import stubs.chuangye.ChuangyeServer;

/**
 * Stand-in: starts the replacements of the program's API servers on 127.0.0.1 (a free port each)
 * and points the program's settings at them. Called by the launcher before it starts an activity,
 * and by tests.
 */
public final class StubServers {
    private static MiniAppSubscribeServer miniAppSubscribe;

    private StubServers() {}

    /** Starts every stub server once and writes the settings that point the program at them. */
    public static synchronized void startAll(Context context) {
        try {
            if (miniAppSubscribe == null) miniAppSubscribe = new MiniAppSubscribeServer();
            // chuangye: app.network.ApiEnvironment reads api_env/base_url
            context.getSharedPreferences("api_env", Context.MODE_PRIVATE).edit()
                    .putString("base_url", ChuangyeServer.start().baseUrl())
                    // app.network.DnsResolver's fallback DNS servers: this machine, not the fixed ones
                    .putString("dns_servers", "127.0.0.1").commit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        com.tt.miniapp.settings.UrlConfig.get().setBaseUrl(miniAppSubscribe.baseUrl());
        stubs.sahar.SaharApiServer sahar = stubs.sahar.SaharApiServer.start(context);
        // the WeChat sign-in host (sns/...) of the sahar WeChat login is served by the same stand-in
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("wx_api_url", sahar.baseUrl()).commit();
    }
}
