package org.welvelio.android.sahar.util;

import android.os.SystemClock;

/**
 * 防止连续点击: 两次点击相隔不到半秒时, 第二次算快速点击。
 */
public class AppHelper {

    private static final long MIN_INTERVAL = 500;
    private static final AppHelper INSTANCE = new AppHelper();

    private long lastClickTime;

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
