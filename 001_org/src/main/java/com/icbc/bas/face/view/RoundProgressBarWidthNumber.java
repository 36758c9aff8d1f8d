package com.icbc.bas.face.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带数字的圆环进度条: 圆环中间显示当前进度(倒计时秒数)
 */
public class RoundProgressBarWidthNumber extends RoundProgressBar {

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getHeight() / 3f);
        canvas.drawText(String.valueOf(mProgress), getWidth() / 2f,
                (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
    }
}
