/*
 * Receives the reply to the video task request from TasksRewardCallback. On success it dismisses
 * the dialog and applies the returned tasks on the UI thread; on failure it shows an error and
 * keeps the dialog open.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Daily;

/**
 * 视频任务提交的回调：成功后关闭弹窗并刷新任务，失败时提示。
 */
public class TasksResponseCallback implements ApiCallback {
    public final TasksRewardCallback owner;
    public final Dialog dialog;

    public TasksResponseCallback(TasksRewardCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void applyResult(Dialog dialog, Daily.Tasks data) {
        dialog.dismiss();
        // A null payload is replaced by an empty Daily.Tasks, so the screen is still refreshed.
        DailyActivity.applyTasks(owner.activity, data == null ? new Daily.Tasks() : data);
    }

    public void onTasksLoaded(Daily.Tasks data, BaseResponse.Cursor cursor) {
        owner.activity.runOnUiThread(() -> applyResult(dialog, data));
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        // Expects a Daily.Tasks payload; any other type throws ClassCastException.
        onTasksLoaded((Daily.Tasks) data, cursor);
    }

    @Override
    public void onFailure(String error) {
        owner.activity.runOnUiThread(() -> DailyActivity.showError(owner.activity, error == null ? "视频没记上" : error));
    }
}
