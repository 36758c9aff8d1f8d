/*
 * Handles the result of the code sign-in started from LoginActivity's dialog. With a token, it
 * stores the token and user details in the same preferences file the phone login uses, closes the
 * dialog and calls enterMainScreen. On failure or a null token, it shows a message and re-enables
 * the confirm button with its label reset.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.LoginData;

/** 邀请码/ID 登录的网络回调。*/
public class LoginCallback implements ApiCallback {

    public final LoginActivity activity;
    public final Button button;
    public final Dialog dialog;

    public LoginCallback(LoginActivity activity, Button button, Dialog dialog) {
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        handleLoginResponse((LoginData) data, cursor);
    }

    @Override
    public void onFailure(String message) {
        // A null message falls back to the default text, but an empty one is shown as it is.
        Toast.makeText(activity, message == null ? "登录失败" : message, Toast.LENGTH_SHORT).show();
        button.setEnabled(true);
        button.setText("登录");
    }

    public void handleLoginResponse(LoginData data, BaseResponse.Cursor cursor) {
        // Only a null token is rejected here; an empty token is stored and accepted.
        if (data == null || data.getToken() == null) {
            Log.e("Chuangye_Login", "🔴 邀请码登录失败：data或token为null");
            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
            button.setEnabled(true);
            button.setText("登录");
            return;
        }

        SharedPreferences sp = activity.getSharedPreferences("FishPondData", Context.MODE_PRIVATE);
        sp.edit().putString("token", data.getToken()).apply();
        if (data.getUser() != null) {
            UserIdStore.clearForUser(activity, data.getUser().getId());
            sp.edit().putLong("userId", data.getUser().getId()).apply();
            UserInfoStore.saveUserInfo(data.getUser());
        }
        // Dismissing first keeps the dialog's window from staying attached to the activity that
        // enterMainScreen finishes.
        dialog.dismiss();
        activity.enterMainScreen();
    }
}
