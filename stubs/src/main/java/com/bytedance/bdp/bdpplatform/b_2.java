package com.bytedance.bdp.bdpplatform;

import android.app.Application;

/**
 * Stand-in for the mini-game platform's start-up: keeps the application and config; starting it
 * initialises the host's ad hook, as the platform does before any game runs.
 */
public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    Application application;
    a_2 config;

    public static b_2 d() {
        return INSTANCE;
    }

    public b_2 f(Application application) {
        this.application = application;
        return this;
    }

    public b_2 g(a_2 config) {
        this.config = config;
        return this;
    }

    public void e() {
        if (config.adDepend != null) {
            config.adDepend.initAdDepend();
        }
    }
}
