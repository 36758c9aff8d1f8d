/*
 * Builds the daily check-in screen from a snapshot fetched on every resume, and sends check-ins
 * and task claims through the same network API. loadHome fetches the snapshot, and renderHome
 * rebuilds the streak text, sign button, day strip and task rows from it. Each successful check-in
 * or claim calls loadHome again, so the screen shows the server's latest state. The signing flag
 * is shared by performSign, requestSign and claimTask, so a new check-in or claim is refused while
 * one is running, and each completion path resets it on the UI thread. Users without VIP must earn
 * a rewarded ad before the check-in request is sent.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.bridge.GameAdHelper;
import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Daily;
import com.zenrifen.plugin.api.RewardedAdCallback;

/**
 * 每日签到页。
 * 标题 / 规则按钮 / 签到按钮 / 签到天数条 / 任务卡。
 */
public class SignActivity extends BaseActivity {
    /**
     * CORAL marks the highlighted headline text and done or today days; MUTE marks finished
     * buttons and inactive days.
     */
    private static final int CORAL = 0xFFFF4D4F;
    private static final int MUTE = 0xFF8B909A;

    public LinearLayout daysContainer;
    public LinearLayout tasksContainer;
    public TextView signButton;
    /**
     * Last rendered snapshot; it stays null until the first successful load, and performSign
     * refuses to sign while it is null.
     */
    public Daily.Home home;
    /**
     * Busy flag for check-in and claims; it is set before a request or ad starts and reset when
     * that ends or fails.
     */
    public boolean signing;
    /**
     * Records whether the current ad granted its reward, so the close callback knows whether a
     * pending sign request now owns the signing flag.
     */
    public boolean adRewarded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ImmersiveBarHelper.applyTopInsetListener(findViewById(R.id.sign_top));

        daysContainer = findViewById(R.id.sign_days);
        tasksContainer = findViewById(R.id.sign_tasks);
        signButton = findViewById(R.id.sign_btn);

        findViewById(R.id.sign_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.sign_rules).setOnClickListener(this::onRulesClick);
        signButton.setOnClickListener(this::onSignClick);

        // 副标题后半段高亮
        TextView headline = findViewById(R.id.sign_headline);
        SpannableString spannable = new SpannableString("每天签到，轻松赚高额积分");
        // Colors from index 8 to the end of the 12-character text, so only the last four
        // characters turn coral.
        spannable.setSpan(new ForegroundColorSpan(CORAL), 8, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headline.setText(spannable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the page refreshes after the user returns from the invite
        // poster or the main screen.
        loadHome();
    }

    private void loadHome() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getForumDaily(), new ApiCallback<Daily.Home>() {
            @Override
            public void onSuccess(Daily.Home data, BaseResponse.Cursor cursor) {
                // Rendering is posted to the UI thread because views may only be touched there;
                // failures fall back to a default toast text when the message is null.
                runOnUiThread(() -> renderHome(data));
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> showToast(msg == null ? "签到页面打开失败" : msg));
            }
        });
    }

    private void renderHome(Daily.Home value) {
        // A null payload renders as an empty default snapshot and still becomes home, so later
        // taps pass the home null check.
        if (value == null) value = new Daily.Home();
        home = value;

        boolean signed = home.isSigned();
        TextView streak = findViewById(R.id.sign_streak);
        // Negative streaks clamp to 0, and a signed day shows at least 1: signed with streak 0
        // reads as 1 day, while unsigned shows the not-yet text whatever the streak.
        int days = Math.max(home.getStreak(), 0);
        streak.setText(signed ? "已连续签到 " + Math.max(days, 1) + " 天" : "今天还没签到");

        signButton.setText(signed ? "今日已签到" : "立即签到");
        signButton.setBackgroundResource(signed ? R.drawable.bg_daily_btn_mute : R.drawable.bg_daily_btn);
        signButton.setTextColor(signed ? MUTE : 0xFFFFFFFF);

        // Both containers are rebuilt from scratch on each render, so repeated resumes don't stack
        // duplicate rows.
        daysContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Daily.Day day : home.getDays()) {
            View item = inflater.inflate(R.layout.item_daily_day, daysContainer, false);
            ((TextView) item.findViewById(R.id.day_points)).setText(String.valueOf(day.getPoints()));
            item.findViewById(R.id.day_bonus).setVisibility(day.isDouble() ? View.VISIBLE : View.INVISIBLE);

            TextView label = item.findViewById(R.id.day_label);
            // A day is done, today or upcoming; done and today get the coral style, and today's
            // label switches to signed once home reports the check-in. Upcoming days show their
            // index plus the day suffix, e.g. index 5 gives 5天.
            boolean today = "today".equals(day.getState());
            boolean done = "done".equals(day.getState());
            if (done) label.setText("已签");
            else if (today) label.setText(signed ? "已签" : "今天");
            else label.setText(day.getIndex() + "天");
            label.setTextColor(done || today ? CORAL : MUTE);

            View box = item.findViewById(R.id.day_box);
            box.setBackgroundResource(done || today ? R.drawable.bg_daily_day_on : R.drawable.bg_daily_day);
            // Only today's cell, and only before signing, is tappable, as a second way into
            // performSign.
            if (today && !signed) item.setOnClickListener(this::onDayClick);
            daysContainer.addView(item);
        }

        // 任务卡：同一容器内逐行展示
        tasksContainer.removeAllViews();
        // idx counts rows so the divider shows on every row except the first.
        int idx = 0;
        for (Daily.Task task : home.getTasks()) {
            View item = inflater.inflate(R.layout.item_daily_task, tasksContainer, false);
            // 第一行不显示分隔线，其余行显示分隔线
            if (idx > 0) item.findViewById(R.id.task_line).setVisibility(View.VISIBLE);
            idx++;

            ((ImageView) item.findViewById(R.id.task_icon)).setImageResource(iconFor(task.getId()));
            ((TextView) item.findViewById(R.id.task_title)).setText(task.getTitle());
            ((TextView) item.findViewById(R.id.task_sub)).setText(task.getSub());
            TextView reward = item.findViewById(R.id.task_reward);
            // A reward of zero or less hides the label entirely.
            if (task.getPoints() > 0) reward.setText("+" + task.getPoints() + " 积分");
            else reward.setVisibility(View.GONE);

            TextView action = item.findViewById(R.id.task_action);
            // The partner task has its own states: claimed shows the opened text in muted style
            // with no click handler; otherwise the tap is resolved in onPartnerClick, which claims
            // under the fixed key partner when ready or opens the invite poster.
            if ("partner".equals(task.getId())) {
                action.setText(task.isClaimed() ? "已开通" : task.isReady() ? "开通" : "去邀请");
                if (!task.isClaimed()) action.setOnClickListener(v -> onPartnerClick(task, v));
                else styleDoneButton(action);
            } else if (task.isClaimed() || task.isYardClaimed()) {
                action.setText("已完成");
                styleDoneButton(action);
            } else if (task.isReady()) {
                action.setText("领取");
                action.setOnClickListener(v -> onClaimClick(task, v));
            } else {
                action.setText("去完成");
                action.setOnClickListener(v -> onGoClick(task, v));
            }
            tasksContainer.addView(item);
        }
    }

    public final void styleDoneButton(TextView view) {
        view.setBackgroundResource(R.drawable.bg_daily_btn_mute);
        view.setTextColor(MUTE);
    }

    /**
     * Any id not listed, including game or null, falls back to the game icon.
     */
    public final int iconFor(String id) {
        if ("post".equals(id)) return R.drawable.sign_task_post;
        if ("invite".equals(id)) return R.drawable.sign_task_invite;
        if ("like".equals(id)) return R.drawable.sign_task_like;
        if ("expose".equals(id)) return R.drawable.sign_task_expose;
        if ("partner".equals(id)) return R.drawable.sign_task_partner;
        return R.drawable.sign_task_game;
    }

    // ── 事件回调 ──
    private void onBackClick(View v) {
        finish();
    }

    private void onRulesClick(View v) {
        showRules();
    }

    private void onSignClick(View v) {
        performSign();
    }

    public final void onDayClick(View v) {
        performSign();
    }

    public final void onPartnerClick(Daily.Task task, View v) {
        if (task.isReady()) claimTask("partner");
        else startActivity(new Intent(this, InvitePosterActivity.class));
    }

    public final void onClaimClick(Daily.Task task, View v) {
        claimTask(task.getId());
    }

    public final void onGoClick(Daily.Task task, View v) {
        go(task.getId());
    }

    public final void showRules() {
        new AlertDialog.Builder(this)
                .setTitle("活动规则")
                .setMessage("每天签到一次，看完激励视频后积分立即到账。开通池塘 VIP 的期间不用看广告。连续签到奖励逐日增加，中断后从第一天重新计算，第 30 天有翻倍标记。\n\n制作一个小游戏：今天新建项目，或把小游戏上架到游戏页。\n发表社区内容文章：今天在社区发出一篇内容。\n邀请好友：今天有人使用你的邀请码加入。\n\n任务完成后点领取，同一项每天只能领一次。")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Guards run in order: a request already running, no snapshot yet (which also starts a
     * reload), and already signed today. VIP members send the sign request directly with the
     * literal vip as ad unit, and everyone else must watch a rewarded ad first.
     */
    public final void performSign() {
        if (signing) {
            showToast("正在签到");
            return;
        }
        if (home == null) {
            showToast("页面还在打开");
            loadHome();
            return;
        }
        if (home.isSigned()) {
            showToast("今天已经签过了");
            return;
        }
        if (home.getPond().isVip()) {
            signing = true;
            requestSign("vip");
            return;
        }
        signing = true;
        adRewarded = false;
        // signing stays true while the ad plays, so repeat taps only get the in-progress toast.
        GameAdHelper.showUnsettledRewardedAd(this, new RewardedAdCallback() {
            @Override
            public void onRewarded(String adUnitId) {
                runOnUiThread(() -> {
                    // Set before requestSign so a later close callback leaves signing for the
                    // request's completion to reset.
                    adRewarded = true;
                    requestSign(adUnitId);
                });
            }

            @Override
            public void onClosed() {
                runOnUiThread(() -> {
                    // Closing without a reward ends the attempt; after a reward the pending sign
                    // request resets signing instead.
                    if (!adRewarded) signing = false;
                });
            }

            @Override
            public void onFail(String message) {
                runOnUiThread(() -> {
                    signing = false;
                    showToast(message == null || message.isEmpty() ? "激励视频还没准备好" : message);
                });
            }
        });
    }

    /**
     * Sends the ad unit id that granted the reward, or vip, and on success reloads home so the
     * button and days show the signed state. The caller sets signing, and both outcomes reset it.
     */
    public final void requestSign(String adUnitId) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.signForumDaily(new Daily.Sign(adUnitId)), new ApiCallback<Daily.Result>() {
            @Override
            public void onSuccess(Daily.Result data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    signing = false;
                    // Falls back to the default success text when the server sends no result or an
                    // empty message.
                    showToast(data != null && !data.getMessage().isEmpty() ? data.getMessage() : "签到成功，积分已到账");
                    loadHome();
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> {
                    signing = false;
                    showToast(msg == null ? "签到失败" : msg);
                });
            }
        });
    }

    public final void claimTask(String taskKey) {
        // Shares the check-in busy flag, so a claim tapped during a check-in or another claim is
        // dropped without a message.
        if (signing) return;
        signing = true;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.claimForumDaily(new Daily.Claim(taskKey)), new ApiCallback<Daily.Result>() {
            @Override
            public void onSuccess(Daily.Result data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    signing = false;
                    showToast(data != null && !data.getMessage().isEmpty() ? data.getMessage() : "领取成功，积分已到账");
                    loadHome();
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> {
                    signing = false;
                    showToast(msg == null ? "领取失败" : msg);
                });
            }
        });
    }

    /**
     * invite opens the poster screen, game opens the projects tab and any other key the community
     * tab. The tab is passed through the static MainActivity.pendingTab before launching, and
     * CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and removes the
     * activities above it.
     */
    private void go(String taskKey) {
        if ("invite".equals(taskKey)) {
            startActivity(new Intent(this, InvitePosterActivity.class));
            return;
        }
        MainActivity.pendingTab = "game".equals(taskKey) ? "projects" : "community";
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
