package com.icbc.bas.face.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条: 灰色底环上用蓝色弧表示 progress / max
 */
public class RoundProgressBar extends View {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    protected int mMax = 100;
    protected int mProgress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawArc(mOval, -90, mMax > 0 ? 360f * mProgress / mMax : 0, false, mPaint);
    }
}
