/*
 * A frame layout that records where each tap lands before passing the event on, and exposes that
 * record as a map through TouchCoordsProvider.
 */
package com.garlaren.dsp.internal.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 一个可以获取点击事件位置的FrameLayout
 */
public class TouchLayout extends FrameLayout implements TouchCoordsProvider {
    /**
     * Reused for every gesture, so each new press overwrites the values of the previous one.
     */
    public final TouchCoords touchCoords = new TouchCoords();

    public TouchLayout(@NonNull Context context) {
        super(context);
    }

    public TouchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down and up are recorded; move and cancel events leave the stored values as they
        // were.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The size is captured at press time, so the map pairs the coordinates with the
                // view's dimensions at that moment.
                touchCoords.setAdSize(getWidth(), getHeight());
                touchCoords.setDownCoords(ev.getX(), ev.getY(), ev.getRawX(), ev.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                touchCoords.setUpCoords(ev.getX(), ev.getY(), ev.getRawX(), ev.getRawY());
                break;
        }
        // Recording never consumes the event; normal dispatch still decides whether it is handled.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Map<String, Object> getTouchCoordsMap() {
        return touchCoords.toMap();
    }
}
