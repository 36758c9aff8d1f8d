package com.zenrifen.chuangye;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ModelProvider;

// 保存账号的回调
public class SaveCallback implements ApiCallback {
    public final ProviderActivity activity;
    public final Dialog dialog;
    public final View button;

    public SaveCallback(ProviderActivity activity, Dialog dialog, View button) {
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onSuccess(Object result, BaseResponse.Cursor cursor) {
        onSaveSuccess((ModelProvider.ListResult) result, cursor);
    }

    @Override
    public void onFailure(String message) {
        // Only the button is restored; the dialog stays open with the user's input so they can
        // retry.
        activity.runOnUiThread(() -> enableButton(button));
    }

    // 保存失败时重新启用保存按钮
    public static void enableButton(View button) {
        button.setEnabled(true);
    }

    // 保存成功后：关弹窗、刷列表、提示一句"回到对话就能用"
    public void onSaveSuccess(ModelProvider.ListResult providers, BaseResponse.Cursor cursor) {
        // Dismissing, the toast and rendering all touch views, so they run on the UI thread.
        activity.runOnUiThread(() -> onSaved(dialog, providers));
    }

    public final void onSaved(Dialog dialog, ModelProvider.ListResult providers) {
        dialog.dismiss();
        Toast.makeText(activity, "已接入，回到对话里就能选这些模型", Toast.LENGTH_SHORT).show();
        // Renders the list the save response returned instead of fetching it again.
        ProviderActivity.applyResult(activity, providers);
    }

}
