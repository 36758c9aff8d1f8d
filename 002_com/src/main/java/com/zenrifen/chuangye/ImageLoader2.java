/*
 * Loads remote images into ImageViews. loadImage serves a bitmap from a shared in-memory cache or
 * queues a download on a three-thread pool. The download decodes the body, caches the bitmap and
 * posts it back to the view's UI thread. The URL stored as the view's tag links each request to
 * its view, so a late result for a view now showing another URL is dropped.
 */
package com.zenrifen.chuangye;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ImageLoader2 {
    /**
     * Default LruCache sizing counts entries, so at most 40 bitmaps are kept whatever their byte
     * size.
     */
    public static final LruCache<String, Bitmap> bitmapCache = new LruCache<>(40);
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    public static final OkHttpClient httpClient = new OkHttpClient();

    public static void loadImage(final ImageView imageView, final String url) {
        if (imageView == null) return;
        if (url == null || url.isEmpty()) {
            imageView.setImageDrawable(null);
            imageView.setTag(null);
            return;
        }
        // The tag is set before the cache lookup, so any download still in flight for an older URL
        // fails the tag check.
        imageView.setTag(url);
        Bitmap cached = bitmapCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
        } else {
            imageView.setImageDrawable(null);
            executor.execute(() -> downloadBitmap(url, imageView));
        }
    }

    public static void downloadBitmap(String url, ImageView imageView) {
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = httpClient.newCall(request).execute();
            try {
                if (response.isSuccessful() && response.body() != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    if (bitmap != null) {
                        bitmapCache.put(url, bitmap);
                        imageView.post(() -> applyBitmapIfTagMatches(url, imageView, bitmap));
                    }
                }
            } finally {
                if (response != null) response.close();
            }
        } catch (Exception ignored) {
        }
    }

    // 视图已被复用到别的地址时不再覆盖
    public static void applyBitmapIfTagMatches(String tag, ImageView imageView, Bitmap bmp) {
        if (tag.equals(imageView.getTag())) {
            imageView.setImageBitmap(bmp);
        }
    }
}
