/*
 * Receives splash events from PangleAdLoader for one dialog opened by AdGate.showSplashAd and
 * decides when it closes. The shown event restarts the shared 8-second timeout, a click is
 * reported, and finishing cancels the timeout and dismisses. A failure, unless the dialog is
 * already done, retries the ad through AdBridge with a SplashViewListener that reuses these
 * fields.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ads.bridge.AdBridge;
import app.ads.bridge.PangleAdLoader;

public class SplashCallback implements PangleAdLoader.SplashCallback {
    @Override
    public void onSplashShown() {
        // Removing first leaves only one pending timeout, and the 8 s window restarts when the ad
        // appears.
        AdGate.getMainHandler().removeCallbacks(timeoutTask);
        AdGate.getMainHandler().postDelayed(timeoutTask, 8000);
    }

    @Override
    public void onClick() {
        AdGate.reportAdTraffic(trackId, trackType, "splash_click");
    }

    @Override
    public void onFail(String message) {
        if (finished[0]) {
            return;
        }
        // The timeout is not re-armed here, so the earlier timer keeps counting while the fallback
        // ad loads.
        AdBridge.initSdk(activity, appId, AdGate.getDeviceId(activity));
        AdBridge.loadSplashAd(activity, splashContainer, slot, new com.zenrifen.chuangye.SplashViewListener(this));
    }

    public final Runnable timeoutTask;
    public final String trackId;
    public final String trackType;
    public final Runnable dismissTask;
    /**
     * This is the same array as the done flag inside dismissTask; it is set once the dialog has
     * closed.
     */
    public final boolean[] finished;
    public final Activity activity;
    public final String appId;
    public final FrameLayout splashContainer;
    public final String slot;

    public SplashCallback(Runnable timeoutTask, String trackId, String trackType, Runnable dismissTask, boolean[] finished, Activity activity, String appId, FrameLayout splashContainer, String slot) {
        this.timeoutTask = timeoutTask;
        this.trackId = trackId;
        this.trackType = trackType;
        this.dismissTask = dismissTask;
        this.finished = finished;
        this.activity = activity;
        this.appId = appId;
        this.splashContainer = splashContainer;
        this.slot = slot;
    }

    @Override
    public void onFinished() {
        AdGate.getMainHandler().removeCallbacks(timeoutTask);
        dismissTask.run();
    }

}
