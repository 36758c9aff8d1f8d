/*
 * Handles the server reply to a beta-code bind request. On success it closes the bind dialog,
 * shows a points toast and runs the optional follow-up. On failure it re-enables the confirm
 * button that LaunchRouter disabled before sending, so the user can retry.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;

import java.util.Map;

public class BetaCodeBindCallback implements ApiCallback<Object> {
    public final Dialog dialog;
    public final Activity activity;
    public final Runnable onDone;
    public final View button;

    public BetaCodeBindCallback(Dialog dialog, Activity activity, Runnable onDone, View button) {
        this.dialog = dialog;
        this.activity = activity;
        this.onDone = onDone;
        this.button = button;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        this.dialog.dismiss();
        String msg = "内测码已生效，8888积分已到账";
        // Only a Map payload is inspected. A realnameGift of Boolean true picks the second text; a
        // missing key, a string "true" or a non-Map payload keeps the first.
        Object g = data instanceof Map ? ((Map<?, ?>) data).get("realnameGift") : null;
        if (Boolean.TRUE.equals(g)) {
            msg = "内测码已生效，完成实名后合计 8888 积分";
        }
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
        if (this.onDone != null) {
            this.onDone.run();
        }
    }

    @Override
    public void onFailure(String msg) {
        this.button.setEnabled(true);
        Toast.makeText(this.activity, msg == null ? "绑定失败" : msg, Toast.LENGTH_SHORT).show();
    }
}
