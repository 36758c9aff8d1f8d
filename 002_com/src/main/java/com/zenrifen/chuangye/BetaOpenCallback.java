/*
 * Handles the reply to the open request sent from the bind dialog, in the same way as the other
 * bind callbacks. Success dismisses the dialog, shows a toast and runs onDone; failure re-enables
 * the open button and shows the server message or a default.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.UserInfo;

public class BetaOpenCallback implements ApiCallback<Object> {
    public final Dialog dialog;
    public final Activity activity;
    public final Runnable onDone;
    public final View button;

    public BetaOpenCallback(Dialog dialog, Activity activity, Runnable onDone, View button) {
        this.dialog = dialog;
        this.activity = activity;
        this.onDone = onDone;
        this.button = button;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        dialog.dismiss();
        UserInfo info = UserInfoStore.getUserInfo();
        // The text is picked in order: isCustomRom returning true wins. Otherwise a stored
        // UserInfo with isBindWx true gives the second text, and a null UserInfo or no WeChat
        // binding gives the third.
        String msg = LoginStateChecker.isCustomRom(this.activity) ? "已开启，完成实名认证后就可以使用" : (info != null && info.isBindWx() ? "已开启，完成实名认证后到账 1000 积分" : "已开启，实名后再绑定微信即可领取 1000 积分");
        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
        if (this.onDone != null) {
            this.onDone.run();
        }
    }

    @Override
    public void onFailure(String msg) {
        this.button.setEnabled(true);
        Toast.makeText(this.activity, msg == null ? "开启失败" : msg, Toast.LENGTH_SHORT).show();
    }
}
