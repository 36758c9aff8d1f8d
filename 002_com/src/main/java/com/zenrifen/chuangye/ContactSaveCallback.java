/*
 * Applies the reply to a contact-field update (wechat, xhs, qq or email) on the UI thread of
 * SettingsActivity. A returned UserInfo is saved and redrawn before the dialog closes. A failure
 * shows a toast and keeps the dialog open for correction.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.UserInfo;

final class ContactSaveCallback implements ApiCallback {

    private final SettingsActivity activity;
    private final Dialog dialog;

    ContactSaveCallback(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        UserInfo info = (UserInfo) data;
        activity.runOnUiThread(() -> onContactSaved(info, dialog));
    }

    private void onContactSaved(UserInfo info, Dialog dialog) {
        // Null data still closes the dialog and shows the saved toast, but the stored and
        // displayed info stay unchanged until the next loadUserInfo.
        if (info != null) {
            UserInfoStore.saveUserInfo(info);
            activity.showUserInfo(info);
        }
        dialog.dismiss();
        Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(() -> showSaveFailure(message));
    }

    private void showSaveFailure(String message) {
        // A null or an empty message both fall back to the generic save-failure text.
        Toast.makeText(activity, message == null || message.isEmpty() ? "保存失败" : message,
                Toast.LENGTH_SHORT).show();
    }
}
