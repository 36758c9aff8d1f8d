package com.zj.zjsdk.sdk.core;

import android.app.Activity;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.AdApi;

/**
 * 取 SDK 核心的 AdApi。SDK 启动成功后按 ZjSdk.a 记下的类名取出核心；
 * 未启动或取不到核心时返回 null，各 loadAd 据此回报 999992。
 */
public class AdApiProvider {
    private static final AdApiProvider INSTANCE = new AdApiProvider();

    public static AdApiProvider getInstance() {
        return INSTANCE;
    }

    public AdApi getAdApi(Activity activity) {
        if (!ZjSdk.isStarted()) {
            return null;
        }
        try {
            return (AdApi) Class.forName(ZjSdk.a).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
