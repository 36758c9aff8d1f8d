package com.zenrifen.chuangye;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载：loadImage 等见 ImageLoader2；这里补充预取。
 */
public abstract class ImageLoader extends ImageLoader2 {

    /**
     * 后台下载并放进缓存，边长按 maxSide 缩小；无论成败 done（可为 null）都会执行一次。
     */
    public static void preloadImage(String url, int maxSide, Runnable done) {
        executor.execute(() -> {
            try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null && bitmapCache.get(url) == null) {
                    byte[] bytes = response.body().bytes();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = 1;
                    while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= maxSide) {
                        opts.inSampleSize *= 2;
                    }
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                    if (bitmap != null) bitmapCache.put(url, bitmap);
                }
            } catch (Exception ignored) {
            } finally {
                if (done != null) done.run();
            }
        });
    }
}
