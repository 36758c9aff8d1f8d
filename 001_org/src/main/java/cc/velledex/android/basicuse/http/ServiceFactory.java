package cc.velledex.android.basicuse.http;

/**
 * 创建Retrofit接口，见{@link cc.velledex.android.basicuse.http.RetrofitClient}。
 */
public class ServiceFactory extends cc.velledex.android.basicuse.http.RetrofitClient {
}
