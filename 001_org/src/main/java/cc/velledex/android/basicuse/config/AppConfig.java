package cc.velledex.android.basicuse.config;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;

import cc.velledex.android.basicuse.common.StackApplication;

/**
 * 应用配置：接口地址、图片输出目录和尺寸、Gson。
 * 接口地址读自SharedPreferences"app_config"的"base_url"（本机的服务器用它指定），没有时用默认地址。
 */
public class AppConfig {
    private static final String DEFAULT_BASE_URL = "https://app.example/";
    private static final AppConfig INSTANCE = new AppConfig();

    private final Gson gson = new Gson();
    private String baseUrl;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** 重新读取配置 */
    public AppConfig load() {
        Context context = StackApplication.getInstance();
        String url = context == null ? null : context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("base_url", null);
        baseUrl = url == null || url.isEmpty() ? DEFAULT_BASE_URL : url;
        return this;
    }

    /** 接口地址，以'/'结尾 */
    public String getBaseUrl() {
        if (baseUrl == null) {
            load();
        }
        return baseUrl;
    }

    /** 相对路径加上接口地址，完整的地址不变 */
    public String getFullUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public String resolve(String path) {
        return getFullUrl(path);
    }

    public Gson getGson() {
        return gson;
    }

    /** 拍照和处理后的图片的目录，以'/'结尾 */
    public String getOutputDir() {
        Context context = StackApplication.getInstance();
        File dir = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getExternalFilesDir("media");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "media");
        }
        return dir.getPath() + "/";
    }

    /** 裁剪后图片的边长 */
    public int getImageSize() {
        return 800;
    }

    /** UCrop输出的最大边长 */
    public int getMaxResultSize() {
        return 1080;
    }
}
