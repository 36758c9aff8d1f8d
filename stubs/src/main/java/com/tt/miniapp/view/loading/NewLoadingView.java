package com.tt.miniapp.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the runtime's loading view: three dots; while loading, each dot in turn takes its
 * animation colour. The runtime calls it by three sets of names, all the same here.
 */
public class NewLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] orgColors = {Color.LTGRAY, Color.LTGRAY, Color.LTGRAY};
    private final int[][] animColors = {{Color.GRAY, Color.LTGRAY}, {Color.GRAY, Color.LTGRAY}, {Color.GRAY, Color.LTGRAY}};
    private float scale = 1f;
    private int activeDot = -1;
    private ValueAnimator animator;

    public NewLoadingView(Context context) { super(context); }

    public NewLoadingView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setLoadingPoint1OrgColor(int color) { orgColors[0] = color; }
    public void setLoadingPoint2OrgColor(int color) { orgColors[1] = color; }
    public void setLoadingPoint3OrgColor(int color) { orgColors[2] = color; }
    public void setLoadingPoint1AnimColor(int[] colors) { animColors[0] = colors; }
    public void setLoadingPoint2AnimColor(int[] colors) { animColors[1] = colors; }
    public void setLoadingPoint3AnimColor(int[] colors) { animColors[2] = colors; }

    public void setScale(double scale) { this.scale = (float) scale; invalidate(); }
    public void setSizeRatio(double ratio) { setScale(ratio); }
    public void setAnimationScale(double scale) { setScale(scale); }

    public boolean isLoading() { return animator != null; }

    public void startLoading() {
        if (animator != null) return;
        animator = ValueAnimator.ofInt(0, 3);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> { activeDot = Math.min(2, (Integer) a.getAnimatedValue()); invalidate(); });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) animator.cancel();
        animator = null;
        activeDot = -1;
        invalidate();
    }

    public void startAnimation() { startLoading(); }
    public void stopAnimation() { stopLoading(); }
    public void startLoadingAnim() { startLoading(); }
    public void stopLoadingAnim() { stopLoading(); }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getHeight() / 2f, getWidth() / 6f) * scale;
        for (int i = 0; i < 3; i++) {
            paint.setColor(i == activeDot ? animColors[i][0] : orgColors[i]);
            canvas.drawCircle(getWidth() * (2 * i + 1) / 6f, getHeight() / 2f, r, paint);
        }
    }
}
