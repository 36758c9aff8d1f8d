package com.zenrifen.chuangye;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载：loadImage 等见 ImageLoader2；这里补充预取、按边长缩小的加载和首字占位。
 */
public abstract class ImageLoader extends ImageLoader2 {

    private static final int[] PLACEHOLDER_COLORS = {0xFF5B8DEF, 0xFF14B8A6, 0xFFFF8A4C, 0xFF7C6BF2, 0xFF3D92E8};

    /** 首字占位：按 seed 取一个固定的圆底颜色（同一个 seed 颜色不变）。 */
    public static void showInitialPlaceholder(TextView letter, String seed) {
        if (letter == null) return;
        String key = seed == null ? "" : seed;
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(PLACEHOLDER_COLORS[Math.abs(key.hashCode() % PLACEHOLDER_COLORS.length)]);
        letter.setBackground(bg);
        letter.setTextColor(0xFFFFFFFF);
    }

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

    public static void loadImageDefault(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /** loadImage 已先清掉旧图，复用的视图不会闪出上一张。 */
    public static void loadImageClearingStale(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /** 边长按 maxSide 缩小后放进缓存再显示；视图已换了地址时不覆盖。 */
    public static void loadImageSized(ImageView imageView, String url, int maxSide) {
        if (imageView == null || url == null || url.isEmpty() || bitmapCache.get(url) != null) {
            loadImage(imageView, url);
            return;
        }
        imageView.setTag(url);
        imageView.setImageDrawable(null);
        preloadImage(url, maxSide, () -> {
            Bitmap bitmap = bitmapCache.get(url);
            if (bitmap != null) imageView.post(() -> applyBitmapIfTagMatches(url, imageView, bitmap));
        });
    }

    /** 首字占位垫在图片下面：有图时图片盖住它，没图时只显示名称的第一个字。 */
    public static void loadImageOrPlaceholder(ImageView imageView, TextView letter, String name,
                                              String url, boolean hasImage) {
        loadImageWithPlaceholder(imageView, letter, name, url, hasImage, 0);
    }

    public static void loadImageWithPlaceholder(ImageView imageView, TextView letter, String name,
                                                String url, boolean hasImage, int maxSide) {
        if (letter != null) letter.setText(name == null || name.isEmpty() ? "游" : name.substring(0, 1));
        if (!hasImage) loadImage(imageView, null);
        else if (maxSide > 0) loadImageSized(imageView, url, maxSide);
        else loadImage(imageView, url);
    }
}
