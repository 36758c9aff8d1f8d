package com.garlaren.dsp.internal.callback;

import androidx.annotation.NonNull;

import com.garlaren.dsp.internal.download.DownloadTask;
import com.garlaren.dsp.internal.retry.RetryInfo;

/**
 * 下载过程的回调，在下载线程上调用。totalSize 为 0 表示总大小未知。
 */
public interface DownloadCallback {

    void canceled(@NonNull DownloadTask task);

    void completed(@NonNull DownloadTask task);

    void connected(@NonNull DownloadTask task, int blockCount, long finishedSize, long totalSize);

    void error(@NonNull DownloadTask task, @NonNull Exception e);

    void progress(@NonNull DownloadTask task, long finishedSize, long totalSize);

    void started(@NonNull DownloadTask task);

    /**
     * 要求续传而服务器不支持，从头重新下载
     */
    void warn(@NonNull DownloadTask task);

    void retry(@NonNull DownloadTask task, @NonNull RetryInfo retryInfo);
}
