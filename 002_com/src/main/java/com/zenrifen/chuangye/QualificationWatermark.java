/*
 * Draws a fixed text string repeated on a rotated grid over the whole view area. The constructor
 * prepares a translucent, density-scaled paint, and onDraw tiles the text with it.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 斜向平铺的文字水印，不拦截触摸事件。
 */
public class QualificationWatermark extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QualificationWatermark(Context context) {
        this(context, null);
    }

    public QualificationWatermark(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
        // An alpha of 72 out of 255 is roughly 28% opacity, so the content underneath stays
        // readable.
        paint.setColor(Color.argb(72, 180, 40, 40));
        paint.setTextSize(13 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining every event lets touches reach the views beneath the watermark.
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        String text = "仅PawAI(短腿猫)App展示，复制无效";
        float density = getResources().getDisplayMetrics().density;
        // Row spacing is the measured text width plus 36dp, so copies on one row never overlap;
        // for example, 200px of text at density 2 gives a 272px step.
        float gapX = paint.measureText(text) + 36 * density;
        float gapY = 72 * density;
        canvas.save();
        // Rotates about the canvas origin at the top-left corner; the negative angle makes the
        // text rise toward the right.
        canvas.rotate(-24);
        // Extend the grid past the view bounds so the rotated text still covers every corner
        float overscan = Math.max(getWidth(), getHeight());
        for (float y = -overscan; y < getHeight() + overscan; y += gapY) {
            for (float x = -overscan; x < getWidth() + overscan; x += gapX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        // Undoes the rotation so that later drawing on this canvas is not skewed.
        canvas.restore();
    }
}
