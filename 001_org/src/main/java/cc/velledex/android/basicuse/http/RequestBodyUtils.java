package cc.velledex.android.basicuse.http;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传表单的文字和文件部分。几个名字是同一个方法。
 */
public class RequestBodyUtils {

    public static RequestBody createText(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text == null ? "" : text);
    }

    public static RequestBody createTextPart(String text) {
        return createText(text);
    }

    public static RequestBody text(String text) {
        return createText(text);
    }

    /**
     * 文件部分
     *
     * @param name 表单参数名，为空时用"file"
     */
    public static MultipartBody.Part createFilePart(String name, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(name == null || name.isEmpty() ? "file" : name, file.getName(), body);
    }
}
