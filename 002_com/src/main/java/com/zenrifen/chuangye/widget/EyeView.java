/*
 * Draws an animated figure of concentric shapes centred in the view: a breathing radial glow, two
 * breathing rings, two arcs turning in opposite directions, a double core outline and a pulsing
 * centre dot. Every motion is driven by the seconds elapsed since the view was attached. onDraw
 * schedules the next frame only while attached, so the loop starts in onAttachedToWindow and stops
 * after detach. The gradient shaders capture the centre and radius, so onSizeChanged clears
 * shaderReady and the next onDraw rebuilds them.
 */
package com.zenrifen.chuangye.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class EyeView extends View {

    /**
     * Styles are fixed once in the constructor, while colours and stroke widths are set again on
     * every frame.
     */
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint coreStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Wall-clock millis at attach; onDraw derives t, in seconds, from it.
     */
    public long startTime;
    public boolean shaderReady = false;
    public boolean attached = false;

    public EyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStyle(Paint.Style.FILL);
        coreStrokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resetting here makes the animation phase restart at zero on each attach.
        startTime = System.currentTimeMillis();
        attached = true;
        // Only starts the loop; every later frame is requested from onDraw itself.
        postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before super so any pending onDraw stops requesting further frames.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The existing shaders hold the old centre and radius.
        shaderReady = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth()  / 2f;
        float cy = getHeight() / 2f;
        float t  = (System.currentTimeMillis() - startTime) / 1000f;
        // r is half the shorter side, e.g. a 400x300 view gives cx 200, cy 150, r 150; every size
        // below scales from r.
        float r  = Math.min(cx, cy);

        // Skips the build until the view has a size, since RadialGradient rejects a radius that is
        // not positive.
        if (!shaderReady && r > 0) {
            int cW = 0x1A34D3AE;
            int cM = 0x110BB789;
            int cE = 0x000B1F18;
            glowPaint.setShader(new RadialGradient(
                    cx, cy, r * 1.6f,
                    new int[]   {cW, cM, cE},
                    new float[] {0f, 0.6f, 1f},
                    Shader.TileMode.CLAMP));

            int arcCol = 0x0000BFC8;
            int[] sw = new int[] { arcCol, 0xE600BFC8, arcCol };
            // Null positions space the three colours evenly around the circle; because the canvas
            // is rotated before drawing, the gradient turns with the arc.
            arcPaint.setShader(new SweepGradient(cx, cy, sw, null));
            shaderReady = true;
        }

        // 外侧扩散光晕
        float haloR = r * (1.6f + (float) Math.sin(t * 2.2) * 0.08f);
        canvas.drawCircle(cx, cy, haloR, glowPaint);

        ringPaint.setColor(0x668FA6FF);
        ringPaint.setStrokeWidth(r * 0.015f);
        // Inner ring breathes between 0.50r and 0.60r; the outer one between 0.67r and 0.77r, 1.5
        // rad out of phase.
        canvas.drawCircle(cx, cy, r * (0.55f + (float)Math.sin(t*2.2)*0.05f), ringPaint);
        ringPaint.setAlpha(51);
        canvas.drawCircle(cx, cy, r * (0.72f + (float)Math.sin(t*2.2+1.5f)*0.05f), ringPaint);

        float orbitR = r * 0.86f;
        arcPaint.setStrokeWidth(r * 0.05f);

        canvas.save();
        // 60 degrees per second, one turn every 6 s; save/restore keeps the rotation from
        // affecting later shapes.
        canvas.rotate(t * 60f, cx, cy);
        canvas.drawArc(cx - orbitR, cy - orbitR, cx + orbitR, cy + orbitR, -60f, 120f, false, arcPaint);
        canvas.restore();

        arcPaint.setStrokeWidth(r * 0.025f);
        canvas.save();
        // Opposite direction at 40 degrees per second, one turn every 9 s, on a radius of 0.645r.
        canvas.rotate(-t * 40f, cx, cy);
        float orbitR2 = orbitR * 0.75f;
        canvas.drawArc(cx - orbitR2, cy - orbitR2, cx + orbitR2, cy + orbitR2, 150f, 90f, false, arcPaint);
        canvas.restore();

        float coreR = r * 0.30f;
        coreStrokePaint.setStrokeWidth(r * 0.04f);
        coreStrokePaint.setColor(0xFF8FA6FF);
        canvas.drawCircle(cx, cy, coreR, coreStrokePaint);
        coreStrokePaint.setStrokeWidth(r * 0.015f);
        coreStrokePaint.setColor(0x889FA8DA);
        // Second outline at 1.25 × 0.30r = 0.375r, thinner than the core.
        canvas.drawCircle(cx, cy, coreR * 1.25f, coreStrokePaint);

        // pulse runs 0.8 to 1.0, so the dot alpha runs 204 to 255, about every 1.26 s.
        float pulse = 0.9f + (float) Math.sin(t * 5f) * 0.10f;
        dotPaint.setColor(Color.argb((int)(pulse * 255), 0x9B, 0xB4, 0xFF));
        canvas.drawCircle(cx, cy, r * 0.09f, dotPaint);

        if (attached) {
            // Asks for the next frame on the next display refresh.
            postInvalidateOnAnimation();
        }
    }
}
