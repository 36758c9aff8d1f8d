package com.soldarel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the image request of the ZJ ad SDK's image loader (Doodle; not served by any
 * registry): fetches the URL on a background thread, scales it to width x height when both are
 * set, and shows it in the ImageView on the main thread.
 */
public final class ImageRequest {
    public static final AtomicInteger activeLoads = new AtomicInteger();

    public final String url;
    public int width;
    public int height;

    public ImageRequest(String url) {
        this.url = url;
    }

    public void into(final ImageView view) {
        activeLoads.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null && width > 0 && height > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                } catch (Exception ignored) {
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            view.setImageBitmap(result);
                        }
                        activeLoads.decrementAndGet();
                    }
                });
            }
        }, "doodle-load").start();
    }
}
