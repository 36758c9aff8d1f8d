/*
 * Handles the answer to one status poll for a wizard generation job and picks the next step from
 * the server state. Running or queued updates the progress text and schedules another poll,
 * success hands the page to the owner fragment, and any other state ends generation with a failure
 * toast. Each instance carries its attempt number. The next poll gets a new instance through
 * scheduleStatusPoll. State is shared through the owner's generating flag and views.
 */
package com.zenrifen.chuangye;

import android.view.View;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;

public class StatusPollCallback implements ApiCallback {
    private final WizardFragment owner;
    private final String label;
    private final int attempt;
    /**
     * Passed unchanged to scheduleStatusPoll and notifyGenerated so every later poll keeps the
     * same prompt.
     */
    private final String message;

    public StatusPollCallback(WizardFragment owner, String label, int attempt, String message) {
        this.owner = owner;
        this.label = label;
        this.attempt = attempt;
        this.message = message;
    }

    @Override
    public void onSuccess(Object result, BaseResponse.Cursor cursor) {
        onStatus((ProjectChat.Status) result, cursor);
    }

    /**
     * A null status becomes "idle". That state, like any value other than running, queued or
     * success, takes the failure branch.
     */
    public void onStatus(ProjectChat.Status status, BaseResponse.Cursor cursor) {
        // Stops once the fragment is detached, because the branches below touch its views and
        // requireContext.
        if (!owner.isAdded()) return;
        String state = status != null ? status.getState() : "idle";
        // Missing progress becomes an empty suffix, so the text still reads as a plain
        // "generating" line.
        String progress = status != null && status.getProgress() != null ? status.getProgress() : "";

        if ("running".equals(state) || "queued".equals(state)) {
            owner.getGeneratingText().setText("AI 正在生成" + label + "…" + progress);
            pollAgainOrStop();
        } else if ("success".equals(state)) {
            owner.notifyGenerated(label, message);
        } else {
            owner.setGenerating(false);
            owner.getGeneratingBox().setVisibility(View.GONE);
            Toast.makeText(owner.requireContext(),
                    label + "生成失败，可重试或到编程页看日志",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(String msg) {
        if (!owner.isAdded()) return;
        // Request failures are retried in the same window as running polls.
        pollAgainOrStop();
    }

    /**
     * Polling continues for attempts 0 to 120, about 121 polls at 12 s or roughly 24 minutes.
     * After that, no further poll is scheduled and the generating state ends.
     */
    private void pollAgainOrStop() {
        if (attempt < 120) {
            owner.scheduleStatusPoll(label, message, attempt + 1);
        } else {
            owner.setGenerating(false);
            owner.getGeneratingBox().setVisibility(View.GONE);
        }
    }
}
