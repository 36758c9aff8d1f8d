/*
 * Handles each reply to a preview-job status request and decides what the QR dialog shows next.
 * Every reply is posted to the shared main handler and is dropped once the dialog's shared active
 * flag is false. A success state shows the QR image and a failed state shows the job's message.
 * Any other state, including a missing job or a failed call, schedules another status request 1200
 * ms later with the attempt count one higher. After attempt 200, the next such reply ends polling
 * with an error; each poll builds a new instance, so the fields hold one request's context.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.ProjectChat;

public class PreviewJobCallback implements ApiCallback<ProjectChat.MinAppPreviewJob> {
    /**
     * Shared with the dialog: its dismiss listener and settings button set element 0 to false,
     * which stops this callback and every later poll.
     */
    public final boolean[] dialogActive;
    public final Dialog dialog;
    public final Context context;
    public final TextView loading;
    public final ProgressBar progressBar;
    public final TextView percentText;
    public final ImageView qrImage;
    public final TextView btnShare;
    public final TextView btnSave;
    /**
     * Shared holder that the success path fills; the dialog's share and save buttons read it.
     */
    public final Bitmap[] qrBitmap;
    public final TextView btnSettings;
    /**
     * Number of polls before this one, starting at 0 from startPreviewJob and fixed for this
     * instance.
     */
    public final int attempt;
    public final String projectId;
    public final String scopeId;
    public final String jobId;

    public PreviewJobCallback(boolean[] dialogActive, Dialog dialog, Context context, TextView loading, ProgressBar progressBar, TextView percentText, ImageView qrImage, TextView btnShare, TextView btnSave, Bitmap[] qrBitmap, TextView btnSettings, int attempt, String projectId, String scopeId, String jobId) {
        this.dialogActive = dialogActive;
        this.dialog = dialog;
        this.context = context;
        this.loading = loading;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.qrImage = qrImage;
        this.btnShare = btnShare;
        this.btnSave = btnSave;
        this.qrBitmap = qrBitmap;
        this.btnSettings = btnSettings;
        this.attempt = attempt;
        this.projectId = projectId;
        this.scopeId = scopeId;
        this.jobId = jobId;
    }

    @Override
    public void onSuccess(final ProjectChat.MinAppPreviewJob minAppPreviewJob, BaseResponse.Cursor cursor) {
        // Posted to the main handler whatever thread the API layer replies on, so views change on
        // the main thread and the active check sees the dismiss listener's write.
        PreviewQrHelper.getHandler().post(new Runnable() {
            public void run() {
                if (!PreviewJobCallback.this.dialogActive[0]) {
                    return;
                }
                // A null job yields a null state and so falls to the retry branch.
                String state = minAppPreviewJob == null ? null : minAppPreviewJob.getState();
                if ("success".equals(state)) {
                    // If the QR text cannot be decoded, showQrImage shows the generic failure text
                    // instead.
                    PreviewQrHelper.showQrFromJob(PreviewJobCallback.this.dialog, PreviewJobCallback.this.context, minAppPreviewJob.getQrCode(), PreviewJobCallback.this.loading, PreviewJobCallback.this.progressBar, PreviewJobCallback.this.percentText, PreviewJobCallback.this.qrImage, PreviewJobCallback.this.btnShare, PreviewJobCallback.this.btnSave, PreviewJobCallback.this.qrBitmap);
                } else if ("failed".equals(state)) {
                    PreviewQrHelper.showErrorMessage(PreviewJobCallback.this.dialog, PreviewJobCallback.this.btnSettings, minAppPreviewJob == null ? null : minAppPreviewJob.getMessage());
                } else {
                    // Only the running state updates progress; any other state, such as null or an
                    // unknown value, just waits for the next poll.
                    if ("running".equals(state)) {
                        PreviewQrHelper.updateProgressLabel(PreviewJobCallback.this.progressBar, PreviewJobCallback.this.percentText, minAppPreviewJob.getPercent(), PreviewJobCallback.this.loading, (minAppPreviewJob == null || minAppPreviewJob.getMessage() == null) ? PreviewJobCallback.this.context.getString(R.string.minapp_qr_loading) : minAppPreviewJob.getMessage());
                    }
                    // Trace: attempts 0 to 200 each schedule the next one and attempt 201 gives
                    // up, so there are at most 202 status calls over about 201 × 1.2 s (roughly
                    // four minutes) plus request time.
                    if (PreviewJobCallback.this.attempt > 200) {
                        PreviewQrHelper.showErrorMessage(PreviewJobCallback.this.dialog, PreviewJobCallback.this.btnSettings, PreviewJobCallback.this.context.getString(R.string.minapp_qr_fail));
                    } else {
                        // requestQrJob builds a fresh callback with the new count, and pollQrJob
                        // rechecks the active flag before sending.
                        PreviewQrHelper.getHandler().postDelayed(() -> PreviewQrHelper.requestQrJob(PreviewJobCallback.this.context, PreviewJobCallback.this.projectId, PreviewJobCallback.this.scopeId, PreviewJobCallback.this.jobId, PreviewJobCallback.this.dialog, PreviewJobCallback.this.qrImage, PreviewJobCallback.this.loading, PreviewJobCallback.this.progressBar, PreviewJobCallback.this.percentText, PreviewJobCallback.this.btnSettings, PreviewJobCallback.this.btnShare, PreviewJobCallback.this.btnSave, PreviewJobCallback.this.qrBitmap, PreviewJobCallback.this.dialogActive, PreviewJobCallback.this.attempt + 1), 1200);
                    }
                }
            }
        });
    }

    @Override
    public void onFailure(final String message) {
        // Same posting and active check as onSuccess.
        PreviewQrHelper.getHandler().post(new Runnable() {
            public void run() {
                if (!PreviewJobCallback.this.dialogActive[0]) {
                    return;
                }
                // A failed call retries while attempt is at most 200, the same window as
                // non-terminal replies. attempt counts every poll so far, not only failures, so a
                // failure after attempt 200 ends polling at once with its error text.
                if (PreviewJobCallback.this.attempt > 200) {
                    // The failure text is shown as is; a null or empty text becomes the generic
                    // failure string in showQrError.
                    PreviewQrHelper.showErrorMessage(PreviewJobCallback.this.dialog, PreviewJobCallback.this.btnSettings, message);
                } else {
                    PreviewQrHelper.getHandler().postDelayed(() -> PreviewQrHelper.requestQrJob(PreviewJobCallback.this.context, PreviewJobCallback.this.projectId, PreviewJobCallback.this.scopeId, PreviewJobCallback.this.jobId, PreviewJobCallback.this.dialog, PreviewJobCallback.this.qrImage, PreviewJobCallback.this.loading, PreviewJobCallback.this.progressBar, PreviewJobCallback.this.percentText, PreviewJobCallback.this.btnSettings, PreviewJobCallback.this.btnShare, PreviewJobCallback.this.btnSave, PreviewJobCallback.this.qrBitmap, PreviewJobCallback.this.dialogActive, PreviewJobCallback.this.attempt + 1), 1200);
                }
            }
        });
    }
}
