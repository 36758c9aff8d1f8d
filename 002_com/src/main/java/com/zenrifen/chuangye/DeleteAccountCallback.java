/*
 * Handles the account-deletion reply. Success shows a toast and calls SettingsActivity.logout,
 * which wipes local data and restarts at the login screen. Failure shows the server message.
 */
package com.zenrifen.chuangye;

import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;

final class DeleteAccountCallback implements ApiCallback {

    private final SettingsActivity activity;

    DeleteAccountCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        // The returned data is not read, so any success reply leads to logout.
        activity.runOnUiThread(this::onDeleted);
    }

    private void onDeleted() {
        Toast.makeText(activity, R.string.mine_deleted, Toast.LENGTH_SHORT).show();
        activity.logout();
    }

    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(() -> showDeleteFailure(message));
    }

    private void showDeleteFailure(String message) {
        // Only a null message falls back to the string resource; an empty string is shown as
        // given.
        Toast.makeText(activity,
                message != null ? message : activity.getString(R.string.mine_delete_fail),
                Toast.LENGTH_SHORT).show();
    }
}
