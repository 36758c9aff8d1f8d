/*
 * Closes a configuration dialog once the server accepts the save, then runs an optional follow-up
 * action. A rejected save leaves the dialog open and shows the server message, or a default text,
 * as a long toast. Both outcomes are posted to the UI thread and skipped if the fragment is no
 * longer added.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;

public class ConfigSaveCallback implements ApiCallback {
    private final CodeFragment owner;
    private final Dialog dialog;
    private final Runnable onDone;

    public ConfigSaveCallback(CodeFragment fragment, Dialog dialog, Runnable onDone) {
        this.owner = fragment;
        this.dialog = dialog;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        ProjectChat.SubmitResult result = (ProjectChat.SubmitResult) data;
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> dismissAndNotify(dialog, onDone));
    }

    @Override
    public void onFailure(String message) {
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> showError(message));
    }

    private void dismissAndNotify(Dialog dialog, Runnable onDone) {
        // The dialog is dismissed before onDone runs, so the follow-up always sees it closed.
        dialog.dismiss();
        Toast.makeText(owner.requireContext(), R.string.minapp_cfg_saved, Toast.LENGTH_SHORT).show();
        // When onDone is null, only the dialog and the toast change.
        if (onDone != null) onDone.run();
    }

    private void showError(String message) {
        Toast.makeText(owner.requireContext(),
                message == null || message.isEmpty() ? "配置保存失败" : message,
                Toast.LENGTH_LONG).show();
    }
}
