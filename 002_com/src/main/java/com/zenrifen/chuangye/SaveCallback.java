/*
 * Routes the result of a save request to one of two screens, chosen by which constructor built the
 * callback. Both onSuccess and onFailure branch on whether providerActivity is set. The provider
 * branch casts the payload to ModelProvider.ListResult, and the other branch casts it to UserInfo.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ModelProvider;
import com.zenrifen.chuangye.net.model.UserInfo;

/**
 * Delivers a save result to the activity, switching to its UI thread before any toast or refresh.
 * The second constructor is the provider-account save of ProviderActivity (保存账号的回调).
 */
public class SaveCallback implements ApiCallback<Object> {
    /**
     * Set only by the first constructor; the second leaves it null.
     */
    final InvitePosterActivity activity;
    /**
     * Non-null exactly when the second constructor was used; this selects the branch in both
     * callbacks.
     */
    public final ProviderActivity providerActivity;
    /**
     * Dismissed after a successful provider save; null on the poster path.
     */
    public final Dialog dialog;
    /**
     * Re-enabled after a failed provider save; null on the poster path.
     */
    public final View button;

    public SaveCallback(InvitePosterActivity activity) {
        this.activity = activity;
        this.providerActivity = null;
        this.dialog = null;
        this.button = null;
    }

    public SaveCallback(ProviderActivity activity, Dialog dialog, View button) {
        this.activity = null;
        this.providerActivity = activity;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        if (providerActivity != null) {
            // The cast is unchecked, so any other payload type throws ClassCastException;
            // onSaveSuccess then posts the UI work.
            onSaveSuccess((ModelProvider.ListResult) data, cursor);
            return;
        }
        // The UserInfo cast runs inside the posted lambda, on the UI thread.
        activity.runOnUiThread(() -> onSaved((UserInfo) data));
    }

    @Override
    public void onFailure(final String msg) {
        if (providerActivity != null) {
            // On this path the failure message is dropped; only the save button is restored.
            providerActivity.runOnUiThread(() -> enableButton(button));
            return;
        }
        activity.runOnUiThread(() -> showSaveError(msg));
    }

    // 保存失败时重新启用保存按钮
    public static void enableButton(View button) {
        button.setEnabled(true);
    }

    // 保存成功后：关弹窗、刷列表、提示一句"回到对话就能用"
    public void onSaveSuccess(ModelProvider.ListResult providers, BaseResponse.Cursor cursor) {
        providerActivity.runOnUiThread(() -> onSaved(dialog, providers));
    }

    public final void onSaved(Dialog dialog, ModelProvider.ListResult providers) {
        // Order matters: the dialog closes first, then the toast is shown, then the list goes to
        // ProviderActivity.applyResult.
        dialog.dismiss();
        Toast.makeText(providerActivity, "已接入，回到对话里就能选这些模型", Toast.LENGTH_SHORT).show();
        ProviderActivity.applyResult(providerActivity, providers);
    }

    public final void onSaved(UserInfo info) {
        // A null user is not stored, but the screen is still refreshed and the toast still shown.
        if (info != null) {
            UserInfoStore.saveUserInfo(info);
        }
        InvitePosterActivity.refreshAfterSave(activity);
        Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show();
    }

    private void showSaveError(String msg) {
        // A null or empty message falls back to a generic not-saved text.
        Toast.makeText(activity, (msg == null || msg.isEmpty()) ? "没有保存" : msg, Toast.LENGTH_SHORT).show();
    }
}
