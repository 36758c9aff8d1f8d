package org.welvelio.android.sahar.network.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 把下载的内容存成 dir 下的 name 文件(在后台线程写), 然后在主线程回调 onSuccess 或 onFailure。
 */
public abstract class FileDownloadCallback implements Callback<ResponseBody> {

    private final String dir;
    private final String name;
    private final Handler main = new Handler(Looper.getMainLooper());

    public FileDownloadCallback(String dir, String name) {
        this.dir = dir;
        this.name = name;
    }

    public abstract void onSuccess(File file);

    public abstract void onFailure(Throwable t);

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(new IOException("下载失败(" + response.code() + ")"));
            return;
        }
        new Thread(() -> {
            try {
                File folder = new File(dir);
                if (!folder.exists() && !folder.mkdirs()) {
                    response.body().close();
                    throw new IOException("不能创建目录 " + dir);
                }
                File file = new File(folder, name);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                main.post(() -> onSuccess(file));
            } catch (final IOException e) {
                main.post(() -> onFailure(e));
            }
        }).start();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        onFailure(t);
    }
}
