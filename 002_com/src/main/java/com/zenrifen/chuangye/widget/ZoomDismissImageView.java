/*
 * An image view placed by its own matrix that supports pinch zoom, double-tap zoom toggling, tap
 * to dismiss, and a vertical drag to dismiss while not zoomed. Each new image is fitted on a later
 * frame by fitToView, which also sets minScale to the fit scale, so zoom limits are relative to
 * the fitted size. onTouchEvent feeds both detectors, then decides whether the parent may
 * intercept: while zoomed, scaling or dragging it blocks the parent, and it releases it on up or
 * cancel. Dismissal goes through a single DismissListener.
 */
package com.zenrifen.chuangye.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 支持双指缩放的图片查看器。
 * 1. 双指缩放
 * 2. 无缩放时上下滑动可下拉关闭
 * 3. 单击关闭，双击切换缩放
 */
public class ZoomDismissImageView extends AppCompatImageView {

    /** 缩放手势检测器。 */
    public final ScaleGestureDetector scaleDetector;
    /** 单击与双击检测。 */
    public final GestureDetector gestureDetector;
    /** 当前图片矩阵。 */
    public final Matrix imageMatrix = new Matrix();
    /** 矩阵数值缓存。 */
    public final float[] matrixValues = new float[9];
    /** 最小缩放值。 */
    public float minScale = 1f;
    /** 最大缩放值。 */
    public float maxScale = 4f;

    /** 下拉关闭手势起点 Y 坐标。 */
    public float touchStartY;
    /** 下拉偏移量。 */
    public float dragOffset;
    /** 是否处于下拉中。 */
    public boolean dragging;
    /** 关闭回调。 */
    public DismissListener dismissListener;

    /**
     * 关闭回调接口。
     */
    public interface DismissListener {
        void run();
    }

    /**
     * 设置关闭回调。
     *
     * @param listener 回调
     */
    public void setOnDismiss(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 触发关闭回调。
     */
    private void notifyDismiss() {
        // With no listener set, dismiss gestures do nothing.
        if (dismissListener != null) dismissListener.run();
    }

    /**
     * @param context 上下文
     */
    public ZoomDismissImageView(Context context) {
        this(context, null);
    }

    /**
     * @param context 上下文
     * @param attrs 属性
     */
    public ZoomDismissImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes setImageMatrix alone decide placement.
        setScaleType(ImageView.ScaleType.MATRIX);
        setClickable(true);

        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float sf = detector.getScaleFactor();
                imageMatrix.getValues(matrixValues);
                float cur = matrixValues[Matrix.MSCALE_X];
                // The upper bound is the larger of maxScale and minScale × maxScale, e.g. minScale
                // 0.5 gives max(4, 2) = 4 and minScale 2 gives 8. With minScale 0.5, cur 3.8 and
                // sf 1.2 give 4.56, clamped to 4.
                float newScale = Math.max(minScale, Math.min(Math.max(maxScale, minScale * maxScale), cur * sf));
                // postScale multiplies the existing scale, so the clamped target becomes a
                // relative factor, here 4 / 3.8 ≈ 1.053. Before any fit the matrix is identity, so
                // cur is 1.
                float factor = newScale / cur;
                // Scaling about the focus point keeps the spot between the fingers in place.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });

        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                notifyDismiss();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                imageMatrix.getValues(matrixValues);
                float cur = matrixValues[Matrix.MSCALE_X];
                // Above 1.15 × fit it resets; otherwise it zooms 2.2× around the tap. With fit
                // 0.5, the first double tap takes 0.5 to 1.1 and the second, since 1.1 > 0.575,
                // fits again.
                if (cur > minScale * 1.15f) {
                    fitToView();
                } else {
                    imageMatrix.postScale(2.2f, 2.2f, e.getX(), e.getY());
                    setImageMatrix(imageMatrix);
                }
                return true;
            }
        });
    }

    /**
     * 重置到适合视图的缩放。
     */
    public final void fitToView() {
        Drawable d = getDrawable();
        // Before layout, or with no image, the matrix is left unchanged, which is why the setters
        // retry it with post.
        if (d == null || getWidth() == 0 || getHeight() == 0) return;
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) return;
        // With a 1000x2000 image in a 1080x1920 view, min(1.08, 0.96) = 0.96 gives a 960x1920
        // image, offset (1080 - 960) / 2 = 60 in x and 0 in y.
        float scale = Math.min(getWidth() / (float) dw, getHeight() / (float) dh);
        minScale = scale;
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - dw * scale) / 2f,
                (getHeight() - dh * scale) / 2f);
        setImageMatrix(imageMatrix);
        // Also clears any drag offset and fade left from an earlier gesture.
        setTranslationY(0f);
        setAlpha(1f);
    }

    /**
     * 判断当前是否处于缩放状态。
     */
    public final boolean isZoomed() {
        imageMatrix.getValues(matrixValues);
        // This 1.08 threshold is lower than the 1.15 used by double tap, so between the two the
        // view counts as zoomed for touches while a double tap still zooms in.
        return matrixValues[Matrix.MSCALE_X] > minScale * 1.08f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both detectors see every event before the switch decides dragging and interception.
        gestureDetector.onTouchEvent(ev);
        scaleDetector.onTouchEvent(ev);
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                dragOffset = 0f;
                dragging = false;
                // When zoomed at touch-down, the parent is blocked from the start of the gesture.
                if (parent != null && isZoomed()) parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                if (scaleDetector.isInProgress() || isZoomed()) {
                    // 缩放状态下，禁止 ViewPager 拦截滑动
                    dragging = false;
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    // 非缩放状态，可以上下滑动关闭
                    float dy = ev.getY() - touchStartY;
                    // A 12-pixel slop, in raw pixels, before a drag begins.
                    if (Math.abs(dy) > 12) {
                        dragging = true;
                        dragOffset = dy;
                        setTranslationY(dy);
                        // Fades linearly with distance over the view height, down to 0.35, e.g.
                        // height 2000 and dy 600 give 0.7.
                        setAlpha(Math.max(0.35f, 1f - Math.abs(dy) / getHeight()));
                        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Every move is consumed, whether or not it started a drag.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dismisses past 18% of the height in either direction, e.g. 360 px on a 2000 px
                // view; shorter drags animate back over 180 ms.
                if (dragging && Math.abs(dragOffset) > getHeight() * 0.18f) {
                    notifyDismiss();
                } else if (dragging) {
                    animate().translationY(0f).alpha(1f).setDuration(180)
                            .setInterpolator(new DecelerateInterpolator()).start();
                }
                dragging = false;
                // Lets the pager take horizontal swipes again on the next gesture.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                break;
            default: break;
        }
        // Always returns true, so this view keeps receiving the rest of every gesture.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Posting defers the fit until the view is likely to have a size; fitToView returns early
        // if it still has none.
        post(this::fitToView);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        post(this::fitToView);
    }
}
