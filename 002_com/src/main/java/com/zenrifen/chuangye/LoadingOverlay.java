/*
 * Builds, in code, an opaque panel with a centred caption over a 220×6 dp horizontal progress bar,
 * exposed through the ChatPanelHost methods. Callers add getView() to a layout, push percentages
 * with setProgress and call hide. After hide, progress is frozen, while setTitle still changes the
 * caption.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 「正在加载预览」弹层：文字 + 横向进度条。进度只增不减，隐藏后不再更新。
 */
public final class LoadingOverlay implements ChatPanelHost {
    public final FrameLayout container;
    public final ProgressBar bar;
    public final TextView text;
    public boolean hidden;

    public LoadingOverlay(Context c) {
        float d = c.getResources().getDisplayMetrics().density;
        container = new FrameLayout(c);
        container.setBackgroundColor(0xFFF7F7F7);
        // Being clickable, the panel consumes touches, so views underneath cannot be tapped while
        // it shows.
        container.setClickable(true);

        LinearLayout col = new LinearLayout(c);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setGravity(Gravity.CENTER_HORIZONTAL);
        text = new TextView(c);
        text.setText("正在加载预览");
        text.setTextSize(13);
        text.setTextColor(0xFF5A6474);
        text.setGravity(Gravity.CENTER);
        col.addView(text);
        bar = new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(false);
        bar.setMax(100);
        // Starts at 4 rather than 0, which also sets the floor that setProgress cannot go below.
        bar.setProgress(4);
        bar.setProgressDrawable(ContextCompat.getDrawable(c, R.drawable.bg_rod_progress));
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams((int) (220 * d), (int) (6 * d));
        bp.topMargin = (int) (12 * d);
        col.addView(bar, bp);

        FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        container.addView(col, clp);
    }

    @Override
    public void hide() {
        // One-way: nothing in this class resets hidden or shows the container again.
        hidden = true;
        container.setVisibility(View.GONE);
    }

    @Override
    public void setProgress(int percent) {
        if (hidden || bar == null) return;
        // The value is clamped to 0..100, then applied only if it is not lower. At 50, a call with
        // 150 sets 100, and a later call with 30 is ignored.
        int v = Math.max(0, Math.min(100, percent));
        if (v >= bar.getProgress()) bar.setProgress(v);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public int getProgress() {
        return bar == null ? 0 : bar.getProgress();
    }

    @Override
    public void setTitle(String title) {
        if (text != null && title != null) text.setText(title);
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }
}
