/*
 * Relays the fallback AdBridge splash events to the SplashCallback that started the retry. It
 * reuses that callback's timeout, dismiss task and tracking ids, so both loaders share one timer
 * and one done flag.
 */
package com.zenrifen.chuangye;

import app.ads.bridge.AdBridge;

public class SplashViewListener implements AdBridge.SplashCallback {
    @Override
    public void onShow() {
        AdGate.getMainHandler().removeCallbacks(outer.timeoutTask);
        AdGate.getMainHandler().postDelayed(outer.timeoutTask, 8000);
    }

    @Override
    public void onFinished() {
        AdGate.getMainHandler().removeCallbacks(outer.timeoutTask);
        outer.dismissTask.run();
    }

    @Override
    public void onClick() {
        AdGate.reportAdTraffic(outer.trackId, outer.trackType, "splash_click");
    }

    public final com.zenrifen.chuangye.SplashCallback outer;

    public SplashViewListener(com.zenrifen.chuangye.SplashCallback outer) {
        this.outer = outer;
    }

}
