/*
 * Handles the server reply to the sign boost request made by SignRewardCallback, always on the
 * owning DailyActivity's UI thread. On success it shows the server message or a default text,
 * dismisses the dialog and applies the returned team. On failure it only shows an error and leaves
 * the dialog open.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Daily;

/**
 * 签到增重请求的回调：成功后提示并刷新队伍，失败时提示。
 */
public class SignResponseCallback implements ApiCallback {
    public final SignRewardCallback owner;
    public final Dialog dialog;

    public SignResponseCallback(SignRewardCallback owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * The message is shown only while the activity is not finishing, but dismiss and applyTeam run
     * either way. A null team is replaced by an empty Daily.Team.
     */
    public void onTeamLoaded(Daily.Team data, BaseResponse.Cursor cursor) {
        owner.activity.runOnUiThread(() -> {
            if (!owner.activity.isFinishing()) {
                String message = data == null || data.getMessage().isEmpty()
                        ? "鱼场增重了 1%" : data.getMessage();
                DailyActivity.showError(owner.activity, message);
            }
            dialog.dismiss();
            DailyActivity.applyTeam(owner.activity, data == null ? new Daily.Team() : data);
        });
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        // Expects a Daily.Team payload; any other type throws ClassCastException.
        onTeamLoaded((Daily.Team) data, cursor);
    }

    @Override
    public void onFailure(String error) {
        owner.activity.runOnUiThread(() -> DailyActivity.showError(owner.activity, error == null ? "增重没记上" : error));
    }
}
