/*
 * Closes a submission dialog and confirms with a short toast once the server accepts the
 * submission. On failure the dialog stays open and a toast shows the server message or a default
 * text. Both outcomes run on the UI thread and only while the fragment is added.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;

public class SubmitCallback implements ApiCallback {
    private final CodeFragment owner;
    private final Dialog dialog;

    public SubmitCallback(CodeFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> dismissAndToast(dialog));
    }

    @Override
    public void onFailure(String message) {
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> showError(message));
    }

    /**
     * The success data is not read; any reply that reaches onSuccess counts as accepted.
     */
    private void dismissAndToast(Dialog dialog) {
        dialog.dismiss();
        Toast.makeText(owner.requireContext(), "已提交，我们会尽快处理", Toast.LENGTH_SHORT).show();
    }

    private void showError(String message) {
        Toast.makeText(owner.requireContext(),
                message == null || message.isEmpty() ? "提交失败" : message,
                Toast.LENGTH_SHORT).show();
    }
}
