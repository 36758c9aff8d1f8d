package org.welvelio.android.sahar.network.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import cc.velledex.android.basicuse.config.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * 下载用的 Retrofit: 接口地址同 AppConfig, 进度在主线程报告给 listener。
 */
public class HttpClientFactory {

    public static Retrofit getRetrofit(final ProgressListeners.ProgressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final ProgressListeners.ProgressListener onMain = (read, length, done) -> main.post(() -> listener.onProgress(read, length, done));
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressListeners.ProgressResponseBody(response.body(), onMain)).build();
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(AppConfig.getInstance().load().getBaseUrl())
                .client(client)
                .callbackExecutor(main::post)
                .build();
    }
}
