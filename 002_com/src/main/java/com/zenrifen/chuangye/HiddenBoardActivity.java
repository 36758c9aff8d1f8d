/*
 * Shows one of two screens, picked by the "mode" intent extra: a points-store board that only
 * fetches and shows a wallet balance, or a dividend page. The dividend page fetches dividend data,
 * binds it into the layout, and builds the trend bars, invitee avatars and record rows in code.
 * Claiming and boosting the rate both play a rewarded ad first. The reward's trade id is then
 * posted to the server, and each success reply triggers loadDividend, which rebinds the whole
 * page. The adPending flag is shared by both ad flows so only one ad-plus-request sequence runs at
 * a time, and a main-thread handler ticks a claim countdown once a second while the day is
 * claimed.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.bridge.GameAdHelper;
import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Caibei;
import com.zenrifen.chuangye.net.model.Dividend;
import com.zenrifen.chuangye.net.model.UserInfo;
import com.zenrifen.plugin.api.RewardedAdCallback;

import java.util.HashMap;
import java.util.Locale;

/**
 * mode 为 share 时显示分红页，否则显示积分商城。
 */
public class HiddenBoardActivity extends BaseActivity {
    /**
     * Set only in board mode, where loadBalance writes the formatted wallet balance into it.
     */
    public TextView balanceView;
    /**
     * True from the moment an ad starts until it fails, closes without a reward, or the follow-up
     * server call answers. Both ad entry points return early while it is set.
     */
    public boolean adPending;
    /**
     * Latest bound dividend data. It stays null until the first load finishes, so claim and boost
     * taps do nothing before then.
     */
    public Dividend dividend;
    /**
     * Seconds until the next claim. It is reseeded from getNextSec on every bind and counted down
     * by countdownTick.
     */
    public int countdownSec;
    /**
     * Bound to the main looper so the tick can touch views directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // 已领取时每秒刷新一次领取按钮上的倒计时
    public final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once the activity is finishing or nothing has been bound.
            if (isFinishing() || dividend == null) return;
            if (dividend.isClaimed()) {
                // Clamped at zero so the button holds at 00:00:00 while the tick keeps running.
                if (countdownSec > 0) {
                    countdownSec--;
                }
                updateClaimButton();
                // Reposts only inside the claimed branch, so a later bind showing an unclaimed day
                // lets the loop stop by itself.
                handler.postDelayed(this, 1000);
            }
        }
    };
    public boolean boardMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mode = getIntent().getStringExtra("mode");
        // A missing extra gives null, which is not "share", so the board is the default screen.
        boardMode = !"share".equals(mode);
        if (boardMode) {
            setContentView(R.layout.activity_hidden_board);
            TextView title = findViewById(R.id.board_title);
            title.setText("积分商城");

            TextView lead = findViewById(R.id.board_lead);
            lead.setText("1 个隐藏积分可当 100 个通用积分使用。可以兑换积分商城的物品，并抢先体验新功能。");

            TextView empty = findViewById(R.id.board_empty);
            empty.setText("商品上架后会出现在这里。");

            balanceView = findViewById(R.id.board_balance);
            findViewById(R.id.btn_back).setOnClickListener(this::closeBoard);

            loadBalance();
            // Returning here skips the dividend layout and its listeners; the board never loads
            // dividend data.
            return;
        }

        setContentView(R.layout.activity_dividend);
        findViewById(R.id.btn_back).setOnClickListener(this::closeDividend);
        findViewById(R.id.btn_records).setOnClickListener(this::onRecordsClicked);
        findViewById(R.id.btn_claim).setOnClickListener(this::onClaimClicked);
        findViewById(R.id.btn_boost).setOnClickListener(this::onBoostClicked);
        loadDividend();
    }

    private void closeBoard(View view) {
        finish();
    }

    private void closeDividend(View view) {
        finish();
    }

    private void onRecordsClicked(View view) {
        scrollToRecords();
    }

    private void onClaimClicked(View view) {
        claimWithAd();
    }

    private void onBoostClicked(View view) {
        boostRateWithAd();
    }

    @Override
    public void onDestroy() {
        // Drops any pending tick so the handler stops calling into a destroyed activity.
        handler.removeCallbacks(countdownTick);
        super.onDestroy();
    }

    private void showToast(String msg) {
        // Null or empty text, including an empty failure message, shows no toast.
        if (msg == null || msg.isEmpty()) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 看广告提升当日分红倍率。
     */
    public final void boostRateWithAd() {
        // dividend is null until the first bind, so taps before the data arrives are ignored
        // silently.
        if (adPending || dividend == null) {
            return;
        }
        if (dividend.isClaimed()) {
            showToast("今天已经领过了");
            return;
        }
        // These checks repeat the ones bindDividend uses to dim the button, because the button
        // stays clickable when dimmed and relies on these toasts.
        if (dividend.getBoostLeft() <= 0) {
            showToast("看广告提升每天只能 3 次");
            return;
        }
        if (dividend.getRate() >= dividend.getRateCap()) {
            showToast("已经是最高倍率");
            return;
        }

        // Set before the ad starts so a second tap cannot start another ad. It is cleared only by
        // onFail, by onClosed without a reward, or by the server reply in boostRate.
        adPending = true;
        GameAdHelper.showUnsettledRewardedAd(this, new RewardedAdCallback() {
            // Written from the ad callback and read in onClosed to tell a rewarded close from an
            // abandoned one; volatile keeps that read current across threads.
            private volatile boolean rewarded;

            @Override
            public void onRewarded(final String tradeId) {
                rewarded = true;
                // adPending stays set after the reward and is cleared by boostRate's reply, so no
                // second ad can start while the request is in flight.
                runOnUiThread(() -> boostAfterReward(tradeId));
            }

            @Override
            public void onFail(final String msg) {
                runOnUiThread(() -> showRewardError(msg));
            }

            @Override
            public void onClosed() {
                // 看完广告由 onRewarded 发；不加关闭奖励
                if (!rewarded) {
                    // Posted to the UI thread so the flag is written on the same thread that
                    // checks it.
                    runOnUiThread(() -> adPending = false);
                }
            }

            private void showRewardError(String msg) {
                adPending = false;
                // A missing failure message falls back to the "ad not ready" text.
                showToast(msg == null || msg.isEmpty() ? "激励视频还没准备好" : msg);
            }

            private void boostAfterReward(String tradeId) {
                boostRate(tradeId);
            }
        });
    }

    /**
     * 先播放激励视频，拿到奖励后领取当日分红。
     */
    public final void claimWithAd() {
        if (adPending || dividend == null) {
            return;
        }
        // Unlike boosting, this flow checks only the claimed flag; there is no limit or rate check
        // here.
        if (dividend.isClaimed()) {
            showToast("今天已经领过了");
            return;
        }

        // Same guard as in boostRateWithAd. It is cleared by onFail, by onClosed without a
        // reward, or by the reply in claimDividend.
        adPending = true;
        GameAdHelper.showUnsettledRewardedAd(this, new RewardedAdCallback() {
            private volatile boolean rewarded;

            @Override
            public void onRewarded(final String tradeId) {
                rewarded = true;
                // The reward hands the trade id to claimDividend. adPending then stays set until
                // that request answers.
                runOnUiThread(() -> claimAfterReward(tradeId));
            }

            @Override
            public void onFail(final String msg) {
                runOnUiThread(() -> showRewardError(msg));
            }

            @Override
            public void onClosed() {
                // 看完广告由 onRewarded 发；不加关闭奖励
                if (!rewarded) {
                    runOnUiThread(() -> adPending = false);
                }
            }

            private void showRewardError(String msg) {
                adPending = false;
                showToast(msg == null || msg.isEmpty() ? "激励视频还没准备好" : msg);
            }

            private void claimAfterReward(String tradeId) {
                claimDividend(tradeId);
            }
        });
    }

    public final void openInvitePoster(View view) {
        UserInfo user = UserInfoStore.getUserInfo();
        // A null user becomes an empty code, which leads to the "no invite code" toast instead of
        // opening the poster.
        String code = user == null ? "" : user.getInviteCode();
        if (code.isEmpty()) {
            showToast("还没有邀请码");
            return;
        }
        Intent intent = new Intent(this, InvitePosterActivity.class);
        intent.putExtra("invite_code", code);
        startActivity(intent);
    }

    /**
     * Handler for the got-dialog's records button. It closes the dialog before scrolling the page
     * beneath it.
     */
    public final void dismissAndScrollToRecords(Dialog dialog, View view) {
        dialog.dismiss();
        ScrollView scroll = findViewById(R.id.div_scroll);
        View record = findViewById(R.id.div_record_card);
        if (scroll == null || record == null) {
            return;
        }
        // Posting defers the scroll until queued layout work has run, so getTop reads the card's
        // laid-out position.
        scroll.post(() -> scrollToViewPost(scroll, record));
    }

    public final void loadDividend() {
        // A service instance is created for each request.
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getCaibeiDividend(), new ApiCallback<Dividend>() {
            @Override
            public void onSuccess(Dividend value, BaseResponse.Cursor page) {
                // A null body passes through unchanged, and bindDividend swaps it for a default
                // object.
                runOnUiThread(() -> bindDividend(value));
            }

            @Override
            public void onFailure(String message) {
                // On failure the previous data, buttons and countdown are left as they were.
                runOnUiThread(() -> showError(message));
            }

            private void showError(String message) {
                showToast(message);
            }
        });
    }

    public final void loadBalance() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getCaibeiWallet(), new ApiCallback<Caibei>() {
            @Override
            public void onSuccess(Caibei data, BaseResponse.Cursor page) {
                // A null wallet is shown as the formatted "0". Formatting runs on the callback
                // thread, and only the setText call is posted to the UI thread.
                final String balance = PriceFormatter.formatAmount(data == null ? "0" : data.getBalance());
                runOnUiThread(() -> setBalanceText(balance));
            }

            @Override
            public void onFailure(String message) {
            }

            private void setBalanceText(String balance) {
                balanceView.setText(balance);
            }
        });
    }

    /**
     * On the board layout these views are absent and findViewById returns null, which the guard
     * below handles.
     */
    public final void scrollToRecords() {
        ScrollView scroll = findViewById(R.id.div_scroll);
        View target = findViewById(R.id.div_record_card);
        if (scroll == null || target == null) {
            return;
        }
        scroll.post(() -> scrollToView(scroll, target));
    }

    public static void scrollToView(ScrollView scroll, View target) {
        // getTop is the card's offset within its own parent, used here as the scroll target.
        scroll.smoothScrollTo(0, target.getTop());
    }

    public static void scrollToViewPost(ScrollView scroll, View record) {
        scroll.smoothScrollTo(0, record.getTop());
    }

    /**
     * 把秒数格式化为 时:分:秒，负数按 0 处理。
     */
    public static String formatCountdown(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Hours are not capped. For example, 3725 gives 1 h, 125 % 3600 / 60 = 2 min and 5 s, so
        // "01:02:05"; 90000 gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d",
                seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 22 dp at density
        // 2.75 is 60.5, which becomes 61.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void bindDividend(Dividend value) {
        // Replacing null with a default object lets the rest of the bind and the helpers it calls
        // read fields without null checks.
        dividend = value == null ? new Dividend() : value;
        // Reseeded on every bind, so the reload after a claim restarts the countdown from the
        // server's value.
        countdownSec = dividend.getNextSec();

        ((TextView) findViewById(R.id.div_amount)).setText(dividend.getTodayYuan() + "元");
        TextView sub = findViewById(R.id.div_amount_sub);
        sub.setText(dividend.isClaimed() ? "今日已领取" : "今日可领取");
        ((TextView) findViewById(R.id.div_rate))
                .setText("当前分红倍率 " + dividend.getRate() + "%");

        bindFriends();

        ((TextView) findViewById(R.id.div_points))
                .setText(PriceFormatter.formatAmount(dividend.getBalance()));
        ((TextView) findViewById(R.id.div_total)).setText(dividend.getTotalYuan());

        ((TextView) findViewById(R.id.div_unit))
                .setText("今日 1 隐藏积分可分红 " + dividend.getUnitYuan() + " 元");

        TextView costHint = findViewById(R.id.div_cost_hint);
        // The layout may lack this view. Once claimed it shows the per-yuan point price; before
        // that it shows the cost of this claim.
        if (costHint != null) {
            costHint.setText(dividend.isClaimed()
                    ? "领取 1 元扣 " + dividend.getPointsPerYuan() + " 隐藏积分"
                    : "本次领取扣 " + dividend.getPointCost() + " 隐藏积分");
        }

        TextView boost = findViewById(R.id.btn_boost);
        boolean limited = dividend.getBoostLeft() <= 0;
        // The dim state merges three conditions, but the label checks max rate before the limit,
        // and a claimed day keeps the "提升倍率" text while only dimming.
        boolean disabled = limited || dividend.getRate() >= dividend.getRateCap()
                || dividend.isClaimed();
        if (dividend.getRate() >= dividend.getRateCap()) {
            boost.setText("已最高");
        } else if (limited) {
            boost.setText("已用完");
        } else {
            boost.setText("提升倍率");
        }
        boost.setAlpha(disabled ? 0.45f : 1f);

        updateClaimButton();
        drawTrendBars();
        bindRecords();

        // Removing first keeps repeated binds from stacking ticks, each of which would decrement
        // countdownSec and speed up the countdown.
        handler.removeCallbacks(countdownTick);
        if (dividend.isClaimed()) {
            handler.postDelayed(countdownTick, 1000);
        }
    }

    public final void drawTrendBars() {
        LinearLayout bars = findViewById(R.id.div_bars);
        bars.removeAllViews();
        double max = 0;
        for (Dividend.Day day : dividend.getTrend()) {
            max = Math.max(max, parseAmount(day.getUnitYuan()));
        }
        // When every value is zero or unparseable, max falls back to 1 to avoid dividing by zero,
        // and all bars draw at the 8 dp minimum.
        if (max <= 0) {
            max = 1;
        }
        for (Dividend.Day day : dividend.getTrend()) {
            LinearLayout col = new LinearLayout(this);
            col.setOrientation(LinearLayout.VERTICAL);
            col.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Zero width with weight 1 gives every day an equal share of the row.
            LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f);

            double value = parseAmount(day.getUnitYuan());
            // Bars are 8 dp plus up to 64 dp scaled by value/max. For example, values 0.5 and 1.0
            // give 8+32 = 40 dp and 8+64 = 72 dp.
            int height = (int) (dpToPx(8) + dpToPx(64) * (value / max));
            View bar = new View(this);
            bar.setBackgroundResource(R.drawable.bg_dividend_claim);
            col.addView(bar, new LinearLayout.LayoutParams(dpToPx(18), height));

            TextView label = new TextView(this);
            label.setText(day.getLabel());
            label.setTextSize(10);
            label.setTextColor(0xFF8B909A);
            label.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLp.topMargin = dpToPx(4);
            col.addView(label, labelLp);

            bars.addView(col, colLp);
        }
    }

    /**
     * Returns 0 for any value Double.parseDouble rejects, which covers null (NullPointerException)
     * and non-numeric text (NumberFormatException).
     */
    public static double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Called from bindDividend and from every countdown tick, so it only rewrites the button from
     * dividend and countdownSec.
     */
    public final void updateClaimButton() {
        TextView btn = findViewById(R.id.btn_claim);
        if (btn == null) {
            return;
        }
        if (dividend != null && dividend.isClaimed()) {
            // For example, 59 seconds left shows "00:00:59后可领取" on a grey, inactive-style
            // background.
            btn.setText(formatCountdown(countdownSec) + "后可领取");
            btn.setBackgroundResource(R.drawable.bg_dividend_claim_off);
            btn.setTextColor(0xFF8B909A);
        } else {
            btn.setText("看广告领取");
            btn.setBackgroundResource(R.drawable.bg_dividend_claim);
            btn.setTextColor(0xFFFFFFFF);
        }
    }

    public final void bindFriends() {
        LinearLayout faces = findViewById(R.id.div_friend_faces);
        TextView count = findViewById(R.id.div_friend_count);
        View invite = findViewById(R.id.btn_invite);
        if (faces == null || count == null) {
            return;
        }

        // With no data the count reads 0.
        count.setText((dividend == null ? 0 : dividend.getInviteCount()) + "人 · 今日已领 +1%");
        faces.removeAllViews();

        int size = dpToPx(22);
        // Each avatar after the first gets a negative start margin of 8 dp, so the 22 dp circles
        // overlap into a stack.
        int overlap = dpToPx(8);
        if (dividend != null) {
            int index = 0;
            for (Dividend.Friend friend : dividend.getInvites()) {
                FrameLayout item = new FrameLayout(this);
                ImageView img = new ImageView(this);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The initial-letter circle is added first, so the image draws on top of it, and
                // the letter stays visible when no avatar loads.
                TextView fallback = new TextView(this);
                fallback.setGravity(Gravity.CENTER);
                fallback.setTextSize(10);
                fallback.setTextColor(0xFFFFFFFF);
                fallback.setText(friend.getName().substring(0, 1));
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(0xFF5B8DEF);
                fallback.setBackground(bg);
                item.addView(fallback, new FrameLayout.LayoutParams(size, size));
                item.addView(img, new FrameLayout.LayoutParams(size, size));

                // The oval outline plus clipToOutline crops the square image to a circle that
                // matches the fallback's shape.
                img.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    }
                });
                img.setClipToOutline(true);
                // Avatars with an empty URL skip loading and show only the fallback initial.
                if (!friend.getAvatar().isEmpty()) {
                    ImageLoader.loadImageClearingStale(img, friend.getAvatar());
                }

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                if (index > 0) {
                    lp.setMarginStart(-overlap);
                }
                faces.addView(item, lp);
                index++;
            }
        }

        if (invite != null) {
            // Reassigned on every bind; the listener is the same each time.
            invite.setOnClickListener(this::openInvitePoster);
        }
    }

    public final void bindRecords() {
        LinearLayout records = findViewById(R.id.div_records);
        // Cleared first because each reload rebuilds the list from scratch.
        records.removeAllViews();
        // An empty list shows a single hint line instead of rows.
        if (dividend.getRecords().isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("还没有分红到账。看完广告就可以领取。");
            empty.setTextColor(0xFF8B909A);
            empty.setTextSize(14);
            empty.setPadding(0, dpToPx(12), 0, 0);
            records.addView(empty);
            return;
        }

        for (Dividend.Row row : dividend.getRecords()) {
            LinearLayout line = new LinearLayout(this);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(0, dpToPx(10), 0, dpToPx(10));

            LinearLayout left = new LinearLayout(this);
            left.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(this);
            title.setText(row.getTitle());
            title.setTextColor(0xFF1A1A1A);
            title.setTextSize(14);
            TextView time = new TextView(this);
            time.setText(row.getAt());
            time.setTextColor(0xFF8B909A);
            time.setTextSize(12);
            left.addView(title);
            left.addView(time);
            // Zero width with weight 1 lets the title column fill the space left of the amount.
            line.addView(left, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            TextView amount = new TextView(this);
            amount.setText("¥" + row.getYuan());
            amount.setTextColor(0xFFFF7A1A);
            amount.setTextSize(16);
            line.addView(amount);

            records.addView(line);
        }
    }

    public final void showGotDialog(Dividend.Claim result) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_dividend_got);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the dialog layout's own background show without
            // the default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The width is 82% of the screen. For example, 1080 px gives 885 px.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.82);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A null result still opens the dialog, showing "+¥0.00" and the default source text.
        String amount = result == null ? "0.00" : result.getYuan();
        ((TextView) dialog.findViewById(R.id.got_amount)).setText("+¥" + amount);
        String source = result == null || result.getSource().isEmpty()
                ? "PawAI 付费和广告分红"
                : result.getSource();
        String pts = result == null ? "" : result.getPointCost();
        // The point cost is appended only when the server sent one, so a null result adds nothing.
        if (!pts.isEmpty()) {
            source = source + "  已扣 " + pts + " 隐藏积分";
        }
        ((TextView) dialog.findViewById(R.id.got_source)).setText(source + "  +¥" + amount);

        dialog.findViewById(R.id.got_ok).setOnClickListener(v -> dialog.dismiss());
        // The records button closes the dialog and scrolls the page to the record card.
        dialog.findViewById(R.id.got_records).setOnClickListener(v ->
                dismissAndScrollToRecords(dialog, v));
        dialog.show();
    }

    /**
     * 看广告后提升倍率。
     */
    public final void boostRate(String tradeId) {
        java.util.HashMap<String, String> body = new java.util.HashMap<>();
        // A null trade id is sent as an empty string rather than being left out of the body.
        body.put("tradeId", tradeId == null ? "" : tradeId);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.boostCaibeiDividend(body), new ApiCallback<Dividend.Claim>() {
            @Override
            public void onSuccess(final Dividend.Claim result, BaseResponse.Cursor page) {
                runOnUiThread(() -> applyClaimResult(result));
            }

            @Override
            public void onFailure(final String message) {
                runOnUiThread(() -> showError(message));
            }

            private void applyClaimResult(Dividend.Claim result) {
                // Clearing the flag here ends the boost flow that started when the ad was shown.
                // The reload then redraws the rate and the boost button.
                adPending = false;
                showToast(result == null || result.getMessage().isEmpty() ? "倍率已提高" : result.getMessage());
                loadDividend();
            }

            private void showError(String message) {
                // A failed request also clears the flag, so the user can start a new ad.
                adPending = false;
                showToast(message);
            }
        });
    }

    /**
     * 看广告领取当日分红。
     */
    public final void claimDividend(String tradeId) {
        java.util.HashMap<String, String> body = new java.util.HashMap<>();
        // The body has the same shape as boostRate's; only the endpoint differs.
        body.put("tradeId", tradeId == null ? "" : tradeId);
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.claimCaibeiDividend(body), new ApiCallback<Dividend.Claim>() {
            @Override
            public void onSuccess(final Dividend.Claim result, BaseResponse.Cursor page) {
                runOnUiThread(() -> applyClaimResult(result));
            }

            @Override
            public void onFailure(final String message) {
                runOnUiThread(() -> showError(message));
            }

            private void applyClaimResult(Dividend.Claim result) {
                adPending = false;
                // The dialog shows the result right away; loadDividend then rebinds the page,
                // switching it to the claimed state and starting the countdown.
                showGotDialog(result);
                loadDividend();
            }

            private void showError(String message) {
                adPending = false;
                showToast(message);
            }
        });
    }

}
