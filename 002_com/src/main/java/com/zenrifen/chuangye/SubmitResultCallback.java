/*
 * Acts on the reply to a submission. A result whose mode is "done" is shown as a reply in the
 * chat, any other result starts polling for progress, and a failure adds an error entry with a
 * fixed prefix.
 */
package com.zenrifen.chuangye;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;

public class SubmitResultCallback implements ApiCallback {
    private final CodeFragment owner;

    public SubmitResultCallback(CodeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        ProjectChat.SubmitResult result = (ProjectChat.SubmitResult) data;
        if (!owner.isAdded()) return;
        // When checkSubmitResult returns true, it has already dealt with the result and nothing
        // further happens here.
        if (CodeFragment.checkSubmitResult(owner, result)) return;
        // A null result or null mode becomes an empty string, which is not "done" and so leads to
        // polling.
        String mode = result != null && result.getMode() != null ? result.getMode() : "";
        if ("done".equals(mode)) {
            owner.requireActivity().runOnUiThread(() -> showResult(result));
            return;
        }
        CodeFragment.startPolling(owner);
    }

    @Override
    public void onFailure(String message) {
        if (!owner.isAdded()) return;
        owner.requireActivity().runOnUiThread(() -> showSubmitError(message));
    }

    private void showResult(ProjectChat.SubmitResult result) {
        // The result is final, so polling is stopped and the status panel hidden before the reply
        // is added.
        CodeFragment.stopPolling(owner);
        CodeFragment.setStatusPanelVisible(owner, false);
        String text = result.getText();
        // An empty or null text falls back to a fixed note, which is passed to addReply with
        // false.
        String msg = text != null && !text.isEmpty() ? text : "参数已保存，无需改代码。";
        CodeFragment.addReply(owner, msg, false);
    }

    private void showSubmitError(String message) {
        CodeFragment.addError(owner, "提交失败：", message);
    }
}
