/*
 * Caps a volume panel's width at a configured maximum and decides how it handles touches. When its
 * size changes, onSizeChanged shrinks the layout params to maxWidth and posts a relayout. When a
 * listener is set, dispatchTouchEvent stamps the owning manager's lastTouchTime on every event,
 * and swallows events while the panel carries the intercept tag.
 */
package com.tt.miniapp.game.volume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;

/**
 * 音量 App 控制面板的布局
 * <p>
 * 第一个作用是: 是否处理 Touch 事件
 * 第二个作用是: 限制布局的最大宽度
 */
public class VolumeLayout extends LinearLayout {

    public interface InterceptTouchListener {
    }

    /**
     * Stays 0 until setMaxWidth runs, so with any positive width the panel is capped to 0 and
     * collapses.
     */
    private int maxWidth;
    private InterceptTouchListener interceptTouchListener;

    public VolumeLayout(Context context) {
        super(context);
    }

    public VolumeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }

    public VolumeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int cappedWidth = Math.min(w, maxWidth);
        // Only acts when the width really changed and exceeds the cap, so the forced relayout that
        // follows does not loop: at w=800, maxWidth=600 it sets 600, and the next pass sees w
        // equal to cappedWidth.
        if (w != oldw && w != cappedWidth) {
            getLayoutParams().width = cappedWidth;
            // Posted so the relayout runs after the current layout pass instead of during it.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
            AppBrandLogger.log("_Volume_Panel.Layout",
                    "onSizeChanged force w=", cappedWidth, isInLayout());
        }
        AppBrandLogger.log("_Volume_Panel.Layout", "onSizeChanged:", w);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A visible panel consumes every touch its children leave, so touches do not fall through
        // to views behind it; once hidden it returns false.
        return isShown();
    }

    /**
     * The listener must be a VolumeUiManager.InterceptTouchHandler, since dispatchTouchEvent casts
     * it and any other type fails on the first touch.
     */
    public void setInterceptTouchListener(InterceptTouchListener listener) {
        this.interceptTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        InterceptTouchListener listener = this.interceptTouchListener;
        if (listener != null) {
            VolumeUiManager.InterceptTouchHandler handler = (VolumeUiManager.InterceptTouchHandler) listener;
            // 任意触摸事件都应该通知 UIManager
            AppBrandLogger.log("_Volume_UI.Mgr", "on Panel Touch: " + event);
            // Uptime is stamped for every action, including move and up, before any interception.
            handler.manager.lastTouchTime = SystemClock.uptimeMillis();
            // 面板带有拦截标记时直接消费事件
            if (handler.panelView.getTag(VolumeUiManager.TAG_KEY_INTERCEPT) != null) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
