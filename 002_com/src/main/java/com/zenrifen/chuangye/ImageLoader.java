package com.zenrifen.chuangye;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载：loadImage 等见 ImageLoader2；这里补充预取、首字占位。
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

    /** 有图就加载图片，否则显示名字首字的占位。 */
    public static void loadImageOrPlaceholder(ImageView image, TextView letter, String name, String url, boolean hasImage) {
        String safe = name == null || name.isEmpty() ? "玩" : name;
        if (letter != null) {
            letter.setText(safe.substring(0, 1));
            showInitialPlaceholder(letter, safe);
            letter.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        }
        if (image != null) {
            image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            loadImage(image, hasImage ? url : null);
        }
    }

    /** 同上；maxSide 是图片缩小后的最长边。 */
    public static void loadImageWithPlaceholder(ImageView image, TextView letter, String name, String url,
                                                boolean hasImage, int maxSide) {
        loadImageOrPlaceholder(image, letter, name, hasImage ? null : url, false);
        if (hasImage && image != null) {
            image.setTag(url);
            preloadImage(url, maxSide, () -> image.post(() -> {
                Bitmap bitmap = bitmapCache.get(url);
                if (bitmap == null || !url.equals(image.getTag())) return;
                image.setImageBitmap(bitmap);
                image.setVisibility(View.VISIBLE);
                if (letter != null) letter.setVisibility(View.GONE);
            }));
        }
    }

    /** 先清掉旧图再加载，复用的视图不会闪出上一张。 */
    public static void loadImageClearingStale(ImageView image, String url) {
        loadImage(image, url);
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
}
