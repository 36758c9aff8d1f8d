/*
 * When run, reports a launch failure through AppUpdateDialogs.LaunchTask.notifyFailure with the
 * captured boot-guard flag and activity, passing null as the listener.
 */
package com.zenrifen.chuangye;

import android.app.Activity;

public final class LaunchRunnable implements Runnable {
    public final boolean startFromBootGuard; public final Activity activity;
    // listener 不保存，回调时传 null
    public LaunchRunnable(boolean startFromBootGuard, Activity activity, AppUpdateDialogs.AppUpdateListener listener) { this.startFromBootGuard = startFromBootGuard; this.activity = activity; }
    @Override public void run() { AppUpdateDialogs.LaunchTask.notifyFailure(startFromBootGuard, activity, null); }
}
