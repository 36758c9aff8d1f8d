/*
 * Runs a step-by-step guide over the welfare panel. A dim overlay and a floating tip bubble are
 * added to root, the current step's button stays enabled, and the other welfare buttons are dimmed
 * and disabled. Progress lives in a private preferences file under "step", together with
 * "pending", "uid" and per-user "done_<uid>" flags. The query and click methods go through
 * loadState, which checks the logged-in user and re-reads the step; show draws the current step,
 * advance saves the next one, and complete clears progress and hides everything.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 福利中心新手引导：半透明遮罩 + 提示气泡。
 * 当前步骤指向的按钮保持可点，其余福利按钮灰化、不可点。
 */
public final class WelfareGuide {

    /** 每一步指向的按钮。 */
    public static final int[] STEP_IDS = {
            R.id.welfare_fab,
            R.id.welfare_sign,
            R.id.welfare_like,
            R.id.welfare_share,
            R.id.welfare_earn,
    };

    /** 引导期间参与灰化/点亮的全部福利按钮。 */
    public static final int[] ALL_IDS = {
            R.id.welfare_fab,
            R.id.welfare_sign,
            R.id.welfare_like,
            R.id.welfare_share,
            R.id.welfare_earn,
            R.id.welfare_promo,
            R.id.welfare_invite,
            R.id.welfare_team,
            R.id.welfare_cash,
            R.id.welfare_hidden,
    };

    /** 每一步的提示文案，与 STEP_IDS 一一对应。 */
    public static final String[] STEP_TIPS = {
            "点开福利中心，把今天的福利做完",
            "先把今天的签到做完",
            "去点赞，做完可以领积分",
            "领取今天的分红",
            "玩一局游戏，赚隐藏积分",
    };

    /**
     * overlay and tipView are created lazily by ensureViews and stay null until the first show,
     * which is why hide and the positioning methods null-check them.
     */
    public View overlay;
    public TextView tipView;
    public final MainActivity activity;
    public final ViewGroup root;
    public final View panel;
    public final View sectionView;
    public final View sectionFooter;
    /**
     * Index into both STEP_IDS and STEP_TIPS; the constructor and loadState reset any out-of-range
     * stored value to 0 before it is used.
     */
    public int step;

    public WelfareGuide(MainActivity activity, ViewGroup root, View panel,
                        View sectionView, View sectionFooter) {
        this.activity = activity;
        this.root = root;
        this.panel = panel;
        this.sectionView = sectionView;
        this.sectionFooter = sectionFooter;
        // The guide resumes at the stored step; if nothing is stored, it starts at 0.
        int saved = prefs(activity).getInt("step", 0);
        step = saved;
        if (saved < 0 || saved >= STEP_IDS.length) {
            step = 0;
        }
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("welfare_guide", Context.MODE_PRIVATE);
    }

    /** 标记该用户已完成引导（记 done_<uid>）。 */
    public static void markCompleted(Context context, long userId) {
        // A null context or a user id of 0 or below is ignored.
        if (context != null && userId > 0) {
            SharedPreferences p = prefs(context);
            // 该用户的引导还在进行中时不标记完成
            if (p.getBoolean("pending", false) && p.getLong("uid", 0L) == userId) {
                return;
            }
            p.edit().putBoolean(doneKey(userId), true).apply();
        }
    }

    public static void resetForNewUser(Context context, long userId) {
    }

    /**
     * For example, user 42 gets the key "done_42".
     */
    public static String doneKey(long userId) {
        return "done_" + userId;
    }

    public static void onOverlayClick(View overlay) {
    }

    /** 当前始终返回 false，引导不会启动。 */
    public static boolean isUserEligible(Context context, long userId) {
        return false;
    }

    public final void show() {
        if (root != null && panel != null) {
            ensureViews();
            boolean fabStep = isFabStep();
            // On like and earn steps, the section and its footer are hidden, the overlay is
            // removed and every button is re-enabled; the bubble is then anchored to the floating
            // button instead of the step's own button.
            if (fabStep) {
                if (sectionView != null) {
                    sectionView.setVisibility(View.GONE);
                }
                if (sectionFooter != null) {
                    sectionFooter.setVisibility(View.GONE);
                }
                overlay.setVisibility(View.GONE);
                enableAllButtons();
            } else {
                // Only the sign and share steps pass this test. They make the section visible when
                // it is not, so their target can be shown; the footer is changed only in that
                // case. Step 0 leaves the section's visibility as it is.
                if (step > 0) {
                    if (sectionView != null && sectionView.getVisibility() != View.VISIBLE) {
                        sectionView.setVisibility(View.VISIBLE);
                        if (sectionFooter != null) {
                            sectionFooter.setVisibility(View.VISIBLE);
                        }
                    }
                }
                overlay.setVisibility(View.VISIBLE);
                highlightCurrent();
            }
            // Indexing is safe here because step is clamped on load and advance finishes the guide
            // before step can reach the array length.
            tipView.setText(STEP_TIPS[step]);
            tipView.setVisibility(View.VISIBLE);
            // The tip is brought to the front after the panel, so it ends up above both the panel
            // and the overlay added earlier.
            panel.bringToFront();
            tipView.bringToFront();
            if (fabStep) {
                View fab = activity.findViewById(R.id.welfare_fab);
                if (fab != null) {
                    // Positioning is posted to run after layout, so location and size reads return
                    // real values rather than zeros.
                    fab.post(() -> onFabReady(fab));
                }
                return;
            }
            View target = activity.findViewById(STEP_IDS[step]);
            // If the target is not found, the bubble keeps its previous position.
            if (target == null) {
                return;
            }
            target.post(() -> onTargetReady(target));
        }
    }

    public final void enableAllButtons() {
        for (int id : ALL_IDS) {
            View view = activity.findViewById(id);
            if (view != null) {
                view.setEnabled(true);
                view.setAlpha(1.0F);
            }
        }
    }

    public boolean isActive() {
        return loadState();
    }

    public final void advance() {
        // Pre-increment: from step 4 the count reaches 5, which equals the array length, so
        // complete resets storage instead of saving an invalid step.
        if (++step >= STEP_IDS.length) {
            complete();
            return;
        }
        prefs(activity).edit().putInt("step", step).apply();
        show();
    }

    /** 引导正在进行（同 isActive）。 */
    public boolean shouldShow() {
        return isActive();
    }

    /** 回到主页时按存储的步骤重新显示或收起（同 refresh）。 */
    public void refreshState() {
        refresh();
    }

    /** 引导进行中时进到下一步（同 nextStep）。 */
    public void advanceIfActive() {
        nextStep();
    }

    /** 福利按钮被点（同 onButtonClicked）。 */
    public void onTargetClicked(int id) {
        onButtonClicked(id);
    }

    /**
     * True only on the sign or share step: step 0 is excluded, and like and earn are
     * floating-button steps.
     */
    public boolean isInProgress() {
        return loadState() && step != 0 && !isFabStep();
    }

    public void nextStep() {
        if (!loadState()) {
            return;
        }
        advance();
    }

    /**
     * Returns 0 when the guide is inactive, which matches no view id.
     */
    public int currentTargetId() {
        if (loadState()) {
            if (step >= 0 && step < STEP_IDS.length) {
                return STEP_IDS[step];
            }
        }
        return 0;
    }

    public final int dp(int value) {
        // Rounds dp to pixels; for example, density 2.75 gives dp(14) = round(38.5) = 39 px.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    public final void ensureViews() {
        // This guard creates the overlay and tip once per instance; later shows reuse them.
        if (overlay != null) {
            return;
        }
        overlay = new View(activity);
        overlay.setBackgroundColor(0x99000000);
        // Attaching a click listener makes the overlay clickable, so it consumes touches that
        // would otherwise reach the dimmed views underneath.
        overlay.setOnClickListener(view -> onOverlayClick(view));
        root.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipView = new TextView(activity);
        tipView.setTextColor(0xFF1A1A1A);
        tipView.setTextSize(15.0F);
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(14);
        tipView.setPadding(pad, dp(10), pad, dp(10));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dp(12));
        tipView.setBackground(bg);
        tipView.setElevation(dp(8));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top-start gravity gives a fixed origin; the real position is set later through setX and
        // setY.
        params.gravity = Gravity.TOP | Gravity.START;
        root.addView(tipView, params);
    }

    public final void complete() {
        // The uid comes from the guide's own preferences; with no stored uid, no done flag is
        // written.
        long uid = prefs(activity).getLong("uid", 0L);
        // Clearing "pending" in the same edit also stops markCompleted from being blocked for this
        // user afterwards.
        SharedPreferences.Editor editor = prefs(activity).edit()
                .putBoolean("pending", false)
                .putInt("step", 0);
        if (uid > 0) {
            editor.putBoolean(doneKey(uid), true);
        }
        editor.apply();
        hide();
    }

    public final void hide() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        // Re-enabling here ensures no button stays dimmed or disabled once the guide is hidden or
        // finished.
        enableAllButtons();
    }

    public final void onFabReady(View fab) {
        positionTipAbove(fab);
    }

    public final void onTargetReady(View target) {
        positionTipNextTo(target);
    }

    /** 点赞、赚积分两步不加遮罩，提示气泡挂在悬浮按钮上方。 */
    public final boolean isFabStep() {
        boolean result = false;
        if (step >= 0 && step < STEP_IDS.length) {
            int id = STEP_IDS[step];
            if (id == R.id.welfare_like || id == R.id.welfare_earn) {
                result = true;
            }
        }
        return result;
    }

    /** 只点亮当前步骤的按钮，其余灰化并禁用。 */
    public final void highlightCurrent() {
        int target;
        if (step >= 0 && step < STEP_IDS.length) {
            target = STEP_IDS[step];
        } else {
            target = 0;
        }
        for (int id : ALL_IDS) {
            View view = activity.findViewById(id);
            if (view != null) {
                boolean enabled = id == target;
                view.setEnabled(enabled);
                view.setAlpha(enabled ? 1.0F : 0.4F);
            }
        }
    }

    public void onButtonClicked(int id) {
        if (loadState()) {
            if (step >= 0 && step < STEP_IDS.length) {
                // A click on any button other than the current step's target is ignored.
                if (STEP_IDS[step] != id) {
                    return;
                }
                // Only the floating button (step 0) and earn (step 4) advance directly; an earn
                // click therefore completes the guide.
                if (id != R.id.welfare_sign && id != R.id.welfare_like && id != R.id.welfare_share) {
                    advance();
                    return;
                }
                // Of sign, like and share, only like is a floating-button step, so a like click
                // redraws the bubble without advancing; sign and share clicks leave the step
                // unchanged.
                if (isFabStep()) {
                    show();
                }
            }
        }
    }

    public void refresh() {
        // The guide is drawn only when root is visible and loadState passes; in every other case
        // it is hidden.
        if (root != null && root.getVisibility() == View.VISIBLE) {
            if (!loadState()) {
                hide();
                return;
            }
            show();
            return;
        }
        hide();
    }

    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            hide();
        } else {
            refresh();
        }
    }

    /** 当前用户可走引导时从存储同步步骤并返回 true。 */
    public final boolean loadState() {
        // The user id is read from the login preferences, with 0 when none is stored.
        long userId = activity.getSharedPreferences("FishPondData", Context.MODE_PRIVATE)
                .getLong("userId", 0L);
        if (!isUserEligible(activity, userId)) {
            return false;
        }
        // The stored step takes precedence; the in-memory step is only the default when nothing is
        // stored.
        int saved = prefs(activity).getInt("step", step);
        step = saved;
        if (saved < 0 || saved >= STEP_IDS.length) {
            step = 0;
        }
        return true;
    }

    /** 第一步放在目标上方，其余步骤放在目标左侧并垂直居中。 */
    public final void positionTipNextTo(View target) {
        if (tipView != null) {
            if (root != null && target != null) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int[] targetLoc = new int[2];
                int[] rootLoc = new int[2];
                target.getLocationInWindow(targetLoc);
                root.getLocationInWindow(rootLoc);
                int x = targetLoc[0] - rootLoc[0];
                int y = targetLoc[1] - rootLoc[1];
                // Step 0 may use the root width less 32 dp. Later steps are limited to the space
                // left of the target less 28 dp, but never less than 140 dp.
                int maxWidth = step == 0 ? root.getWidth() - dp(32) : Math.max(dp(140), x - dp(28));
                tipView.setMaxWidth(Math.max(dp(140), maxWidth));
                tipView.measure(widthSpec, heightSpec);
                int measuredWidth = tipView.getMeasuredWidth();
                int measuredHeight = tipView.getMeasuredHeight();
                float tipX;
                float tipY;
                if (step == 0) {
                    // Step 0 right-aligns the bubble with the target's right edge, 8 dp above it,
                    // and never closer than 12 dp to the left edge.
                    tipX = Math.max(dp(12), x + target.getWidth() - measuredWidth);
                    tipY = y - measuredHeight - dp(8);
                } else {
                    // Example at density 3 with root at the window origin: a target at x=900,
                    // y=500 and 120 px tall, with a 600x150 bubble, gives left = 900 - 600 - 30 =
                    // 270 and tipY = (120 - 150) / 2 + 500 = 485.
                    float left = x - measuredWidth - dp(10);
                    tipX = left < dp(12) ? dp(12) : left;
                    tipY = (target.getHeight() - measuredHeight) / 2.0F + y;
                }
                // Y is kept between 24 dp from the top and 12 dp above the bottom; when the bubble
                // is too tall for both, the top limit wins because max is applied last.
                float maxY = root.getHeight() - measuredHeight - dp(12);
                tipView.setX(tipX);
                tipView.setY(Math.max(dp(24), Math.min(tipY, maxY)));
            }
        }
    }

    public final void positionTipAbove(View target) {
        if (tipView != null) {
            if (root != null && target != null) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tipView.setMaxWidth(dp(168));
                tipView.measure(widthSpec, heightSpec);
                int measuredWidth = tipView.getMeasuredWidth();
                int measuredHeight = tipView.getMeasuredHeight();
                int[] targetLoc = new int[2];
                int[] rootLoc = new int[2];
                target.getLocationInWindow(targetLoc);
                root.getLocationInWindow(rootLoc);
                // The bubble is capped at 168 dp, right-aligned with the target and placed 8 dp
                // above it. X stays within 12 dp of both root edges, with the left margin winning
                // in a conflict, and Y has only a top limit.
                float tipX = targetLoc[0] - rootLoc[0] + target.getWidth() - measuredWidth;
                float tipY = targetLoc[1] - rootLoc[1] - measuredHeight - dp(8);
                tipView.setX(Math.max(dp(12), Math.min(tipX, root.getWidth() - measuredWidth - dp(12))));
                tipView.setY(Math.max(dp(24), tipY));
            }
        }
    }
}
