package com.garlaren.dsp.internal.download;

import com.garlaren.dsp.internal.callback.DownloadCallback;
import com.garlaren.dsp.internal.retry.RetryInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务：在后台线程把 url 下载到 dir/fileName，失败时按 retryTimes 重试
 */
public class DownloadTask implements Runnable {

    private final String url;
    private final File file;
    private final int retryTimes;
    private final int connectTimeout;
    private final boolean autoResume;
    private DownloadCallback callback;

    private DownloadTask(DownloadTaskBuilder builder) {
        url = builder.url;
        file = new File(builder.dir, builder.fileName);
        retryTimes = builder.retryTimes;
        connectTimeout = builder.connectTimeout;
        autoResume = builder.autoResume;
    }

    public void enqueue(DownloadCallback callback) {
        this.callback = callback;
        new Thread(this, "dsp-download").start();
    }

    @Override
    public void run() {
        callback.started(this);
        for (int retry = 0; ; retry++) {
            try {
                download();
                callback.completed(this);
                return;
            } catch (Exception e) {
                if (retry >= retryTimes) {
                    callback.error(this, e);
                    return;
                }
                callback.retry(this, new RetryInfo(retry + 1, e));
            }
        }
    }

    private void download() throws IOException {
        long finished = autoResume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        if (finished > 0) {
            conn.setRequestProperty("Range", "bytes=" + finished + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            if (finished > 0 && code == HttpURLConnection.HTTP_OK) {
                callback.warn(this);
                finished = 0;
            }
            long length = conn.getContentLengthLong();
            long total = length < 0 ? 0 : finished + length;
            callback.connected(this, 1, finished, total);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("mkdirs failed: " + dir);
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, finished > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    finished += n;
                    callback.progress(this, finished, total);
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    public static class DownloadTaskBuilder {
        private final String url;
        private final String dir;
        private final String fileName;
        private int retryTimes;
        private int connectTimeout;
        private boolean autoResume;

        public DownloadTaskBuilder(String url, String dir, String fileName) {
            this.url = url;
            this.dir = dir;
            this.fileName = fileName;
        }

        public DownloadTaskBuilder setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public DownloadTaskBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public DownloadTaskBuilder setAutoResume(boolean autoResume) {
            this.autoResume = autoResume;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
