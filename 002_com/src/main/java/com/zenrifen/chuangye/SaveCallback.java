package com.zenrifen.chuangye;

import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.UserInfo;

/**
 * Delivers a save result to the activity, switching to its UI thread before any toast or refresh.
 */
public class SaveCallback implements ApiCallback<UserInfo> {
    final InvitePosterActivity activity;

    public SaveCallback(InvitePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo data, BaseResponse.Cursor cursor) {
        activity.runOnUiThread(() -> onSaved(data));
    }

    @Override
    public void onFailure(final String msg) {
        activity.runOnUiThread(() -> showSaveError(msg));
    }

    /**
     * A null info skips updating the store, but the poster is still refreshed and "已保存" is still
     * shown.
     */
    public final void onSaved(UserInfo info) {
        if (info != null) {
            UserInfoStore.saveUserInfo(info);
        }
        InvitePosterActivity.refreshAfterSave(activity);
        Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show();
    }

    private void showSaveError(String msg) {
        Toast.makeText(activity, (msg == null || msg.isEmpty()) ? "没有保存" : msg, Toast.LENGTH_SHORT).show();
    }
}
