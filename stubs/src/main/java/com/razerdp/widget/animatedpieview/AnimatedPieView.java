package com.razerdp.widget.animatedpieview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

/**
 * Stand-in for AnimatedPieView (com.github.razerdp, not served): draws the configured slices as a pie
 * or a ring, each slice's sweep in proportion to its value, without animation.
 */
public class AnimatedPieView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AnimatedPieViewConfig config;
    private boolean started;

    public AnimatedPieView(Context context) {
        this(context, null);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedPieViewConfig getConfig() {
        return config;
    }

    public void applyConfig(AnimatedPieViewConfig config) {
        this.config = config;
    }

    public void start() {
        started = true;
        invalidate();
    }

    public void start(AnimatedPieViewConfig config) {
        applyConfig(config);
        start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || config == null) {
            return;
        }
        double total = 0;
        for (IPieInfo info : config.data) {
            total += Math.max(0, info.getValue());
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight()) * config.pieRadiusRatio;
        float stroke = config.strokeMode ? Math.min(config.strokeWidth, size / 2) : 0;
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        RectF oval = new RectF(left, top, left + size - stroke, top + size - stroke);
        paint.setStyle(config.strokeMode ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(stroke);
        float angle = config.startAngle;
        for (IPieInfo info : config.data) {
            float sweep = (float) (360 * Math.max(0, info.getValue()) / total);
            paint.setColor(info.getColor());
            canvas.drawArc(oval, angle, Math.max(0, sweep - config.splitAngle), !config.strokeMode, paint);
            angle += sweep;
        }
    }
}
