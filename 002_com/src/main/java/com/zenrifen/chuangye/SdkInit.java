package com.zenrifen.chuangye;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 第三方 SDK 初始化：先 initSdks 再 startTtAdSdk，启动结果看 TTAdSdk.isSdkReady()
 */
public final class SdkInit {
    /** 穿山甲应用 ID，与 SDK_Setting_5637889.json 同号 */
    private static final String TT_APP_ID = "5637889";
    private static boolean ttInited;
    private static boolean ttStarting;

    private SdkInit() {}

    public static void initSdks(Activity activity) {
        if (ttInited || activity == null) return;
        TTAdSdk.init(activity.getApplicationContext(), new TTAdConfig.Builder().appId(TT_APP_ID).build());
        ttInited = true;
    }

    public static void startTtAdSdk(Activity activity) {
        if (!ttInited || ttStarting || TTAdSdk.isSdkReady()) return;
        ttStarting = true;
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                ttStarting = false;
            }

            @Override
            public void fail(int code, String msg) {
                ttStarting = false;
            }
        });
    }
}
