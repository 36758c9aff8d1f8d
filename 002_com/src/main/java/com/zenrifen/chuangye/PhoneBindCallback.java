/*
 * Applies the reply to a phone-bind request from the SMS-code dialog on the UI thread of
 * SettingsActivity. Success saves and redraws any returned UserInfo, closes the dialog and shows a
 * toast. Failure shows a toast and keeps the dialog open, so the code can be corrected and sent
 * again.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.UserInfo;

final class PhoneBindCallback implements ApiCallback {

    private final SettingsActivity activity;
    private final Dialog dialog;

    PhoneBindCallback(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        UserInfo info = (UserInfo) data;
        activity.runOnUiThread(() -> onPhoneBound(info, dialog));
    }

    private void onPhoneBound(UserInfo info, Dialog dialog) {
        // Redrawing through showUserInfo also refreshes the activity's userInfo field, which the
        // next bind dialog reads to choose between the bind and change titles.
        if (info != null) {
            UserInfoStore.saveUserInfo(info);
            activity.showUserInfo(info);
        }
        dialog.dismiss();
        Toast.makeText(activity, R.string.mine_phone_ok, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(() -> showPhoneBindFailure(message));
    }

    private void showPhoneBindFailure(String message) {
        Toast.makeText(activity,
                message != null ? message : activity.getString(R.string.mine_phone_fail),
                Toast.LENGTH_SHORT).show();
    }
}
