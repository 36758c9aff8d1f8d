package com.tt.miniapphost;

import com.bytedance.bdp.ArrayBufferData;
import com.tt.frontendapiinterface.ApiHostRuntime;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the mini-program host: holds the running mini-program's info and the bridge to its
 * JS core. The JS core is not rebuilt: the bridge keeps the messages sent to it, in order.
 */
public final class AppHost {
    private static final AppHost INSTANCE = new AppHost();
    /** None until the host starts a mini-program. */
    private volatile AppInfoEntity appInfo;
    private final JsBridge jsBridge = new JsBridge();

    public static AppHost get() { return INSTANCE; }
    public static AppHost getInstance() { return INSTANCE; }

    public AppInfoEntity getAppInfo() { return appInfo; }
    /** The host sets the mini-program it runs. */
    public void setAppInfo(AppInfoEntity info) { appInfo = info; }
    public JsBridge getJsBridge() { return jsBridge; }

    public static final class JsBridge {
        private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

        public void sendMsgToJsCore(String event, String data, int webViewId) {
            sent.add(event + " " + data);
        }

        public void sendArrayBufferDataToJsCore(String event, ArrayBufferData data, ApiHostRuntime.SendCompletion completion) {
            sent.add(event + " " + data);
            if (completion != null) completion.onComplete();
        }

        /** The messages the JS core got, as "event data". */
        public List<String> getSentMessages() { return sent; }
    }
}
