package com.zenrifen.chuangye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.RetrofitClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新版本 APK 的下载与安装。文件放在 cache/apk/<name>.apk；后台下好的版本记在 "app_update"。
 */
public abstract class ApkDownloader {

    /** 前台下载：提示开始，下完直接拉起安装；onDone（可为 null）在结束后于主线程执行。 */
    public static void downloadAndInstall(Activity activity, String url, String name, Runnable onDone) {
        Toast.makeText(activity, "开始下载新版本…", Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            File apk = download(activity, url, name);
            activity.runOnUiThread(() -> {
                if (apk != null) {
                    installApk(activity, apk);
                } else {
                    Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                if (onDone != null) onDone.run();
            });
        }, "apk-download").start();
    }

    /** 后台静默下载，下好后记下版本号，供 findCachedApk 找到。 */
    public static void downloadInBackground(Activity activity, String url, String name, int versionCode) {
        Context app = activity.getApplicationContext();
        new Thread(() -> {
            File apk = download(app, url, name);
            if (apk != null) {
                prefs(app).edit().putInt("cached_code", versionCode)
                        .putString("cached_path", apk.getAbsolutePath()).apply();
            }
        }, "apk-download").start();
    }

    /** 已在后台下好的该版本 APK；没有则为 null。 */
    public static File findCachedApk(Context context, int versionCode) {
        SharedPreferences sp = prefs(context);
        if (sp.getInt("cached_code", -1) != versionCode) return null;
        File apk = new File(sp.getString("cached_path", ""));
        return apk.isFile() ? apk : null;
    }

    public static void installApk(Activity activity, File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_update", Context.MODE_PRIVATE);
    }

    /** 下载到 cache/apk/<name>.apk，失败返回 null。 */
    private static File download(Context context, String url, String name) {
        File dir = new File(context.getCacheDir(), "apk");
        dir.mkdirs();
        File out = new File(dir, name + ".apk");
        Request request = new Request.Builder().url(url).build();
        try (Response response = RetrofitClient.getInstance().getRedirectClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
