/*
 * Loads chat attachment images into an ImageView in the background. load clears the view and tags
 * it with the attachment name, then queues work on the two-thread IO pool. The worker looks for
 * files/chat-images/<projectId>/<name> and downloads the file through the shared signed OkHttp
 * client when it is missing or empty. It then writes the file to that path, decodes a downsampled
 * bitmap and posts it back to the view. The tag is the shared state that lets a late result be
 * dropped once the view shows another attachment.
 */
package com.zenrifen.chuangye.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.network.RetrofitClient;
import app.network.SignedRequestInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 聊天图片加载器。
 *
 * <p>先查本地缓存，缓存不存在时用签名客户端下载并落盘。
 * 缓存按 projectId+attachmentName 存放。
 */
public abstract class ChatImageLoader {

  public static final ExecutorService IO =
      Executors.newFixedThreadPool(2, r -> newThread(r));
  public static OkHttpClient HTTP;

  /**
   * 异步加载附件图片到 ImageView。
   * <ol>
   *   <li>查本地缓存 → 命中解码显示</li>
   *   <li>缓存缺失 → 签名客户端拉取 → 缓存落盘 → 显示</li>
   * </ol>
   */
  public static void load(
      Context ctx, ImageView iv, String projectId, String attachmentName, int maxDimPx) {
    // Set before the task is queued; setIfTagMatches compares against it on the UI thread, so a
    // view reused for another attachment ignores this result.
    iv.setTag(attachmentName);
    iv.setImageDrawable(null);
    // Grey placeholder until a bitmap arrives; setIfTagMatches clears it to transparent.
    iv.setBackgroundColor(0xFFE8EAEF);

    // Only the application context is captured by the background task.
    final Context appCtx = ctx.getApplicationContext();
    IO.execute(() -> loadInto(appCtx, projectId, attachmentName, maxDimPx, iv));
  }

  // ─── 内部 ─────────────────────────────────────────────────────────────────

  public static Thread newThread(Runnable r) {
    Thread t = new Thread(r, "chat-image");
    // One step below normal priority so image work yields to other threads.
    t.setPriority(Thread.NORM_PRIORITY - 1);
    return t;
  }

  /**
   * Synchronized so concurrent workers build at most one client; later calls reuse HTTP and ignore
   * ctx.
   */
  public static synchronized OkHttpClient getHttpClient(Context ctx) {
    if (HTTP == null) {
      HTTP = new OkHttpClient.Builder()
          .addInterceptor(new SignedRequestInterceptor(ctx.getApplicationContext()))
          .connectTimeout(15, TimeUnit.SECONDS)
          .readTimeout(30, TimeUnit.SECONDS)
          .build();
    }
    return HTTP;
  }

  public static void loadInto(
      Context ctx, String pid, String name, int maxDim, ImageView iv) {

    File cached = getCacheFile(ctx, pid, name);
    // A name that resolves outside files/chat-images, for example through ".." segments, stops
    // here with nothing shown.
    if (!isInCacheDir(ctx, cached)) return;
    // A zero-length file counts as a miss and is downloaded again.
    if (!cached.exists() || cached.length() == 0) {
      if (!fetchAttachment(ctx, pid, name)) return;
      cached = getCacheFile(ctx, pid, name);
    }
    // fetchAttachment returns true even when saveFile fails without reporting it, so the file is
    // checked again.
    if (!cached.exists()) return;

    Bitmap bmp = decodeSampled(cached.getAbsolutePath(), maxDim);
    // Undecodable data leaves the placeholder in place.
    if (bmp == null) return;

    // Only the view update runs on the UI thread; decoding already happened on the worker.
    iv.post(() -> setIfTagMatches(name, iv, bmp));
  }

  public static void setIfTagMatches(String name, ImageView iv, Bitmap bmp) {
    if (!name.equals(iv.getTag())) return;
    iv.setBackgroundColor(Color.TRANSPARENT);
    iv.setImageBitmap(bmp);
  }

  public static Bitmap decodeSampled(String path, int maxDim) {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, bounds);

    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    decodeOptions.inSampleSize = 1;
    int maxSize = Math.max(bounds.outWidth, bounds.outHeight);
    // The bounds pass picks the smallest power-of-two inSampleSize that leaves the longer side at
    // most twice maxDim. For 4000×3000 and maxDim 500, s goes 1→2→4 (4000/4 = 1000 is not above
    // 1000), giving 1000×750. A maxDim of 0 or less, or a smaller image, decodes at full size.
    if (maxDim > 0 && maxSize > maxDim) {
      int s = 1;
      while (maxSize / s > maxDim * 2) s *= 2;
      decodeOptions.inSampleSize = s;
    }
    return BitmapFactory.decodeFile(path, decodeOptions);
  }

  public static boolean fetchAttachment(Context ctx, String pid, String name) {
    try {
      String urlStr = RetrofitClient.getBaseUrl()
          + "project/attach?projectId=" + URLEncoder.encode(pid, "UTF-8")
          + "&name=" + URLEncoder.encode(name, "UTF-8");
      Request req = new Request.Builder().url(urlStr).get().build();
      try (Response resp = getHttpClient(ctx).newCall(req).execute()) {
        if (resp.isSuccessful() && resp.body() != null) {
          byte[] data = resp.body().bytes();
          // Bodies shorter than 8 bytes count as failures and are not cached.
          if (data.length < 8) return false;
          saveFile(ctx, pid, name, data);
          return true;
        }
      }
    } catch (Exception ignored) {}
    // Any exception, including network errors and timeouts, ends up here as false.
    return false;
  }

  public static void saveFile(
      Context ctx, String pid, String name, byte[] data) {
    if (data == null || name == null) return;
    try {
      File target = getCacheFile(ctx, pid, name);
      // Same containment check as loadInto, repeated here so direct callers of saveFile get it
      // too.
      if (!isInCacheDir(ctx, target)) return;
      FileOutputStream fos = new FileOutputStream(target);
      fos.write(data);
      fos.close();
    } catch (Exception ignored) {}
  }

  private static boolean isInCacheDir(Context ctx, File f) {
    try {
      String base = new File(ctx.getFilesDir(), "chat-images").getCanonicalPath() + File.separator;
      // The trailing separator keeps a sibling such as chat-images2 from passing the prefix test;
      // an IO error counts as outside.
      return f.getCanonicalPath().startsWith(base);
    } catch (IOException e) {
      return false;
    }
  }

  public static File getCacheFile(Context ctx, String pid, String name) {
    File dir = new File(ctx.getFilesDir(), "chat-images/" + pid);
    // Creates the project directory as a side effect, even when no file is later written.
    if (!dir.exists()) dir.mkdirs();
    return new File(dir, name);
  }


}
