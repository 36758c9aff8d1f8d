package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import org.welvelio.android.sahar.R;

/**
 * 手势密码的小预览: 3x3 个点, 选中的点实心显示。
 */
public class LockPreviewView extends View {
    private final boolean[] selected = new boolean[9];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int selectedColor;
    private boolean completed;

    public LockPreviewView(Context context) {
        this(context, null);
    }

    public LockPreviewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        normalColor = ContextCompat.getColor(context, R.color.colorGray_1);
        selectedColor = ContextCompat.getColor(context, R.color.colorGreen_1);
    }

    /** 选中第 cell 个点(0-8) */
    public void select(int cell) {
        if (cell >= 0 && cell < selected.length) {
            selected[cell] = true;
        }
    }

    /** 一次绘制结束 */
    public void complete() {
        completed = true;
        invalidate();
    }

    public void clear() {
        java.util.Arrays.fill(selected, false);
        completed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        float radius = Math.min(cellW, cellH) / 4f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(selected[i] ? selectedColor : normalColor);
            paint.setStyle(selected[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cellW * (i % 3 + 0.5f), cellH * (i / 3 + 0.5f), radius, paint);
        }
    }
}
