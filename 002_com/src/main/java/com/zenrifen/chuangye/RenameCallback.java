package com.zenrifen.chuangye;

import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;

/**
 * Applies a rename only after the server confirms it; on failure the name view keeps its old text.
 */
public class RenameCallback implements ApiCallback {
    private final CodeFragment owner;
    private final String newName;
    private final TextView nameView;

    public RenameCallback(CodeFragment fragment, String newName, TextView nameView) {
        this.owner = fragment;
        this.newName = newName;
        this.nameView = nameView;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        // A detached fragment gets no update, since requireActivity would throw.
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> applyRename(newName, nameView));
    }

    @Override
    public void onFailure(String message) {
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> showRenameError(message));
    }

    private void applyRename(String newName, TextView nameView) {
        // The stored name and the displayed text change together so they stay in step.
        CodeFragment.setAppName(owner, newName);
        nameView.setText(newName);
    }

    private void showRenameError(String message) {
        // A null or empty message falls back to the fixed text.
        Toast.makeText(owner.requireContext(),
                message == null || message.isEmpty() ? "改名失败" : message,
                Toast.LENGTH_SHORT).show();
    }
}
