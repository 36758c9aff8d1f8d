/*
 * Draws a header bitmap stretched over the view, with five small fish animated on looping paths
 * above it. The view sets its height from the bitmap's aspect ratio, starts a per-frame redraw
 * loop when attached to a window, and stops it when detached or when stop is called. Each frame
 * computes the seconds since attach and places every fish from that time, its speed and its phase,
 * so the animation does not depend on frame rate.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面头部 hero：仓库背景图（本地资源 pond_warehouse_hero），叠加「池塘游鱼」动画层。
 */
public class WarehousePondView extends View {

    /**
     * Centers and orbit radii are fractions of the view's width and height, speed is in radians
     * per second, phase is an angle offset in radians, and size is in dp.
     */
    private static final class Sprite {
        final float centerX;
        final float centerY;
        final float orbitX;
        final float orbitY;
        final float speed;
        final float phase;
        final int color;
        final float size;

        Sprite(float centerX, float centerY, float orbitX, float orbitY, float speed, float phase, int color, float size) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.orbitX = orbitX;
            this.orbitY = orbitY;
            this.speed = speed;
            this.phase = phase;
            this.color = color;
            this.size = size;
        }
    }

    // 每条鱼：轨道中心（相对宽高）、轨道半径、速度、相位、颜色、尺寸（dp）。
    private static final Sprite[] SPRITES = {
            new Sprite(0.30f, 0.46f, 0.14f, 0.035f, 0.9f, 0.0f, 0xFFFF8A2A, 15f),
            new Sprite(0.52f, 0.42f, 0.16f, 0.030f, 0.7f, 1.4f, 0xFFFFB03A, 17f),
            new Sprite(0.74f, 0.48f, 0.11f, 0.030f, 1.05f, 2.2f, 0xFFFF7A1A, 13f),
            new Sprite(0.40f, 0.52f, 0.10f, 0.025f, 0.85f, 3.1f, 0xFFFFC46A, 12f),
            new Sprite(0.62f, 0.44f, 0.12f, 0.028f, 1.20f, 4.0f, 0xFFFF9440, 11f),
    };

    /** 头部 hero 仓库图（本地资源）。 */
    private final Bitmap background;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint leafPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eyePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pupilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean running;
    private long startTime;
    /**
     * Re-posts itself on every animation frame while running; once stop clears the flag, the next
     * tick ends the loop.
     */
    private final Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            invalidate();
            postOnAnimation(this);
        }
    };

    public WarehousePondView(Context context) {
        this(context, null);
    }

    public WarehousePondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = BitmapFactory.decodeResource(getResources(), R.drawable.pond_warehouse_hero);

        fillPaint.setStyle(Paint.Style.FILL);
        leafPaint.setStyle(Paint.Style.FILL);
        eyePaint.setColor(0xFFFFFFFF);
        pupilPaint.setColor(0xFF2A241C);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0x66FFFFFF);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按图原始比例定高；未解码出则取正方形。
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (background != null && background.getWidth() > 0) {
            // Height follows the bitmap's ratio: a 1080 px width and a 1200×800 bitmap give 720
            // px.
            height = Math.round(width * ((float) background.getHeight() / background.getWidth()));
        } else {
            height = width;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        // Resetting the start time means each attach restarts the fish from their initial phases.
        startTime = SystemClock.uptimeMillis();
        postOnAnimation(frameTick);
    }

    public void stop() {
        running = false;
        removeCallbacks(frameTick);
    }

    @Override
    public void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background != null) {
            // A null source rectangle draws the whole bitmap, stretched to the view bounds.
            canvas.drawBitmap(background, null,
                    new Rect(0, 0, getWidth(), getHeight()), null);
        }
        float elapsed = (SystemClock.uptimeMillis() - startTime) / 1000f;
        for (Sprite sprite : SPRITES) {
            drawSprite(canvas, sprite, elapsed);
        }
    }

    private void drawSprite(Canvas canvas, Sprite sprite, float elapsed) {
        // x follows cosine and y follows sine at 0.85 of the rate, so the path drifts instead of
        // closing into an ellipse. At t=0 the first fish sits at 0.44 of the width and 0.46 of the
        // height.
        float angle = elapsed * sprite.speed + sprite.phase;
        float x = (sprite.centerX + (float) Math.cos(angle) * sprite.orbitX) * getWidth();
        float y = (sprite.centerY + (float) Math.sin(angle * 0.85f) * sprite.orbitY) * getHeight();
        // x changes at a rate of minus sin(angle), so a non-negative sine means moving left, and
        // the fish is mirrored so its head, drawn at +x, leads.
        float facing = Math.sin(angle) >= 0 ? -1f : 1f;
        float size = dp(sprite.size);
        // The tail swings ±0.4 rad, about 23°, at 6 rad/s, offset per fish by its phase.
        float tailWag = (float) Math.sin(elapsed * 6f + sprite.phase) * 0.4f;

        ringPaint.setStrokeWidth(dp(1f));
        // The ripple ring is drawn before the transform, so it is never mirrored; it is 1.4 sizes
        // wide.
        canvas.drawOval(
                x - size * 0.7f,
                y - size * 0.22f,
                x + size * 0.7f,
                y + size * 0.22f,
                ringPaint);

        canvas.save();
        canvas.translate(x, y);
        // Negative x scale mirrors the body, tail and eye together around the fish center.
        canvas.scale(facing, 1f);

        fillPaint.setColor(sprite.color);
        leafPaint.setColor(darken(sprite.color));

        canvas.drawOval(
                -size * 0.42f,
                -size * 0.29f,
                size * 0.48f,
                size * 0.29f,
                fillPaint);

        canvas.save();
        // The rotation is about the fish center, so the tail swings around the body rather than
        // around its own base.
        canvas.rotate((float) Math.toDegrees(tailWag));
        Path tail = new Path();
        tail.moveTo(-size * 0.38f, 0f);
        tail.lineTo(-size * 0.72f, -size * 0.58f * 0.42f);
        tail.lineTo(-size * 0.56f, 0f);
        tail.lineTo(-size * 0.72f, size * 0.58f * 0.42f);
        tail.close();
        canvas.drawPath(tail, leafPaint);
        canvas.restore();

        // The eye sits toward the front (+x), and the pupil is shifted a little further forward.
        canvas.drawCircle(size * 0.22f, -size * 0.58f * 0.06f, size * 0.58f * 0.16f, eyePaint);
        canvas.drawCircle(size * 0.26f, -size * 0.58f * 0.06f, size * 0.58f * 0.07f, pupilPaint);
        canvas.restore();
    }

    private float dp(float value) {
        // Converts dp to pixels: 15 dp at density 3 gives 45 px.
        return value * getResources().getDisplayMetrics().density;
    }

    // 浅叶 = 鱼色整体压暗约 25%（按 RGB 同比缩放，结果不透明）。
    private static int darken(int color) {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        red = (int) (red * 0.75f);
        green = (int) (green * 0.75f);
        blue = (int) (blue * 0.75f);
        // Alpha is forced to opaque whatever the input alpha: 0xFFFF8A2A becomes 0xFFBF671F,
        // because 255, 138 and 42 scale down to 191, 103 and 31.
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }
}
