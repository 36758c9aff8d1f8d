/*
 * Checks a project's status reply and, when the job is running or queued and the fragment is not
 * loading, resumes the status display. It clears the steps, shows the panel and starts polling.
 * All other states, and failures, are ignored.
 */
package com.zenrifen.chuangye;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;

public class StatusCallback implements ApiCallback {
    private final CodeFragment owner;

    public StatusCallback(CodeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(Object data, BaseResponse.Cursor cursor) {
        ProjectChat.Status status = (ProjectChat.Status) data;
        if (!owner.isAdded() || CodeFragment.isLoading(owner)) return;
        // A null status or null state is treated as idle, which ends at the next check.
        String state = status != null && status.getState() != null ? status.getState() : "idle";
        if (!"running".equals(state) && !"queued".equals(state)) return;
        owner.requireActivity().runOnUiThread(this::refreshStatus);
    }

    @Override
    public void onFailure(String message) {
        // no-op
    }

    private void refreshStatus() {
        // Checked again on the UI thread, because loading may have begun between the network
        // callback and this run.
        if (!owner.isAdded() || CodeFragment.isLoading(owner)) return;
        CodeFragment.clearSteps(owner);
        CodeFragment.setStatusPanelVisible(owner, true);
        CodeFragment.startPolling(owner);
    }
}
