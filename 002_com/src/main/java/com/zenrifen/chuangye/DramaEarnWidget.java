/*
 * Runs a watch-to-earn countdown badge and its claim dialog for an activity, backed by the
 * drama-equity endpoint. attachFloatingButton either raises an earn button already in the layout
 * or builds a floating holder with an image and a timer label, then binds and starts a widget on
 * it. start fetches the current status, and tickTask then lowers countdownSec once a second on the
 * main-thread handler and refreshes the label. Tapping the bound view opens showClaimDialog, whose
 * button calls requestClaim(true) only when the countdown is done and the daily cap is not
 * reached. Every server reply overwrites countdownSec, clockToday and clockCap.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.DramaEquity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import network.ApiService;
import app.network.RetrofitClient;

public final class DramaEarnWidget {
    public final Activity activity;
    public final TextView timerView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Gate for tickTask: start sets it, and stop clears it, which ends the tick chain at its next
     * run.
     */
    public boolean running;
    /**
     * True while a requestClaim call is in flight; both callbacks reset it so the next request can
     * go out.
     */
    public boolean requesting;
    /**
     * Seconds left before a claim is allowed. It starts at 180 and is replaced by the server's
     * wait time on each reply.
     */
    public int countdownSec = 3 * 60;
    /**
     * Claims made today and the daily limit, both overwritten from the server; updateLabel and the
     * dialog compare them to decide whether anything is left to claim.
     */
    public int clockToday;
    public int clockCap = 20;

    /**
     * Each run counts down one second, relabels and reposts itself, so a single chain keeps going
     * until running is false or the activity finishes.
     */
    public final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!running || activity.isFinishing()) return;
            // Stops at zero instead of going negative, while the chain keeps running so the label
            // follows later server updates.
            if (countdownSec > 0) countdownSec--;
            updateLabel();
            handler.postDelayed(this, 1000);
        }
    };

    public DramaEarnWidget(Activity activity, TextView timerView) {
        this.activity = activity;
        this.timerView = timerView;
    }

    /**
     * Makes root open the claim dialog when tapped; with a null root the widget gets no click
     * handler. The caller still has to call start.
     */
    public static DramaEarnWidget bind(final Activity activity, View root, TextView timerView) {
        final DramaEarnWidget widget = new DramaEarnWidget(activity, timerView);
        if (root != null) {
            root.setOnClickListener(v -> widget.showClaimDialog());
        }
        return widget;
    }

    /**
     * Converts dp to pixels, rounded to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5
     * px.
     */
    public static int dpToPxFor(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Uses the layout's own earn button when present; otherwise adds a floating one to the content view.
    public static void attachFloatingButton(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        View target = activity.findViewById(R.id.drama_play_earn);
        if (target == null) target = activity.findViewById(R.id.drama_earn);
        // A layout button found here is only raised to 20 dp elevation before returning; no widget
        // is bound or started for it in this method.
        if (target != null) {
            target.bringToFront();
            target.setElevation(dpToPxFor(activity, 20));
            return;
        }

        ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        // The floating holder relies on FrameLayout gravity and margins, so any other content
        // container gets no button.
        if (!(decor instanceof FrameLayout)) return;
        // The tag marks a holder that is already attached, so repeated calls bring it forward
        // instead of stacking duplicates.
        View existing = decor.findViewWithTag("drama-earn-float");
        if (existing != null) {
            existing.bringToFront();
            return;
        }

        FrameLayout holder = new FrameLayout(activity);
        holder.setTag("drama-earn-float");
        ImageView fab = new ImageView(activity);
        fab.setImageResource(R.drawable.drama_redpack);
        fab.setContentDescription("看剧红包");
        holder.addView(fab, new FrameLayout.LayoutParams(dpToPxFor(activity, 56), dpToPxFor(activity, 56), Gravity.CENTER_HORIZONTAL));

        TextView timer = new TextView(activity);
        // Matches the 180-second starting countdown until the first tick or server reply rewrites
        // it.
        timer.setText("3:00");
        timer.setTextColor(0xFFFFFFFF);
        timer.setTextSize(10);
        timer.setTypeface(null, Typeface.BOLD);
        timer.setGravity(Gravity.CENTER);
        timer.setMinWidth(dpToPxFor(activity, 36));
        timer.setBackgroundResource(R.drawable.bg_daily_btn);
        holder.addView(timer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dpToPxFor(activity, 18), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // The 64x78 dp holder has the 56 dp image at its top and the 18 dp timer at its bottom,
        // and is pinned top-end, 120 dp down and 8 dp in from the right.
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(
                dpToPxFor(activity, 64), dpToPxFor(activity, 78), Gravity.END | Gravity.TOP);
        fabParams.topMargin = dpToPxFor(activity, 120);
        fabParams.rightMargin = dpToPxFor(activity, 8);
        decor.addView(holder, fabParams);
        holder.setElevation(dpToPxFor(activity, 20));

        // Tapping the holder opens the claim dialog; start begins ticking and fetches the status.
        DramaEarnWidget widget = bind(activity, holder, timer);
        widget.start();
        holder.bringToFront();
    }

    public final int dpToPx(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void start() {
        running = true;
        updateLabel();
        requestClaim(false);
        // Removing first means a second start call still leaves one chain, not two that would
        // count down twice a second.
        handler.removeCallbacks(tickTask);
        handler.postDelayed(tickTask, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tickTask);
    }

    /**
     * The cap check wins over the countdown, so a maxed-out day shows the finished label even at
     * zero. Otherwise 125 seconds renders as 2:05.
     */
    public final void updateLabel() {
        if (timerView == null) return;
        if (clockToday >= clockCap) {
            timerView.setText("已领完");
        } else if (countdownSec <= 0) {
            timerView.setText("领取");
        } else {
            timerView.setText(String.format(Locale.CHINA, "%d:%02d", countdownSec / 60, countdownSec % 60));
        }
    }

    public final void showClaimDialog() {
        if (activity.isFinishing()) return;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = dpToPx(22);
        panel.setPadding(pad, dpToPx(20), pad, dpToPx(18));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dpToPx(16));
        panel.setBackground(bg);

        TextView title = new TextView(activity);
        title.setText("赚股权");
        title.setTextSize(18);
        title.setTextColor(0xFF3A2410);
        title.setTypeface(null, Typeface.BOLD);
        panel.addView(title);

        TextView rule = new TextView(activity);
        String waitText = countdownSec <= 0 ? "可以领取" : String.format(Locale.CHINA, "还剩 %d:%02d", countdownSec / 60, countdownSec % 60);
        rule.setText("看剧每满 3 分钟领 0.1 股权，每天 20 次。\n今天 " + clockToday + "/" + clockCap + " 次\n1股权 ≈ 8.8元\n" + waitText);
        rule.setTextSize(14);
        rule.setTextColor(0xFF5C4A3A);
        rule.setLineSpacing(dpToPx(3), 1.0f);
        rule.setPadding(0, dpToPx(10), 0, dpToPx(16));
        panel.addView(rule);

        TextView button = new TextView(activity);
        // Captured when the dialog is built, so ticks while it is open do not change the button.
        final boolean canClaim = countdownSec <= 0 && clockToday < clockCap;
        button.setText(clockToday >= clockCap ? "今天已经领完" : canClaim ? "领取 0.1 股权" : "继续看剧");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        button.setTextSize(15);
        button.setTypeface(null, Typeface.BOLD);
        GradientDrawable buttonBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFFFF9A2A, 0xFFFF6A12});
        buttonBg.setCornerRadius(dpToPx(22));
        button.setBackground(buttonBg);
        button.setPadding(0, dpToPx(12), 0, dpToPx(12));
        // Dismisses in every case; when claiming is not allowed, the button only closes the
        // dialog.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (canClaim) requestClaim(true);
        });
        panel.addView(button);

        dialog.setContentView(panel);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public final void requestClaim(final boolean claim) {
        // A call made while another is pending is dropped, not queued, including a claim tapped
        // during the start-up status fetch.
        if (requesting) return;
        requesting = true;
        Map<String, Object> payload = new HashMap<>();
        // false asks only for the current status; true asks the server to grant a claim.
        payload.put("claim", claim);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.clockDramaEquity(payload), new ApiCallback<DramaEquity>() {
            @Override
            public void onSuccess(DramaEquity result, BaseResponse.Cursor cursor) {
                // Reset before the null check, so a null result or a finishing activity does not
                // leave later requests blocked.
                requesting = false;
                if (result == null || activity.isFinishing()) return;
                // State and label change on the UI thread, where tickTask also reads them.
                activity.runOnUiThread(() -> {
                    countdownSec = result.getWaitSec();
                    clockToday = result.getClockToday();
                    clockCap = result.getClockCap();
                    updateLabel();
                    // Status-only replies stop here; messages appear only for claims the user
                    // made.
                    if (!claim) return;
                    // The first match wins: a gain, then the daily cap, then remaining wait. When
                    // none applies, no message appears.
                    if (result.getGained() > 0) {
                        showMessage("股权 +" + String.format(Locale.CHINA, "%.1f", result.getGained()));
                    } else if (result.getClockToday() >= result.getClockCap()) {
                        showMessage("今天 20 次已经领完");
                    } else if (result.getWaitSec() > 0) {
                        showMessage("还要再看一会儿");
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                requesting = false;
                // Status fetches fail silently; claims report the server text, or a default when
                // it is null or empty.
                if (claim) {
                    activity.runOnUiThread(() -> {
                        showMessage(message == null || message.isEmpty() ? "领取失败" : message);
                    });
                }
            }
        });
    }

    /**
     * Skips empty text and finishing activities, so no toast goes to a closing screen.
     */
    public final void showMessage(String message) {
        if (message == null || message.isEmpty() || activity.isFinishing()) return;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
