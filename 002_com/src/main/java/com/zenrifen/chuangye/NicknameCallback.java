/*
 * Applies the reply to a nickname change on the UI thread of SettingsActivity. A returned UserInfo
 * is saved to UserInfoStore and redrawn, then the dialog closes with a success toast. A failure
 * shows a toast and leaves the dialog open, so the name can be edited and sent again.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.UserInfo;

final class NicknameCallback implements ApiCallback {

    private final SettingsActivity activity;
    private final Dialog dialog;

    NicknameCallback(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        UserInfo info = (UserInfo) data;
        activity.runOnUiThread(() -> onNicknameSaved(info, dialog));
    }

    private void onNicknameSaved(UserInfo info, Dialog dialog) {
        // Null data skips the save and the redraw, so the old nickname stays on screen until the
        // next onResume reloads the profile.
        if (info != null) {
            UserInfoStore.saveUserInfo(info);
            activity.showUserInfo(info);
        }
        dialog.dismiss();
        Toast.makeText(activity, R.string.mine_nick_ok, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(() -> showNicknameFailure(message));
    }

    private void showNicknameFailure(String message) {
        Toast.makeText(activity,
                message != null ? message : activity.getString(R.string.mine_nick_fail),
                Toast.LENGTH_SHORT).show();
    }
}
