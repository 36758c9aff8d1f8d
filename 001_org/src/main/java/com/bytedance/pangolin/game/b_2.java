package com.bytedance.pangolin.game;

import android.app.Application;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;

/**
 * 游戏 SDK 的初始化信息，init 时保存；GameSdkHolder.instance 即此对象
 */
public class b_2 {
    public static final b_2 m = new b_2();

    private Application application;
    private PangrowthGameConfig config;
    private AbsLoginService loginService;
    private boolean enableEvent;
    private String appId;
    private boolean debug;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;
    private String excitingVideoId;
    private String siteId;

    public Application getApplication() {
        return application;
    }

    public PangrowthGameConfig getConfig() {
        return config;
    }

    public boolean isEnableEvent() {
        return enableEvent;
    }

    public void b(float expressViewAcceptedWidth) {
        this.expressViewAcceptedWidth = expressViewAcceptedWidth;
    }

    public void c(int imageAcceptedWidth) {
        this.imageAcceptedWidth = imageAcceptedWidth;
    }

    public void d(Application application) {
        this.application = application;
    }

    public void e(PangrowthGameConfig config) {
        this.config = config;
    }

    public void f(AbsLoginService loginService) {
        this.loginService = loginService;
    }

    public void g(String siteId) {
        this.siteId = siteId;
    }

    public void h(boolean debug) {
        this.debug = debug;
    }

    public void j(float expressViewAcceptedHeight) {
        this.expressViewAcceptedHeight = expressViewAcceptedHeight;
    }

    public void k(int imageAcceptedHeight) {
        this.imageAcceptedHeight = imageAcceptedHeight;
    }

    public void l(String excitingVideoId) {
        this.excitingVideoId = excitingVideoId;
    }

    public void m(boolean enableEvent) {
        this.enableEvent = enableEvent;
    }

    public void o(String appId) {
        this.appId = appId;
    }
}
