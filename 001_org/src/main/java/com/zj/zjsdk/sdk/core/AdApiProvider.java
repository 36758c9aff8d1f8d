package com.zj.zjsdk.sdk.core;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.AdApi;

/**
 * 取 SDK 核心的 AdApi。SDK 启动成功后按 ZjSdk.a 记下的类名取出核心；
 * 未启动或取不到时返回 null，各 loadAd 据此回报 999992。
 */
public class AdApiProvider {
    private static final AdApiProvider INSTANCE = new AdApiProvider();

    private AdApi adApi;

    public static AdApiProvider getInstance() {
        return INSTANCE;
    }

    public synchronized AdApi getAdApi(Activity activity) {
        if (adApi == null && ZjSdk.isStarted()) {
            try {
                adApi = (AdApi) Class.forName(ZjSdk.a).newInstance();
            } catch (Throwable ignored) {
            }
        }
        return adApi;
    }
}
