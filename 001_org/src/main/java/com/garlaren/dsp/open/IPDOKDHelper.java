/*
 * Starts a file download and turns the download engine's callbacks into the four calls of
 * DownloadListener: start, whole-percent progress, success and failure. newTask builds a task with
 * one retry, a connect timeout of 1000 and auto-resume off, then enqueues it with an anonymous
 * callback that logs every event under the download tag. Progress passes through percent, which
 * rounds down, and is forwarded only when it rises above the last value sent, so the listener
 * never sees it repeat or fall.
 */
package com.garlaren.dsp.open;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.garlaren.dsp.internal.log.Logger;
import com.garlaren.dsp.internal.download.DownloadTask;
import com.garlaren.dsp.internal.retry.RetryInfo;
import com.garlaren.dsp.internal.callback.DownloadCallback;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@Keep
public class IPDOKDHelper {

    /**
     * Tag shared by every log line this helper writes.
     */
    public static final String TAG = "download";

    @Keep
    public static void newTask(String url, String dir, String fileName, final DownloadListener listener) {
        // A null listener is allowed: each callback checks for it and then only logs.
        new DownloadTask.DownloadTaskBuilder(url, dir, fileName)
                .setRetryTimes(1)
                .setConnectTimeout(1000)
                .setAutoResume(false)
                .build()
                .enqueue(new DownloadCallback() {

                    // Created on the first known total and reused after that; US symbols keep the
                    // digits ASCII so that parseInt can read them.
                    private DecimalFormat df;

                    // Highest percentage sent so far; because it starts at 0, a 0% value is never
                    // forwarded.
                    private int lastProgress;

                    private int percent(long finishedSize, long totalSize) {
                        // Example: 512 of 1024 gives 0.5, formatted "50%", then 50. Rounding down
                        // makes 999 of 1000 give 99, so 100 appears only when the download is
                        // complete. An unknown total (0) gives 0, so nothing is forwarded.
                        if (totalSize <= 0) {
                            return 0;
                        }
                        double finishedPercent = finishedSize / (double) totalSize;
                        if (df == null) {
                            df = new DecimalFormat("##0%", DecimalFormatSymbols.getInstance(Locale.US));
                            df.setRoundingMode(RoundingMode.DOWN);
                        }
                        // the formatted value carries a trailing percent sign
                        return Integer.parseInt(df.format(finishedPercent).replace("%", ""));
                    }

                    @Override
                    public void canceled(@NonNull DownloadTask task) {
                        Logger.info(TAG, "canceled");
                    }

                    @Override
                    public void completed(@NonNull DownloadTask task) {
                        Logger.info(TAG, "completed");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void connected(@NonNull DownloadTask task, int blockCount, long finishedSize, long totalSize) {
                        Logger.info(TAG, "connected");
                        if (listener != null) {
                            // The listener's start signal comes from connected, not from started.
                            listener.onStart();
                        }
                    }

                    @Override
                    public void error(@NonNull DownloadTask task, @NonNull Exception e) {
                        Logger.error(TAG, "error", e);
                        if (listener != null) {
                            listener.onFailure(Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void progress(@NonNull DownloadTask task, long finishedSize, long totalSize) {
                        int percent = percent(finishedSize, totalSize);
                        // A strict increase is required, so 50 followed by another 50 or by 48
                        // sends nothing.
                        if (percent > lastProgress) {
                            lastProgress = percent;
                            Logger.debug(TAG, "progress[" + percent + "]");
                            if (listener != null) {
                                listener.onProgress(percent);
                            }
                        }
                    }

                    @Override
                    public void started(@NonNull DownloadTask task) {
                        Logger.info(TAG, "started");
                    }

                    @Override
                    public void warn(@NonNull DownloadTask task) {
                        Logger.warn(TAG, "warn");
                    }

                    @Override
                    public void retry(@NonNull DownloadTask task, @NonNull RetryInfo retryInfo) {
                        Logger.info(TAG, "retry:" + retryInfo);
                    }
                });
    }

    @Keep
    public interface DownloadListener {

        @Keep
        void onSuccess();

        @Keep
        void onStart();

        /**
         * Receives the error's full stack trace as text, not just its message.
         */
        @Keep
        void onFailure(String msg);

        @Keep
        void onProgress(int progress);
    }
}
