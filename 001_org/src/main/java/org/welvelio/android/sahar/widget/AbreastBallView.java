package org.welvelio.android.sahar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排并列的圆球, 每个球中间是名称; 点击切换选中(实心)和未选中(空心), 并通知监听者。
 */
public class AbreastBallView extends View {

    public static class BallItem {
        public String name;
        public float textSize;
        public int color;
        public boolean checked;

        public BallItem(String name, float textSize, int color, boolean checked) {
            this.name = name;
            this.textSize = textSize;
            this.color = color;
            this.checked = checked;
        }
    }

    public interface ItemSelectListener {
        void onItemSelectChanged(BallItem item, boolean check, int position);
    }

    private final List<BallItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ItemSelectListener listener;

    public AbreastBallView(Context context) {
        this(context, null);
    }

    public AbreastBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbreastBallView addItem(BallItem item) {
        items.add(item);
        invalidate();
        return this;
    }

    /** @param textSize 名称的字号(sp) */
    public AbreastBallView addItem(String name, int textSize, int color, boolean checked) {
        return addItem(new BallItem(name, textSize, color, checked));
    }

    public void setOnItemSelectChangedListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    private float cellWidth() {
        return items.isEmpty() ? 0 : (float) getWidth() / items.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellWidth();
        float radius = Math.min(cell, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < items.size(); i++) {
            BallItem item = items.get(i);
            float cx = cell * (i + 0.5f), cy = getHeight() / 2f;
            paint.setColor(item.color);
            paint.setStyle(item.checked ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 10);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.checked ? 0xFFFFFFFF : item.color);
            paint.setTextSize(item.textSize * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(item.name, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty()) {
            int position = Math.min(items.size() - 1, Math.max(0, (int) (event.getX() / cellWidth())));
            BallItem item = items.get(position);
            item.checked = !item.checked;
            invalidate();
            if (listener != null) {
                listener.onItemSelectChanged(item, item.checked, position);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
