/*
 * Handles the reply to an invite-code bind request from SettingsActivity and moves each outcome
 * onto its UI thread. On success it closes the input dialog, shows a toast and reloads user info
 * from the server. On failure it only shows a toast, so the dialog stays open for another try.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.BindResult;

final class BindInviteCallback implements ApiCallback {

    private final SettingsActivity activity;
    private final Dialog dialog;

    BindInviteCallback(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        BindResult result = (BindResult) data;
        activity.runOnUiThread(() -> onBindSuccess(dialog, result));
    }

    private void onBindSuccess(Dialog dialog, BindResult result) {
        dialog.dismiss();
        // A null result counts as zero points, and only a positive value picks the toast that
        // mentions the 2000-point reward.
        int points = result == null ? 0 : result.getPoints();
        Toast.makeText(activity, points > 0 ? "已绑定邀请人，2000积分已到账" : "已绑定邀请人",
                Toast.LENGTH_SHORT).show();
        activity.loadUserInfo();
    }

    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(() -> showBindFailure(message));
    }

    private void showBindFailure(String message) {
        // A null or an empty server message falls back to the generic failure text.
        Toast.makeText(activity, message == null || message.isEmpty() ? "绑定失败" : message,
                Toast.LENGTH_SHORT).show();
    }
}
