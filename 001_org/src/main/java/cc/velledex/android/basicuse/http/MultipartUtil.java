package cc.velledex.android.basicuse.http;

/**
 * 上传表单，见{@link cc.velledex.android.basicuse.http.RequestBodyUtils}。
 */
public class MultipartUtil extends cc.velledex.android.basicuse.http.RequestBodyUtils {
}
