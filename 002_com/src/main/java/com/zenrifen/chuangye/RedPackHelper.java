/*
 * Plays a short on-screen celebration for a reward: eight small icons fall into view at random
 * spots while a large icon and the amount scale in at the center. All of it sits in a full-screen
 * overlay shown through RedpackOverlay. burstOnce remembers the last id in a static field, so the
 * same id cannot fire twice in a row. playBurstAnimation does nothing while a view tagged
 * "redpack_burst" is found in the decor view. After 720 ms the center content fades over 220 ms,
 * and the popup is dismissed 980 ms after the fade starts.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Random;

public abstract class RedPackHelper {

    public static void scheduleBurst(Activity activity, int amount) {
        if (activity == null || activity.isFinishing() || amount <= 0) return;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // Posting runs the burst on the UI thread in a later message of the decor view's queue.
        root.post(() -> RedPackHelper.burstRedpack(activity, amount));
    }

    public static View createRedpackIcon(Activity activity, float density, int padDp) {
        ImageView icon = new ImageView(activity);
        icon.setImageResource(R.drawable.play_redpack);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setContentDescription("\u7ea2\u5305");
        return icon;
    }

    public static void burstRedpack(Activity activity, int amount) {
        playBurstAnimation(activity, amount);
    }

    public static void burstOnce(Activity activity, long userId, int reward) {
        // Only the last id is remembered: ids A, B, A play three times, while A, A plays once. A
        // non-positive reward leaves the stored id unchanged.
        if (reward <= 0 || lastBurstId == userId) return;
        lastBurstId = userId;
        RedPackHelper.scheduleBurst(activity, reward);
    }

    public static void playBurstAnimation(Activity activity, int amount) {
        if (activity.isFinishing()) return;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (root.findViewWithTag("redpack_burst") != null) return;
        float density = activity.getResources().getDisplayMetrics().density;
        int width = root.getWidth();
        int height = root.getHeight();
        // The decor view may report zero size before layout; screen metrics are used in that case.
        if (width < 1) width = activity.getResources().getDisplayMetrics().widthPixels;
        if (height < 1) height = activity.getResources().getDisplayMetrics().heightPixels;
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setTag("redpack_burst");
        overlay.setClickable(false);
        Random random = new Random();
        int iconW = Math.round(34.0f * density);
        int iconH = Math.round(42.0f * density);
        for (int i = 0; i < 8; ++i) {
            View icon = RedPackHelper.createRedpackIcon(activity, density, 8);
            FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(iconW, iconH);
            iconLp.gravity = Gravity.TOP | Gravity.START;
            // The left margin is random in [0, width - iconW]; Math.max keeps the range at least 1
            // when the screen is narrower than an icon.
            iconLp.leftMargin = Math.round(random.nextFloat() * Math.max(1, width - iconW));
            overlay.addView(icon, iconLp);
            // Each icon starts two icon heights above the top and falls to between 55 and 83
            // percent of the height; a height of 2000 gives 1100 to 1660 px.
            icon.setTranslationY(-iconH * 2.0f);
            icon.setRotation(random.nextInt(30) - 15);
            float targetY = height * (0.55f + random.nextFloat() * 0.28f);
            // Start delays step by 40 ms (0 to 280 ms) and durations range from 1100 to 1599 ms,
            // so the icons fall out of sync.
            icon.animate().translationY(targetY).rotation(random.nextInt(50) - 25).setStartDelay(i * 40L).setDuration(1100 + random.nextInt(500)).start();
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setClickable(false);
        View bigRed = RedPackHelper.createRedpackIcon(activity, density, 16);
        int bigW = Math.round(72.0f * density);
        int bigH = Math.round(86.0f * density);
        content.addView(bigRed, new LinearLayout.LayoutParams(bigW, bigH));
        TextView reward = new TextView(activity);
        reward.setText("\u7ea2\u5305 +" + amount);
        reward.setTextColor(-2344);
        reward.setTextSize(22.0f);
        reward.setTypeface(null, Typeface.BOLD);
        reward.setShadowLayer(8.0f, 0.0f, 2.0f, -870704614);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.topMargin = Math.round(8.0f * density);
        content.addView(reward, textLp);
        overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.setScaleX(0.3f);
        content.setScaleY(0.3f);
        // The content starts at 30 percent scale and fully transparent, then grows in over 380 ms.
        content.setAlpha(0.0f);
        content.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(380L).start();
        PopupWindow popupWindow = RedpackOverlay.createPopup(activity, overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER, 0, 0, false);
        RedpackOverlay.showRedpackArrival(activity, overlay);
        // The fade starts at 720 ms; with the 980 ms delay in fadeOutAndDismiss, the popup closes
        // about 1700 ms after the start.
        overlay.postDelayed(() -> RedPackHelper.fadeOutAndDismiss(content, overlay, popupWindow), 720L);
    }

    public static void fadeOutAndDismiss(LinearLayout content, FrameLayout overlay, PopupWindow popupWindow) {
        content.animate().alpha(0.0f).setDuration(220L).start();
        overlay.postDelayed(popupWindow::dismiss, 980L);
    }

    /**
     * The last id passed to burstOnce. It starts at -1 and is shared by all activities in the
     * process.
     */
    public static long lastBurstId = -1L;

}
