/*
 * Shows the user's own works alongside a platform-wide ad revenue board, and reloads both with two
 * independent API calls each time the screen resumes. Each response is applied on the UI thread,
 * stores its data in the activity fields and sets a loaded flag. tryRender refreshes the header
 * figures at once but rebuilds the work list only after both flags are set. Each row is matched to
 * a board entry by findAdGame and can open the edit screen, a stats dialog built in code, or a
 * paid promotion flow that re-fetches everything after it succeeds.
 */
package com.zenrifen.chuangye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 开发者中心：渲染"我上传的"作品列表和全平台看板。
 */
public class DevCenterActivity extends BaseActivity {

    public TextView todayView, totalView, shareView, emptyView;
    public TextView todayViewsView, totalViewsView;
    public LinearLayout listLayout;
    public UploadHost uploadHost;

    /**
     * Holds only items whose isMine() is true, and each list response rebuilds it from empty, so
     * entries never pile up across fetches.
     */
    public final List<Game.Item> items = new ArrayList<>();
    /**
     * Null until the first board response arrives; every reader falls back to zeros or to no match
     * while it is null.
     */
    public Game.AdBoard adBoard;
    /**
     * Both success and failure callbacks set these flags, and fetchData does not clear them, so
     * after the first complete load every later response re-renders straight away.
     */
    public boolean listLoaded;
    public boolean adLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_center);

        todayView = findViewById(R.id.dev_today);
        totalView = findViewById(R.id.dev_total);
        todayViewsView = findViewById(R.id.dev_today_views);
        totalViewsView = findViewById(R.id.dev_total_views);
        shareView = findViewById(R.id.dev_share);
        emptyView = findViewById(R.id.dev_empty);
        listLayout = findViewById(R.id.dev_list);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        FragmentManager fm = getSupportFragmentManager();
        // The upload host is a fragment with no view, looked up by tag first so that a recreated
        // activity reuses the instance the fragment manager restored instead of adding a second
        // one.
        uploadHost = (UploadHost) fm.findFragmentByTag("dev-upload");
        if (uploadHost == null) {
            uploadHost = new UploadHost();
            // commitNow attaches the fragment synchronously, so it is already added before the
            // upload button can be clicked.
            fm.beginTransaction().add(uploadHost, "dev-upload").commitNow();
        }

        findViewById(R.id.btn_dev_upload).setOnClickListener(v ->
                ProjectActions.pickProjectForUpload(uploadHost, this::fetchData));
        findViewById(R.id.btn_dev_cashout).setOnClickListener(v ->
                startActivity(new Intent(this, CashWalletActivity.class)));
    }

    @Override
    public void onResume() { super.onResume(); fetchData(); }

    /**
     * Takes an amount already in yuan; callers divide fen by 100.0 first, e.g. 12345 fen becomes
     * "123.45".
     */
    public static String formatYuan(double yuan) {
        return String.format(Locale.CHINA, "%.2f", yuan);
    }

    /**
     * Converts fen to yuan itself and adds the currency sign, e.g. 505 fen gives "¥5.05";
     * Locale.CHINA keeps a dot as the decimal separator whatever the device locale.
     */
    public static String formatFen(long fen) {
        return String.format(Locale.CHINA, "¥%.2f", fen / 100.0);
    }

    /**
     * Both requests start without waiting on each other and can complete in either order, which is
     * why rendering waits on both loaded flags.
     */
    public final void fetchData() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);

        // 1) 全局看板
        ApiManager.enqueueCall(api.getGameAdBoard(), new ApiCallback() {
            @Override public void onSuccess(Object resultData, BaseResponse.Cursor cursor) {
                handleBoard((Game.AdBoard) resultData, cursor);
            }
            @Override public void onFailure(String errorMessage) {
                // A failed board request still counts as loaded so the list is not held back; the
                // previous adBoard, or null on the first load, is kept.
                runOnUiThread(() -> { adLoaded = true; tryRender(); });
            }
            private void handleBoard(Game.AdBoard resultData, BaseResponse.Cursor cursor) {
                // Field writes and view updates are posted to the UI thread, so they happen there
                // whichever thread the callback runs on.
                runOnUiThread(() -> {
                    adBoard = resultData;
                    adLoaded = true;
                    tryRender();
                });
            }
        });

        // 2) 作品列表（过滤"我上传的"用于显示作品级数据）
        ApiManager.enqueueCall(api.listGames(), new ApiCallback() {
            @Override public void onSuccess(Object resultData, BaseResponse.Cursor cursor) {
                handleList((Game.ListResult) resultData, cursor);
            }
            @Override public void onFailure(String errorMessage) {
                // On failure the previous items are kept and rendered again.
                runOnUiThread(() -> { listLoaded = true; tryRender(); });
            }
            private void handleList(Game.ListResult resultData, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    // Clearing before filtering means a null result or a null item list leaves the
                    // list empty instead of showing earlier works.
                    items.clear();
                    if (resultData != null && resultData.getItems() != null) {
                        for (Game.Item item : resultData.getItems()) {
                            // Null entries and works that are not the user's own are dropped here.
                            if (item != null && item.isMine()) items.add(item);
                        }
                    }
                    listLoaded = true;
                    tryRender();
                });
            }
        });
    }

    public final void tryRender() {
        // Stats are bound before the guard, so the header shows the board figures, or zeros, as
        // soon as they are known, even while the list is still loading.
        bindStats();
        if (!adLoaded || !listLoaded) return;
        // Rows are rebuilt from scratch on each render, so repeated renders do not duplicate them.
        listLayout.removeAllViews();
        List<Game.Item> show = new ArrayList<>(items);
        if (show.isEmpty()) {
            emptyView.setText(R.string.dev_center_empty);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Game.Item item : show) {
            View row = inflater.inflate(R.layout.item_dev_game, listLayout, false);
            // Each row looks up its board entry; null means no match, and the row then shows the
            // no-ad text.
            bindItem(row, item, findAdGame(item));
            listLayout.addView(row);
        }
    }

    public final void bindStats() {
        // With no board, every figure shows as zero instead of keeping older text.
        long todayFen = adBoard == null ? 0L : adBoard.getTodayFen();
        long totalFen = adBoard == null ? 0L : adBoard.getTotalFen();
        long todayViews = adBoard == null ? 0L : adBoard.getTodayViews();
        long totalViews = adBoard == null ? 0L : adBoard.getTotalViews();
        // Board amounts arrive in fen, e.g. a todayFen of 250 is shown as "2.50".
        todayView.setText(formatYuan(todayFen / 100.0));
        totalView.setText(formatYuan(totalFen / 100.0));
        todayViewsView.setText(String.valueOf(todayViews));
        totalViewsView.setText(String.valueOf(totalViews));
        // 「分成」一栏隐藏
        if (shareView != null) shareView.setVisibility(View.GONE);
    }

    public final void bindItem(View row, Game.Item item, @Nullable Game.AdGame adGame) {
        TextView nameView = row.findViewById(R.id.dev_name);
        TextView metaView = row.findViewById(R.id.dev_meta);
        TextView adView = row.findViewById(R.id.dev_ad);
        TextView editView = row.findViewById(R.id.dev_edit);
        TextView boardView = row.findViewById(R.id.dev_board);
        TextView promoteView = row.findViewById(R.id.dev_promote);
        FrameLayout iconBox = row.findViewById(R.id.dev_icon_box);

        // An empty name is replaced by a fixed placeholder title.
        nameView.setText(item.getName().isEmpty() ? "未命名作品" : item.getName());
        String tagLine = item.tagLine();
        String playLine = getString(R.string.dev_center_play_line, item.getPlayCount());
        // The separator is added only when the tag line is not empty.
        metaView.setText(tagLine.isEmpty() ? playLine : (tagLine + " · " + playLine));
        // Ad figures appear only when the matched entry has at least one impression or some
        // revenue; an entry with both at zero reads the same as no match.
        if (adGame != null && (adGame.getImpressions() > 0 || adGame.getFen() > 0)) {
            adView.setText(getString(R.string.dev_center_ad_line, adGame.getImpressions(),
                    formatFen(adGame.getFen())));
        } else {
            adView.setText(R.string.dev_center_no_ad);
        }
        clipRoundCorners(iconBox);
        ImageView icon = row.findViewById(R.id.dev_icon);
        TextView letter = row.findViewById(R.id.dev_letter);
        // Prefers the icon URL and falls back to the cover URL; the last argument tells the loader
        // whether either image exists at all.
        ImageLoader.loadImageOrPlaceholder(icon, letter, item.getName(),
                item.hasIcon() ? item.getIconUrl() : item.getCoverUrl(),
                item.hasIcon() || item.hasCover());
        View.OnClickListener openEdit = v -> {
            // Works without a project id cannot be opened for editing, so the listener does
            // nothing for them.
            if (item.getProjectId().isEmpty()) return;
            GameEditActivity.launch(this, item.getProjectId(), item.getAppId(),
                    item.getName());
        };
        // The edit label is hidden for such works, and the row itself gets no click listener
        // further down.
        editView.setVisibility(item.getProjectId().isEmpty() ? View.GONE : View.VISIBLE);
        editView.setOnClickListener(openEdit);
        boardView.setOnClickListener(v -> showBoardDialog(item, adGame));
        if (item.isPromoted()) {
            // Remaining promotion time is floored to whole minutes with a minimum of 1, e.g.
            // 150,000 ms left gives 2, while 20,000 ms left or an end time already passed gives 1.
            long minutes = Math.max(1L, (item.getPromoteUntil() - System.currentTimeMillis()) / 60_000L);
            promoteView.setText("推广中 · 剩余 " + minutes + " 分钟");
        } else {
            promoteView.setText("推广  5元置顶1小时");
        }
        promoteView.setOnClickListener(v -> showPromoteDialog(item));
        row.setOnClickListener(item.getProjectId().isEmpty() ? null : openEdit);
    }

    /**
     * 先按项目 id 和 appId 精确匹配，找不到时退回第一个同名项。
     */
    @Nullable
    public final Game.AdGame findAdGame(Game.Item item) {
        if (adBoard == null || adBoard.getGames() == null) return null;
        // Only the first name match is remembered, and the scan keeps going in case a later entry
        // matches by id.
        Game.AdGame byName = null;
        List<Game.AdGame> games = adBoard.getGames();
        for (Game.AdGame game : games) {
            if (game == null) continue;
            // An id match needs a non-empty project id plus an equal project id and app id; e.g. a
            // work with project p1 and app a1 skips an entry p1/a2 here, but can still take it as
            // the name fallback if the names are equal.
            if (!item.getProjectId().isEmpty() && item.getProjectId().equals(game.getProjectId())
                    && item.getAppId().equals(game.getAppId())) {
                return game;
            }
            if (byName == null && !item.getName().isEmpty() && item.getName().equals(game.getName())) byName = game;
        }
        return byName;
    }

    /**
     * Builds the per-work stats card entirely in code; every figure falls back to zero when no
     * board entry was matched.
     */
    public final void showBoardDialog(Game.Item item, @Nullable Game.AdGame adGame) {
        Dialog dialog = new Dialog(this);
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(20), dp(18), dp(20), dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dp(18));
        card.setBackground(bg);

        TextView title = new TextView(this);
        title.setText(R.string.dev_center_board);
        title.setTextColor(0xFF1A1A1A);
        title.setTextSize(17f);
        title.setTypeface(null, Typeface.BOLD);
        TextView name = new TextView(this);
        name.setText(item.getName().isEmpty() ? "未命名作品" : item.getName());
        name.setTextColor(0xFF5C6370);
        name.setTextSize(13f);
        name.setPadding(0, dp(4), 0, dp(14));
        card.addView(title);
        card.addView(name);

        long impressions = adGame == null ? 0L : adGame.getImpressions();
        long clicks = adGame == null ? 0L : adGame.getClicks();
        long fen = adGame == null ? 0L : adGame.getFen();
        // Three rows, each holding two equal-width stat cards: plays and impressions, clicks and
        // CTR, revenue and eCPM.
        LinearLayout row1 = makeRow(makeStatCard(R.string.dev_center_board_play,
                String.valueOf(item.getPlayCount()), 0xFF1C2B27), makeStatCard(R.string.dev_center_board_impr,
                String.valueOf(impressions), 0xFF14C4CE));
        card.addView(row1);
        LinearLayout row2 = makeRow(makeStatCard(R.string.dev_center_board_click,
                String.valueOf(clicks), 0xFFFF7A45),
                makeStatCard(R.string.dev_center_board_ctr,
                        String.format(Locale.CHINA, "%.2f%%", adGame == null ? 0D : adGame.getCtr()), 0xFF5B6CFF));
        card.addView(row2);
        LinearLayout row3 = makeRow(makeStatCard(R.string.dev_center_board_revenue,
                formatFen(fen), 0xFF0F9F6E),
                makeStatCard(R.string.dev_center_board_ecpm,
                        String.format(Locale.CHINA, "%.2f", adGame == null ? 0D : adGame.getEcpm()), 0xFFD946A6));
        card.addView(row3);

        TextView close = new TextView(this);
        close.setText("知道了");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(0xFFFFFFFF);
        close.setTextSize(14f);
        close.setTypeface(null, Typeface.BOLD);
        GradientDrawable btn = new GradientDrawable();
        btn.setColor(0xFF0F9F6E);
        btn.setCornerRadius(dp(18));
        close.setBackground(btn);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(40));
        closeParams.topMargin = dp(8);
        close.setLayoutParams(closeParams);
        card.addView(close);

        dialog.setContentView(card);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the card's rounded white drawable set the
            // visible shape of the dialog.
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            // Width is 86% of the screen width, truncated to whole pixels, e.g. 1080 px gives 928.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.86),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Zero width with weight 1 on both children splits the row into two equal halves; only the
     * right child gets the 8 dp gap between them.
     */
    public final LinearLayout makeRow(View left, View right) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        leftParams.topMargin = dp(8);
        left.setLayoutParams(leftParams);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        rightParams.topMargin = dp(8);
        rightParams.leftMargin = dp(8);
        right.setLayoutParams(rightParams);
        row.addView(left);
        row.addView(right);
        return row;
    }

    public final LinearLayout makeStatCard(int labelRes, String value, int color) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(12), dp(10), dp(12), dp(10));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF4F7F6);
        bg.setCornerRadius(dp(12));
        card.setBackground(bg);
        TextView label = new TextView(this);
        label.setText(labelRes);
        label.setTextColor(0xFF8A9891);
        label.setTextSize(12f);
        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextColor(color);
        valueView.setTextSize(18f);
        valueView.setTypeface(null, Typeface.BOLD);
        valueView.setPadding(0, dp(4), 0, 0);
        card.addView(label);
        card.addView(valueView);
        return card;
    }

    public final void clipRoundCorners(@NonNull FrameLayout box) {
        // The outline is computed from the view's current size each time it is requested, so the
        // 12 dp radius fits whatever size the icon box is laid out at.
        box.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                float density = view.getResources().getDisplayMetrics().density;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 12f * density);
            }
        });
        // Without clipToOutline the outline would only shape the shadow and would not clip the
        // children.
        box.setClipToOutline(true);
    }

    /**
     * 推广是付费动作：先确认。
     */
    public final void showPromoteDialog(Game.Item item) {
        // An empty name is replaced by a generic phrase; otherwise displayName is used.
        String name = item.getName().isEmpty() ? "这款作品" : item.displayName();
        // An already promoted work gets a message saying that paying again extends the top slot by
        // another hour.
        String msg = item.isPromoted() ? "现在还在置顶，再付一次会再延长 1 小时。" : "置顶持续 1 小时。";
        new AlertDialog.Builder(this)
                .setTitle("推广")
                .setMessage("花 5 元余额，把「" + name + "」放到编辑推荐最前面。" + msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("支付 5 元", (d, w) -> promote(item))
                .show();
    }

    /**
     * Sends the work's project id and app id; on success it shows a toast and calls fetchData so
     * the promotion label and figures reload.
     */
    public final void promote(Game.Item item) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.promoteGame(
                new Game.PromoteRequest(item.getProjectId(), item.getAppId())), new ApiCallback() {
            @Override public void onSuccess(Object resultData, BaseResponse.Cursor cursor) {
                handlePromote((Game.PromoteResult) resultData, cursor);
            }

            @Override public void onFailure(String errorMessage) {
                runOnUiThread(() -> Toast.makeText(DevCenterActivity.this,
                        errorMessage == null || errorMessage.isEmpty() ? "推广没有完成" : errorMessage,
                        Toast.LENGTH_SHORT).show());
            }

            private void handlePromote(Game.PromoteResult resultData, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    Toast.makeText(DevCenterActivity.this, "已置顶 1 小时", Toast.LENGTH_SHORT).show();
                    fetchData();
                });
            }
        });
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel, e.g. at density 2.75, dp(18) =
     * round(49.5) = 50.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Empty fragment whose only use is to be passed to the upload picker.
     */
    public static class UploadHost extends Fragment {}
}
