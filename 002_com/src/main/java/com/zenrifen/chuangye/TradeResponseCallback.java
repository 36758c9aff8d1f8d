/*
 * Handles the coin settlement reply from TradeRewardCallback on the UI thread. On success it
 * dismisses the dialog, shows the server message if there is one, applies the returned tasks and
 * reloads the pond from the server. On failure it only shows an error.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Daily;

/**
 * 金币结算请求的回调：成功后提示消息，刷新任务并重新加载，失败时提示。
 */
public class TradeResponseCallback implements ApiCallback {
    public final TradeRewardCallback owner;
    public final Dialog dialog;

    public TradeResponseCallback(TradeRewardCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onTasksLoaded(Daily.Tasks data, BaseResponse.Cursor cursor) {
        owner.activity.runOnUiThread(() -> {
            dialog.dismiss();
            // A null payload gives an empty message, so no toast is shown, and an empty
            // Daily.Tasks is applied.
            String message = data == null ? "" : data.getMessage();
            if (!message.isEmpty()) {
                DailyActivity.showError(owner.activity, message);
            }
            DailyActivity.applyTasks(owner.activity, data == null ? new Daily.Tasks() : data);
            // Runs after the tasks are applied, as a separate server load.
            DailyActivity.loadPondFromServer(owner.activity);
        });
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        onTasksLoaded((Daily.Tasks) data, cursor);
    }

    @Override
    public void onFailure(String error) {
        owner.activity.runOnUiThread(() -> DailyActivity.showError(owner.activity, error == null ? "金币没到账" : error));
    }
}
