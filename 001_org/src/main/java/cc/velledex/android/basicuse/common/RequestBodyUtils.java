package cc.velledex.android.basicuse.common;

/**
 * 上传表单，见{@link cc.velledex.android.basicuse.http.RequestBodyUtils}。
 */
public class RequestBodyUtils extends cc.velledex.android.basicuse.http.RequestBodyUtils {
}
