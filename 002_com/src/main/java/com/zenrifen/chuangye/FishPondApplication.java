package com.zenrifen.chuangye;

import org.welvelio.android.sahar.MyApplication;

import com.zenrifen.chuangye.net.ApiManager;

import app.network.RetrofitClient;

/**
 * 应用入口：初始化网络层，并登记前后台切换（后台时轮询未读消息）。
 */
public class FishPondApplication extends MyApplication {
    private static FishPondApplication instance;

    public static FishPondApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RetrofitClient.init(this);
        ApiManager.init(this);
        InboxNotifier.registerForegroundTracking(this);
    }
}
