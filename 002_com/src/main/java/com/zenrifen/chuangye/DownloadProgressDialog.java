/*
 * Shows a non-cancelable dialog whose bar creeps toward 90 percent on a main-thread timer, so the
 * bar moves without reading any real byte counts. show resets the bar to 8 and starts a tick
 * chain, and each advanceProgress call moves the bar and queues the next tick 450 ms later.
 * dismiss sets the dismissed flag, clears the handler queue and jumps the bar to 100 before
 * closing. It can be called from any thread because it reposts itself to the main looper.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DownloadProgressDialog {
    public final Dialog dialog;

    public final ProgressBar progressBar;

    public final TextView titleView;

    public final TextView detailView;

    /**
     * Bound to the main looper, so every tick and every reposted dismiss touches the views on the
     * UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Read by advanceProgress to end the tick chain; show clears it so the same dialog can be
     * shown again.
     */
    public boolean dismissed;

    public DownloadProgressDialog(Context context, String title, String detail) {
        this.dialog = new Dialog(context);
        this.dialog.setContentView(R.layout.dialog_download_progress);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 82 percent of the screen width; a 1080 px screen gives (int)885.6 = 885
            // px.
            this.dialog.getWindow().setLayout((int)((double)context.getResources().getDisplayMetrics().widthPixels * 0.82), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.titleView = this.dialog.findViewById(R.id.tv_dl_title);
        this.detailView = this.dialog.findViewById(R.id.tv_dl_detail);
        this.progressBar = this.dialog.findViewById(R.id.pb_dl);
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
        if (this.detailView != null) {
            this.detailView.setText(detail);
        }
        if (this.progressBar != null) {
            this.progressBar.setIndeterminate(false);
            this.progressBar.setMax(100);
            this.progressBar.setProgress(8);
        }
    }

    public void show() {
        this.dismissed = false;
        if (this.progressBar != null) {
            this.progressBar.setProgress(8);
        }
        try {
            this.dialog.show();
            // The tick is queued only after show returns; if show throws, the exception is
            // swallowed and no tick starts.
            this.scheduleTick();
        }
        catch (Exception exception) {
        }
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.handler.post(() -> this.dismiss());
            return;
        }
        this.dismissed = true;
        // Drops queued ticks so none run after the dialog closes.
        this.handler.removeCallbacksAndMessages(null);
        try {
            if (this.dialog.isShowing()) {
                if (this.progressBar != null) {
                    this.progressBar.setProgress(100);
                }
                this.dialog.dismiss();
            }
        }
        catch (Exception exception) {
        }
    }

    public final void scheduleTick() {
        this.handler.postDelayed(() -> this.advanceProgress(), 450L);
    }

    public final void advanceProgress() {
        if (this.dismissed || !this.dialog.isShowing() || this.progressBar == null) {
            return;
        }
        int current = this.progressBar.getProgress();
        if (current < 90) {
            // The step shrinks as the bar nears 90: from 8 it is (92-8)/10 = 8, from 80 it is 1,
            // and from 89 Math.max lifts 0 to 1. The bar then stops at 90 while ticks keep being
            // rescheduled until dismiss.
            int step = Math.max(1, (92 - current) / 10);
            this.progressBar.setProgress(current + step);
        }
        this.scheduleTick();
    }

}
