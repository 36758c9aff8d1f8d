package com.tt.miniapp.base.ui.viewwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可向右拖动关闭的布局：横向拖动超过触摸阈值即开始拖动，松手时拖过三分之一宽度算关闭，否则弹回。
 */
public class ViewWindowDragRightLayout extends FrameLayout {
    public interface DragFinishListener {
        void onDragStart();

        void onDragFinish(boolean finish);
    }

    private DragFinishListener dragFinishListener;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    public ViewWindowDragRightLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragFinishListener(DragFinishListener listener) {
        dragFinishListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getRawX() - downX > touchSlop) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFinishListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                if (!dragging && dx > touchSlop) {
                    dragging = true;
                    dragFinishListener.onDragStart();
                }
                if (dragging) {
                    setTranslationX(Math.max(0, dx));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP && getTranslationX() > getWidth() / 3f;
                    setTranslationX(0);
                    dragFinishListener.onDragFinish(finish);
                }
                return true;
            default:
                return true;
        }
    }
}
