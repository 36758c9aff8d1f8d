/*
 * Handles the reply to an invite-code bind. Success dismisses the dialog, shows a toast and runs
 * the optional onDone. Failure re-enables the confirm button disabled before the request and shows
 * the server message or a default.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.BindResult;

public class InviteBindCallback implements ApiCallback<BindResult> {
    public final Dialog dialog;
    public final Activity activity;
    public final Runnable onDone;
    public final View button;

    public InviteBindCallback(Dialog dialog, Activity activity, Runnable onDone, View button) {
        this.dialog = dialog;
        this.activity = activity;
        this.onDone = onDone;
        this.button = button;
    }

    public void handleBindResult(BindResult r, BaseResponse.Cursor c) {
        dialog.dismiss();
        // A null result counts as 0 points, and only points above 0 select the credited text. That
        // text holds a fixed amount, so 1 and 2000 points give the same toast.
        int points = (r == null) ? 0 : r.getPoints();
        String msg = points > 0
                ? "已绑定邀请人，2000积分已到账"
                : "已绑定邀请人";
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        if (onDone != null) onDone.run();
    }

    @Override
    public void onSuccess(BindResult r, BaseResponse.Cursor c) {
        handleBindResult(r, c);
    }

    @Override
    public void onFailure(String msg) {
        button.setEnabled(true);
        Toast.makeText(activity, msg == null ? "绑定失败" : msg, Toast.LENGTH_SHORT).show();
    }
}
