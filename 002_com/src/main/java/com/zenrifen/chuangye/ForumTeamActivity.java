/*
 * Shows the signed-in user's name, avatar and invite code, read from UserInfoStore, together with
 * team and reward figures fetched from the server. The team field starts as an empty Forum.Team so
 * that render can run in onCreate before any data arrives. Each onResume rebinds the user and
 * requests the team again. The callback replaces team on the UI thread and re-renders. Buttons
 * copy the invite code, open the invite poster, or start the team-manage and wallet-log screens.
 */
package com.zenrifen.chuangye;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Forum;
import com.zenrifen.chuangye.net.model.UserInfo;

import java.util.Locale;

import network.ApiService;
import app.network.RetrofitClient;

public class ForumTeamActivity extends BaseActivity {
    /**
     * Never null: it starts empty and is replaced only with non-null values from loadTeam.
     */
    public Forum.Team team = new Forum.Team();

    /**
     * Starts the screen with no extras, so the boolean argument has no effect on what it shows.
     */
    public static void launch(android.content.Context ctx, boolean team) {
        ctx.startActivity(new android.content.Intent(ctx, ForumTeamActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_team);
        findViewById(R.id.btn_back).setOnClickListener(this::goBack);
        findViewById(R.id.team_code).setOnClickListener(this::copyInviteCode);
        findViewById(R.id.team_manage).setOnClickListener(this::openTeamManage);
        findViewById(R.id.team_invite).setOnClickListener(this::openInvitePoster);
        findViewById(R.id.team_detail).setOnClickListener(this::openWalletLog);
        bindUser();
        // This first render shows the empty team; the actual fetch happens in onResume, which
        // follows onCreate and also runs on every return to the screen.
        render();
    }

    @Override public void onResume() {
        super.onResume();
        bindUser();
        loadTeam();
    }

    private void goBack(View v) { finish(); }
    private void copyInviteCode(View v) { copyInviteCode(); }
    private void openTeamManage(View v) { startActivity(new android.content.Intent(this, TeamManageActivity.class)); }
    private void openInvitePoster(View v) { openInvitePoster(); }
    private void openWalletLog(View v) { startActivity(new android.content.Intent(this, WalletLogActivity.class)); }

    private void loadTeam() {
        ApiCallback callback = new ApiCallback() {
            

            public void deliverTeam(Forum.Team data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    // A null payload becomes an empty team, so render shows zeros instead of
                    // failing. Assigning inside the runnable keeps every write to team on the UI
                    // thread.
                    team = data == null ? new Forum.Team() : data;
                    render();
                });
            }

            @Override
            public void onFailure(String message) {
                // An empty or null message falls back to a fixed text.
                runOnUiThread(() ->
                        Toast.makeText(ForumTeamActivity.this,
                                TextUtils.isEmpty(message) ? "团队没加载出来" : message,
                                Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                deliverTeam((Forum.Team) data, cursor);
            }
        };
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).getForumTeam(), callback);
    }

    public final void bindUser() {
        UserInfo u = UserInfoStore.getUserInfo();
        // A missing user or missing fields fall back to a default name and empty code and avatar.
        // An empty avatar never starts with "http", so the last argument is false.
        String name = u == null || TextUtils.isEmpty(u.getNickname()) ? "玩家" : u.getNickname();
        String code = u == null || u.getInviteCode() == null ? "" : u.getInviteCode();
        String avatar = u == null || u.getAvatar() == null ? "" : u.getAvatar();
        ((TextView) findViewById(R.id.team_name)).setText(name);
        ((TextView) findViewById(R.id.team_code)).setText(code.isEmpty() ? "邀请码 --" : "邀请码 " + code);
        ImageLoader.loadImageOrPlaceholder(
                findViewById(R.id.team_avatar),
                findViewById(R.id.team_letter),
                name,
                avatar,
                avatar.startsWith("http"));
        // Clips the avatar's parent to an oval when the parent is a View, otherwise the avatar
        // itself.
        clipToCircle(findViewById(R.id.team_avatar).getParent() instanceof View
                ? (View) findViewById(R.id.team_avatar).getParent()
                : findViewById(R.id.team_avatar));
    }

    public final void render() {
        // Both totals add the two levels, e.g. valid1 3 and valid2 2 show 5. The sum of level1 and
        // level2 fills team_sum.
        long valid = team.getValid1() + team.getValid2();
        long invite = team.getLevel1() + team.getLevel2();
        ((TextView) findViewById(R.id.team_valid)).setText(String.valueOf(valid));
        ((TextView) findViewById(R.id.team_active)).setText("今日活跃 " + team.getActiveToday());
        ((TextView) findViewById(R.id.team_yesterday)).setText("+" + team.getYesterdayInvite());
        ((TextView) findViewById(R.id.team_today)).setText("+" + team.getTodayInvite());
        ((TextView) findViewById(R.id.team_sum)).setText("+" + invite);
        ((TextView) findViewById(R.id.team_hidden)).setText(team.getHidden());
        ((TextView) findViewById(R.id.team_point_num)).setText(formatCount(team.getPoints()));
        ((TextView) findViewById(R.id.team_cash)).setText("¥" + team.getCash());
        ((TextView) findViewById(R.id.team_fish)).setText(formatCount(team.getFish()));

        // Progress toward a 10000-point mark, capped at 100: 2500 points gives 25, and 15000 gives
        // 150, capped to 100. The integer division drops remainders, so 99 points gives 0.
        int percent = (int) Math.min(100, team.getPoints() * 100L / 10000L);
        ((TextView) findViewById(R.id.team_percent)).setText(percent + "%");
        // True if any of the four rewards is non-zero. Hidden and cash are strings, so they are
        // compared with the exact texts "0" and "0.00".
        boolean hasReward = team.getPoints() > 0 || team.getFish() > 0
                || !"0".equals(team.getHidden()) || !"0.00".equals(team.getCash());
        ((TextView) findViewById(R.id.team_state)).setText(team.getPoints() >= 10000 ? "已到账" : "积累中");
        ((TextView) findViewById(R.id.team_chest_note))
                .setText(hasReward ? "四种奖励直接到账，可在奖励明细里查看" : "暂无邀请奖励");
        ((TextView) findViewById(R.id.team_rules)).setText(
                "· 直推好友完成开通、购买或签到，你获得其积分收益的 10%。\n"
                        + "· 间推好友完成这些任务，你获得 5% 团队奖励。\n"
                        + "· 好友捞起小鱼时，直推拿 10% 金币，间推拿 5% 金币。\n"
                        + "· 好友玩板块游戏掉落隐藏积分时，直推拿 10%，间推拿 5%，记进各自的隐藏积分。\n"
                        + "· 好友用邀请码注册，你另外获得 " + team.getReward() + " 积分。奖励直接到账。");
        // Posting defers the resize until after layout, because before layout getWidth returns 0
        // and the bar would get zero width.
        findViewById(R.id.team_track).post(() -> setWidthPercent(findViewById(R.id.team_track), percent, findViewById(R.id.team_progress)));
    }

    /**
     * Values below 10000 print as plain digits; larger ones print in units of 万 with one decimal,
     * e.g. 12345 gives 1.2345, shown as "1.2万". Locale.CHINA fixes the decimal separator.
     */
    public final String formatCount(long number) {
        if (number < 10000) return String.valueOf(number);
        return String.format(Locale.CHINA, "%.1f万", number / 10000.0);
    }

    public final void clipToCircle(View v) {
        // The outline is rebuilt from the view's current size, so the oval follows later size
        // changes.
        v.setOutlineProvider(new ViewOutlineProvider() {
            @Override public void getOutline(View view, android.graphics.Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        v.setClipToOutline(true);
    }

    /**
     * Integer arithmetic truncates the result: a 333 px parent at 25 percent gives 8325 / 100 = 83
     * px. The child must already have layout params.
     */
    public static void setWidthPercent(View parent, int percent, View child) {
        int width = parent.getWidth() * percent / 100;
        android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
        lp.width = width;
        child.setLayoutParams(lp);
    }

    /**
     * Reads the store again instead of the displayed text, so it uses the current code. An empty
     * or null code only shows a toast.
     */
    public final void copyInviteCode() {
        UserInfo u = UserInfoStore.getUserInfo();
        String code = u == null ? "" : u.getInviteCode();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "还没有邀请码", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("invite", code));
        Toast.makeText(this, "邀请码已复制", Toast.LENGTH_SHORT).show();
    }

    public final void openInvitePoster() {
        UserInfo u = UserInfoStore.getUserInfo();
        String code = u == null ? "" : u.getInviteCode();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "还没有邀请码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(this, InvitePosterActivity.class);
        // The poster screen receives the code under the "invite_code" key.
        i.putExtra("invite_code", code);
        startActivity(i);
    }
}
