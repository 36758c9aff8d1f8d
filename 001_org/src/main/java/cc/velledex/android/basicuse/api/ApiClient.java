package cc.velledex.android.basicuse.api;

/**
 * 创建Retrofit接口，见{@link cc.velledex.android.basicuse.http.RetrofitClient}。
 */
public class ApiClient extends cc.velledex.android.basicuse.http.RetrofitClient {
}
