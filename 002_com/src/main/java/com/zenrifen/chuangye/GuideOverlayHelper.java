/*
 * Draws a tutorial highlight over a target view by adding a full-size overlay frame to the
 * target's root view. The frame holds a rounded, almost transparent box with a cyan stroke that
 * pulses in alpha, and an optional text bubble below it. The frame refuses all touches, so taps
 * reach the real views underneath. The pulse animator is stored as the tag of the frame's first
 * child. The remove methods find the frame by its tag, cancel that animator and detach the frame.
 * Showing a new guide replaces any existing one in the same root.
 */
package com.zenrifen.chuangye;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 遮罩式引导高亮：顶层浮层 + 青色脉冲边框，点击穿透。
 */
public abstract class GuideOverlayHelper {

    /**
     * Boxed to an Integer when used as a tag; findViewWithTag compares with equals, so any view
     * tagged with this same value would also match.
     */
    private static final int GUIDE_TAG = 111222017;
    private static final int TEXT_BG = 0xFF14C4CE;
    private static final int STROKE = 0xFF14C4CE;

    public static void removeGuideFromView(View anchorView) {
        if (anchorView == null) {
            return;
        }
        View root = anchorView.getRootView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        // Searches the whole window root, so any view in the same window works as the anchor.
        View old = root.findViewWithTag(GUIDE_TAG);
        if (old != null && old.getParent() instanceof ViewGroup) {
            cancelPulse(old);
            ((ViewGroup) old.getParent()).removeView(old);
        }
    }

    public static void removeGuideFromActivity(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View dv = activity.getWindow().getDecorView();
        if (!(dv instanceof ViewGroup)) {
            return;
        }
        View old = dv.findViewWithTag(GUIDE_TAG);
        if (old != null && old.getParent() instanceof ViewGroup) {
            cancelPulse(old);
            ((ViewGroup) old.getParent()).removeView(old);
        }
    }

    /**
     * Relies on the pulsing box being added first, at index 0, with the bubble after it;
     * cancelling stops the infinite animator once the frame is detached.
     */
    private static void cancelPulse(View overlay) {
        if (overlay instanceof ViewGroup && ((ViewGroup) overlay).getChildCount() > 0) {
            Object tag = ((ViewGroup) overlay).getChildAt(0).getTag();
            if (tag instanceof ObjectAnimator) {
                ((ObjectAnimator) tag).cancel();
            }
        }
    }

    public static void showGuide(View targetView, String text) {
        showGuideOverlay(targetView, text);
    }

    public static void showGuideOverlay(View targetView, String text) {
        View rootView = targetView.getRootView();
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        ViewGroup host = (ViewGroup) rootView;
        // A width of 0 means the target has not been laid out yet, so nothing is shown;
        // showGuideDelayed posts the call to give layout a chance to run first.
        if (targetView.getWidth() == 0) {
            return;
        }

        View old = host.findViewWithTag(GUIDE_TAG);
        if (old != null) {
            cancelPulse(old);
            host.removeView(old);
        }

        float density = targetView.getResources().getDisplayMetrics().density;
        int pad = Math.round(8f * density);

        int[] tloc = new int[2];
        int[] hloc = new int[2];
        targetView.getLocationInWindow(tloc);
        host.getLocationInWindow(hloc);
        // Example: density 2 gives pad 16; a target at window x 100 under a host at x 0 gives left
        // 84. Negative values are clamped to 0 below, which shifts the box without shrinking it.
        int left = tloc[0] - hloc[0] - pad;
        int top = tloc[1] - hloc[1] - pad;

        // Returning false means neither the frame nor its children consume anything, so the parent
        // offers each event to the views beneath.
        FrameLayout overlay = new FrameLayout(targetView.getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                return false;
            }
        };
        overlay.setTag(GUIDE_TAG);

        View hole = new View(targetView.getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(16f * density);
        int fillColor = 0x1414C4CE; // 极淡的青色填充，几乎透明
        bg.setColor(fillColor);
        bg.setStroke(Math.round(2.5f * density), STROKE);
        hole.setBackground(bg);

        FrameLayout.LayoutParams hlp = new FrameLayout.LayoutParams(
                targetView.getWidth() + pad * 2,
                targetView.getHeight() + pad * 2);
        hlp.leftMargin = Math.max(0, left);
        hlp.topMargin = Math.max(0, top);
        overlay.addView(hole, hlp);

        if (text != null && !text.isEmpty()) {
            TextView tv = new TextView(targetView.getContext());
            tv.setText(text);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(13f);
            tv.setBackground(createBubbleBackground(density));
            int p = Math.round(10f * density);
            int pv = Math.round(6f * density);
            tv.setPadding(p, pv, p, pv);
            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            tlp.leftMargin = Math.max(0, left);
            // Places the bubble 8dp below the box's bottom edge. Example: top 184, height 50 and
            // pad 16 give 184 + 50 + 32 + 16 = 282.
            tlp.topMargin = Math.max(0, top + targetView.getHeight() + pad * 2 + Math.round(8f * density));
            overlay.addView(tv, tlp);
        }

        // Fades from 1 to 0.25 over 700 ms and reverses forever, so one full cycle takes 1.4 s.
        ObjectAnimator pulse = ObjectAnimator.ofFloat(hole, View.ALPHA, 1f, 0.25f);
        pulse.setDuration(700);
        pulse.setRepeatMode(ObjectAnimator.REVERSE);
        pulse.setRepeatCount(ObjectAnimator.INFINITE);
        pulse.start();
        hole.setTag(pulse);

        // Added last, so it draws above the root's other children.
        host.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null view is ignored, and a null or empty text shows the box without a bubble.
     */
    public static void showGuideDelayed(View view, String text) {
        if (view == null) {
            return;
        }
        view.post(() -> showGuide(view, text));
    }

    public static GradientDrawable createBubbleBackground(float density) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(TEXT_BG);
        bg.setCornerRadius(14f * density);
        return bg;
    }
}
