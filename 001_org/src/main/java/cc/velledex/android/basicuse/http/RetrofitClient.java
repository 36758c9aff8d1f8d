package cc.velledex.android.basicuse.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import cc.velledex.android.basicuse.config.AppConfig;
import org.welvelio.android.sahar.common.session.UserSession;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit接口，地址是{@link AppConfig#getBaseUrl()}，地址变化时重新创建Retrofit。几个名字是同一个工厂。
 * 每个请求的头"token"带着登录时保存的token，服务器据此认出是哪个用户。
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static synchronized <T> T create(Class<T> service) {
        String baseUrl = AppConfig.getInstance().load().getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("token", UserSession.getToken()).build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    // 回调在主线程执行
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create(AppConfig.getInstance().getGson()))
                    .build();
        }
        return retrofit.create(service);
    }
}
