/*
 * Draws a chest that flies left to right across the view over 9 seconds, bobbing and wobbling, and
 * reports a claim when tapped or, with autoClaim, as soon as a flight starts. A main-looper
 * Handler drives two runnables: startRunnable begins a flight after a random delay, and
 * frameRunnable advances the wobble and redraws about every 33 ms. enable and disable start and
 * stop this loop, and resetChest, markClaimed and cancelClaim move the claimed state from outside.
 * onDraw and hitTest derive the same position from elapsed time, so the drawn and tappable areas
 * match apart from the wobble.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class SkyChestView extends View {
    public interface ClaimListener {
        void onClaim();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public ClaimListener listener;
    public Bitmap chestBitmap;
    /**
     * enabled gates every scheduled callback, animating means a chest is in flight, and claimed
     * means the current chest was tapped or marked claimed.
     */
    public boolean enabled;
    public boolean animating;
    public boolean autoClaim;
    public boolean claimed;
    public long animStartTime;
    public int chestWidth;
    public int chestHeight;
    public float wobblePhase;

    public final Runnable startRunnable = this::beginAnimation;
    public final Runnable frameRunnable = this::stepAnimation;

    public SkyChestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Not clickable; onTouchEvent claims only touches that land on the chest.
        setClickable(false);
    }

    public void setListener(ClaimListener l) { this.listener = l; }
    public void setAutoClaim(boolean auto) { this.autoClaim = auto; }

    public void enable() {
        enabled = true;
        // During a flight the frame loop resumes at once; otherwise the first chest is scheduled
        // 2.5 to 5 s out.
        if (animating) {
            handler.removeCallbacks(frameRunnable);
            handler.post(frameRunnable);
        } else {
            scheduleStart((long) (2500 + Math.random() * 2500));
        }
    }

    public void disable() {
        enabled = false;
        handler.removeCallbacks(frameRunnable);
        handler.removeCallbacks(startRunnable);
    }

    public void resetChest() {
        claimed = false;
        animating = false;
        invalidate();
        // After a claim is handled, the next chest waits 28 to 36 s.
        if (enabled) scheduleStart(28000 + (long) (Math.random() * 8000));
    }

    public void markClaimed() {
        claimed = true;
    }

    // 取消已点击状态；仍在飞行时继续逐帧动画
    public void cancelClaim() {
        claimed = false;
        if (enabled && animating) {
            handler.removeCallbacks(frameRunnable);
            handler.post(frameRunnable);
        }
    }

    public final void scheduleStart(long delay) {
        // Clears both runnables first, so only one start is pending and no frames run until it
        // fires.
        handler.removeCallbacks(frameRunnable);
        handler.removeCallbacks(startRunnable);
        handler.postDelayed(startRunnable, delay);
    }

    public final void beginAnimation() {
        // A start that fires after disable or during a flight does nothing.
        if (!enabled || animating) return;
        animating = true;
        claimed = false;
        animStartTime = SystemClock.uptimeMillis();
        wobblePhase = 0;
        handler.post(frameRunnable);
        // With autoClaim the listener is told at launch without a tap; claimed is left false here.
        if (autoClaim && listener != null) listener.onClaim();
    }

    public final void stepAnimation() {
        if (!enabled || !animating) return;
        long elapsed = SystemClock.uptimeMillis() - animStartTime;
        // 总动画时长 9s；未点击且飞出屏幕 → 隐藏 + 重调度
        if (!claimed && elapsed >= 9000) {
            animating = false;
            invalidate();
            scheduleStart(14000 + (long) (Math.random() * 8000));
            return;
        }
        // At 0.42 rad per 33 ms frame, one wobble cycle takes about 15 frames, roughly half a
        // second.
        wobblePhase += 0.42f;
        invalidate();
        handler.postDelayed(frameRunnable, 33);
    }

    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        prepareBitmap();
        if (!animating || chestBitmap == null) return;
        float progress;
        if (claimed) {
            long elapsed = SystemClock.uptimeMillis() - animStartTime;
            progress = Math.min(1f, elapsed / 9000f);
        } else {
            long elapsed = SystemClock.uptimeMillis() - animStartTime;
            progress = Math.min(1f, elapsed / 9000f);
        }
        // Example: view width 1080, chest width 204 (68 dp at density 3) and progress 0.5 give
        // left = -204 + 1284 × 0.5 = 438; progress 0 starts fully off the left edge and 1 ends
        // fully off the right.
        float left = -chestWidth + (getWidth() + chestWidth) * progress;
        float baseTop = (getHeight() - chestHeight) / 2f;
        // sin(3πp) gives one and a half up-down swings per flight, reaching 12% of the chest
        // height.
        float arc = (float) Math.sin(progress * Math.PI * 3) * chestHeight * 0.12f;
        float top = baseTop + arc;

        float wobble = (float) Math.sin(wobblePhase);
        canvas.save();
        // Moving the origin to the chest centre makes the rotation of up to 7 degrees and the
        // squash (width ±4%, height ∓8%) pivot around its middle.
        canvas.translate(left + chestWidth / 2f, top + chestHeight / 2f);
        canvas.rotate(wobble * 7f);
        float scale = 1f + wobble * 0.04f;
        canvas.scale(scale, 1f - wobble * 0.08f);
        canvas.translate(-chestWidth / 2f, -chestHeight / 2f);
        paint.setAlpha(255);
        canvas.drawBitmap(chestBitmap, 0, 0, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Non-up events return true only over the chest, so a down on it keeps the gesture and the
        // later up arrives here, while touches elsewhere pass through.
        if (event.getAction() != MotionEvent.ACTION_UP) return hitTest(event.getX(), event.getY());
        if (!claimed && listener != null && hitTest(event.getX(), event.getY())) {
            markClaimed();
            listener.onClaim();
            return true;
        }
        return false;
    }

    public final void prepareBitmap() {
        // Decoded once on the first draw after layout gives a width, then kept; the chest is 68 dp
        // wide with height from the source aspect ratio, at least 1 px.
        if (chestBitmap != null || getWidth() <= 0) return;
        Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.pond_sky_chest);
        if (src == null) return;
        chestWidth = Math.round(68 * getResources().getDisplayMetrics().density);
        chestHeight = Math.max(1, Math.round(chestWidth * (src.getHeight() / (float) src.getWidth())));
        chestBitmap = Bitmap.createScaledBitmap(src, chestWidth, chestHeight, true);
        // The source is recycled only when scaling produced a new bitmap.
        if (chestBitmap != src) src.recycle();
    }

    public final boolean hitTest(float x, float y) {
        if (!animating || chestBitmap == null) return false;
        long elapsed = SystemClock.uptimeMillis() - animStartTime;
        float progress = Math.min(1f, elapsed / 9000f);
        float left = -chestWidth + (getWidth() + chestWidth) * progress;
        float baseTop = (getHeight() - chestHeight) / 2f;
        float arc = (float) Math.sin(progress * Math.PI * 3) * chestHeight * 0.12f;
        float top = baseTop + arc;
        // Slop widens the hit box by 15% of chest height on every side, e.g. about 23 px around a
        // 150 px tall chest, making the moving chest easier to hit.
        float slop = chestHeight * 0.15f;
        return x >= left - slop && x <= left + chestWidth + slop
                && y >= top - slop && y <= top + chestHeight + slop;
    }
}
