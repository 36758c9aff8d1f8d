/*
 * Reward callback for the video task. After the ad reports a reward, requestTasks sends a
 * watchPondVideoTask call with an empty body, and its reply goes to TasksResponseCallback, which
 * dismisses the dialog on success. onFail shows an error, using a default text when the message is
 * null or empty, and onClosed does nothing.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;

import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.plugin.api.RewardedAdCallback;

import java.util.HashMap;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 激励视频播完后提交视频任务。
 */
public class TasksRewardCallback implements RewardedAdCallback {
    public final DailyActivity activity;
    public final Dialog dialog;

    public TasksRewardCallback(DailyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onRewarded(String tradeId) {
        // tradeId is ignored, so the task request carries no reward data.
        activity.runOnUiThread(() -> requestTasks(dialog));
    }

    @Override
    public void onFail(String error) {
        activity.runOnUiThread(() -> showRewardError(error));
    }

    @Override
    public void onClosed() {
    }

    public final void requestTasks(Dialog dialog) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.watchPondVideoTask(new HashMap<>()), new TasksResponseCallback(this, dialog));
    }

    private void showRewardError(String error) {
        DailyActivity.showError(activity, error == null || error.isEmpty() ? "激励视频还没准备好" : error);
    }
}
