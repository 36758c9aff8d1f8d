/*
 * Builds two screens entirely in code: a drama list panel with search, category chips, quick
 * filters, a continue-watching card and a two-column card grid, and an equity panel of static
 * cards that one network call refreshes. The list panel keeps mode, category, keyword, page and a
 * request counter. Every filter action updates those fields and then calls reload, which bumps the
 * counter, resets paging, clears the grid and requests dramas, history and, only while the chip
 * row is empty, categories. SDK callbacks switch to the UI thread and drop drama results whose
 * counter no longer matches. On success the equity request overwrites the share number and the
 * daily claim line; on failure the defaults stay.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.DramaEquity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 短剧列表 UI 构造：纯代码 View 树，无 XML 依赖。
 */
@SuppressWarnings("deprecation")
public abstract class DramaViews {

    /**
     * Callbacks out of both panels: onDramaSelected fires from the history card and from each grid
     * card with that card's drama, and onWatchRequested fires from the equity panel's watch
     * button.
     */
    public interface DramaPanelListener {
        void onDramaSelected(DJXDrama drama);
        void onWatchRequested();
    }

    // ===== 工具方法 =====

    public static int dp(Activity a, int v) {
        // Short alias used throughout; densityPixels rounds the scaled value to the nearest pixel.
        return densityPixels(a, v);
    }

    public static TextView label(Activity a, String text, int sp, int color, boolean bold) {
        // Size is in sp; bold switches to the default bold typeface, see newTextView.
        return newTextView(a, text, sp, color, bold);
    }

    public static String title(String s) {
        // Falls back to a fixed placeholder when the title is null or empty.
        return titleOrDefault(s);
    }

    public static String heat(int n) {
        return heatText(n);
    }

    public static LinearLayout vbox(Activity a) {
        return createVerticalLayout(a);
    }

    public static LinearLayout hbox(Activity a) {
        return createHorizontalLayout(a);
    }

    public static GradientDrawable round(int color, int r) {
        // Radius is in pixels here, unlike createStrokedBackground which takes dp, so callers pass
        // dp(...) results.
        return createRoundedDrawable(color, r);
    }

    public static ImageView cover(Activity a, int w, int h) {
        // Width and height are pixels and become layout params on the image itself.
        return createCoverImage(a, w, h);
    }

    public static void bindClockProgress(TextView v, int today, int cap) {
        // Clamps its inputs before formatting; see fillClockProgress.
        fillClockProgress(v, today, cap);
    }

    // ===== 入口 1：短剧列表面板 =====

    public static View createDramaPanel(Activity a, DramaPanelListener listener) {
        // reload runs before the root is returned, so the first page, the history card and the
        // category chips start loading at once. The panel object stays reachable only through the
        // listeners its views hold.
        DramaListPanel p = new DramaListPanel(a, listener);
        p.reload();
        return p.root;
    }

    // ===== 入口 2：看剧赚股权面板 =====

    public static View createEquityPanel(Activity a, DramaPanelListener listener) {
        // White card fill and the gold border shared by the two top cards and the feature tiles.
        int C_CARD = 0xFFFFFFFF;
        int C_BORDER = 0xFFE7D3A4;

        ScrollView root = new ScrollView(a);
        // Fill-viewport lets the gradient column stretch to at least the screen height when
        // content is short.
        root.setFillViewport(true);
        GradientDrawable rootBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFFFFFBF6, 0xFFFFF1DE});
        root.setBackground(rootBg);

        LinearLayout col = vbox(a);
        root.addView(col, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // 顶部 appBar：[品牌] ... [我的股权 ›]
        {
            int pad = dp(a, 16);
            LinearLayout bar = hbox(a);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setPadding(pad, dp(a, 10), pad, dp(a, 6));

            ImageView paw = new ImageView(a);
            paw.setImageResource(R.drawable.drama_equity_paw);
            paw.setScaleType(ImageView.ScaleType.FIT_CENTER);
            bar.addView(paw, new LinearLayout.LayoutParams(dp(a, 28), dp(a, 28)));

            TextView brand = label(a, "DemoBrand", 18, 0xFF3D2918, true);
            brand.setPadding(dp(a, 8), 0, 0, 0);
            bar.addView(brand);

            // 中间撑开
            View spacer = new View(a);
            // Zero width with weight 1 takes all leftover width, which pushes the pill to the
            // right edge.
            bar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1));

            TextView pill = label(a, "我的股权  ›", 13, 0xFF6B5340, true);
            pill.setBackground(createStrokedBackground(a, C_CARD, 0xFFF0E2C8, 16));
            pill.setPadding(dp(a, 12), dp(a, 6), dp(a, 12), dp(a, 6));
            bar.addView(pill);

            col.addView(bar);
        }

        // 顶部插画 banner
        {
            ImageView banner = new ImageView(a);
            banner.setImageResource(R.drawable.drama_equity_hero);
            // With full width and wrap-content height, adjusting view bounds makes the height
            // follow the drawable's aspect ratio.
            banner.setAdjustViewBounds(true);
            banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
            banner.setContentDescription("看剧赚股权");
            LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            blp.topMargin = dp(a, 2);
            blp.leftMargin = dp(a, 6);
            blp.rightMargin = dp(a, 6);
            col.addView(banner, blp);
        }

        // 内容区（左右各留 16dp padding）
        LinearLayout body = vbox(a);
        body.setPadding(dp(a, 16), 0, dp(a, 16), dp(a, 8));
        col.addView(body);

        // 标题 "看剧赚股权 ✦"
        {
            LinearLayout tr = hbox(a);
            tr.setGravity(Gravity.CENTER_VERTICAL);
            TextView t = label(a, "看剧赚股权", 26, 0xFF3A2410, true);
            tr.addView(t);
            TextView star = label(a, "  ✦", 16, 0xFFE0A020, true);
            tr.addView(star);
            body.addView(tr);
        }

        // 副标题
        TextView sub = label(a, "看短剧，拿股份，参与平台共建与分红！", 13, 0xFF8A6A45, false);
        sub.setPadding(0, dp(a, 4), 0, 0);
        body.addView(sub);

        // 上方：股权卡 + 成长卡（横排）
        LinearLayout row = hbox(a);

        // 左：股权卡（图标 + 大数字 + 说明）
        LinearLayout equityCard = vbox(a);
        equityCard.setBackground(createStrokedBackground(a, 0xFFFFFBF6, C_BORDER, 16));
        equityCard.setPadding(dp(a, 12), dp(a, 12), dp(a, 8), dp(a, 12));

        // 第一行：play_icon + 大数字
        LinearLayout eqTop = hbox(a);
        eqTop.setGravity(Gravity.CENTER_VERTICAL);
        ImageView eqPlay = new ImageView(a);
        eqPlay.setImageResource(R.drawable.drama_equity_play);
        eqPlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        eqTop.addView(eqPlay, new LinearLayout.LayoutParams(dp(a, 22), dp(a, 22)));

        // Placeholder that stays until the equity request succeeds; this view is captured by that
        // callback.
        TextView eqBig = label(a, "0.0", 24, 0xFFF08A12, true);
        eqBig.setPadding(dp(a, 6), 0, 0, 0);
        eqTop.addView(eqBig);
        equityCard.addView(eqTop);

        // 第二行：我的股权 ≈ 1股权=8.8元
        LinearLayout eqSub = hbox(a);
        eqSub.setGravity(Gravity.CENTER_VERTICAL);
        // 28dp left padding equals the 22dp icon plus the 6dp gap before the number, so the
        // caption starts under the number, not under the icon.
        eqSub.setPadding(dp(a, 28), dp(a, 2), 0, 0);
        TextView eqType = label(a, "我的股权", 12, 0xFF9A8B78, false);
        eqSub.addView(eqType);
        TextView eqEq = label(a, "  ≈ 1股权=8.8元", 11, 0xFFE08A2A, true);
        eqSub.addView(eqEq);
        equityCard.addView(eqSub);

        // 右：成长卡（图标 + 标题 + 说明）
        LinearLayout progCard = vbox(a);
        progCard.setBackground(createStrokedBackground(a, 0xFFFFFBF6, C_BORDER, 16));
        progCard.setPadding(dp(a, 12), dp(a, 12), dp(a, 8), dp(a, 12));

        LinearLayout progTop = hbox(a);
        progTop.setGravity(Gravity.CENTER_VERTICAL);
        ImageView progIcon = new ImageView(a);
        progIcon.setImageResource(R.drawable.drama_equity_chart);
        progIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        progTop.addView(progIcon, new LinearLayout.LayoutParams(dp(a, 22), dp(a, 22)));

        TextView progTitle = label(a, "与平台共同成长", 13, 0xFF3A2A1A, true);
        // Zero width with weight 1 lets the title take the width left after the icon, wrapping to
        // at most two lines.
        LinearLayout.LayoutParams ptLp = new LinearLayout.LayoutParams(0, -2, 1);
        ptLp.leftMargin = dp(a, 6);
        progTitle.setMaxLines(2);
        progTop.addView(progTitle, ptLp);
        progCard.addView(progTop);

        TextView progSub = label(a, "共享未来收益", 12, 0xFFF08A12, true);
        // Same 22dp + 6dp offset as the equity caption, so both cards align their second lines.
        progSub.setPadding(dp(a, 28), dp(a, 4), 0, 0);
        progCard.addView(progSub);

        // 双卡按权重横排（1.15 : 1）
        LinearLayout.LayoutParams eqLp = new LinearLayout.LayoutParams(
                0, -2, 1.15f);
        // Both cards have zero width, so the leftover width is split by weight: 1.15/2.15 ≈ 53% to
        // the equity card and ≈ 47% to the growth card, each giving 6dp of margin toward the gap.
        eqLp.rightMargin = dp(a, 6);
        LinearLayout.LayoutParams pcLp = new LinearLayout.LayoutParams(
                0, -2, 1.0f);
        pcLp.leftMargin = dp(a, 6);
        row.addView(equityCard, eqLp);
        row.addView(progCard, pcLp);

        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = dp(a, 14);
        body.addView(row, rowLp);

        // 今日领取次数（数据加载后刷新）
        TextView ring = label(a, "", 14, 0xFF5C4A3A, false);
        ring.setGravity(Gravity.CENTER);
        ring.setPadding(0, dp(a, 14), 0, 0);
        // Shows 0 / 20 at once, so the line is never blank while the request runs.
        fillClockProgress(ring, 0, 20);
        body.addView(ring);

        // 计时提示
        TextView hint = label(a, "看剧每满 3 分钟领 0.1 股权，每天最多 20 次。和看剧时右上角红包倒计时是同一次数。", 12, 0xFF8C7B68, false);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(dp(a, 6), dp(a, 6), dp(a, 6), 0);
        hint.setLineSpacing(dp(a, 3), 1.0f);
        body.addView(hint);

        // 三格小入口：观看短剧 / 获得股权 / 分享分红
        {
            // Three equal-weight tiles. The first two carry an 8dp right margin and the last none,
            // so gaps fall only between tiles.
            LinearLayout grid3 = hbox(a);
            grid3.addView(newFeatureTile(a, R.drawable.drama_equity_play, "观看短剧", "轻松娱乐"),
                    createTileLayoutParams(a, true));
            grid3.addView(newFeatureTile(a, R.drawable.drama_equity_chart, "获得股权", "参与建设"),
                    createTileLayoutParams(a, true));
            grid3.addView(newFeatureTile(a, R.drawable.drama_equity_gift, "分享分红", "共赢未来"),
                    createTileLayoutParams(a, false));
            LinearLayout.LayoutParams gLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gLp.topMargin = dp(a, 14);
            body.addView(grid3, gLp);
        }

        // 「去看剧」大按钮
        {
            LinearLayout btn = hbox(a);
            btn.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{0xFFFF9A2A, 0xFFFF6A12});
            bg.setCornerRadius(dp(a, 24));
            btn.setBackground(bg);

            TextView playText = label(a, "▶", 13, 0xFFFFFFFF, true);
            playText.setPadding(0, 0, dp(a, 6), 0);
            btn.addView(playText);

            TextView btnText = label(a, "去看剧", 16, 0xFFFFFFFF, true);
            btn.addView(btnText);

            LinearLayout.LayoutParams bLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(a, 48));
            bLp.topMargin = dp(a, 16);
            body.addView(btn, bLp);
            // The panel does not navigate itself; the click is handed to the listener's
            // onWatchRequested.
            btn.setOnClickListener(v -> onWatchButtonClicked(listener, v));
        }

        // 底部引导语 + 猫图
        {
            LinearLayout banner = hbox(a);
            banner.setGravity(Gravity.CENTER_VERTICAL);

            TextView quote = label(a, "看剧不止于娱乐\n更是投资未来的机会！", 16, 0xFFC4A15A, true);
            // Replaces the plain bold set by label with bold italic.
            quote.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
            quote.setLineSpacing(dp(a, 2), 1.0f);
            // Quote takes the width left beside the fixed 128×148dp image.
            LinearLayout.LayoutParams qLp = new LinearLayout.LayoutParams(0, -2, 1);
            banner.addView(quote, qLp);

            ImageView cat = new ImageView(a);
            cat.setImageResource(R.drawable.drama_equity_cat);
            cat.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cat.setContentDescription("看剧猫");
            LinearLayout.LayoutParams cLp = new LinearLayout.LayoutParams(
                    dp(a, 128), dp(a, 148));
            banner.addView(cat, cLp);

            LinearLayout.LayoutParams bLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bLp.topMargin = dp(a, 6);
            body.addView(banner, bLp);
        }

        // 拉取股权数据；失败时保留默认显示
        ApiService apiService = RetrofitClient.getInstance().createService(ApiService.class);
        // The call is queued asynchronously. The views it updates are final locals captured by the
        // anonymous callback, so they stay referenced until it completes.
        ApiManager.enqueueCall(apiService.getDramaEquity(), new ApiCallback() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                // The payload is cast to DramaEquity, so this endpoint's data must be of that
                // type.
                onEquityLoaded((DramaEquity) data, cursor);
            }

            public void onEquityLoaded(DramaEquity d, BaseResponse.Cursor cursor) {
                // 主线程刷新
                if (d == null) return;
                // Updates are posted to the UI thread because the callback thread is not assumed.
                // Shares are shown with one decimal, matching the "0.0" placeholder.
                a.runOnUiThread(() -> {
                    eqBig.setText(String.format(Locale.CHINA, "%.1f", d.getShares()));
                    // Server values go through the same clamping as the initial 0 / 20.
                    bindClockProgress(ring, d.getClockToday(), d.getClockCap());
                });
            }

            @Override
            public void onFailure(String msg) {
                // 留本地默认值
            }
        });

        return root;
    }

    /**
     * Writes "今天已领 t / c 次" with only the count part orange and bold. A negative today becomes 0
     * and a cap of zero or less becomes 20. For example, today 3 and cap 0 give numPart "3 / 20"
     * (6 characters), so both spans cover indices 5 to 11.
     */
    public static void fillClockProgress(TextView v, int today, int cap) {
        int t = today < 0 ? 0 : today;
        int c = cap <= 0 ? 20 : cap;
        String numPart = t + " / " + c;
        SpannableString sp = new SpannableString("今天已领 " + numPart + " 次");
        // 高亮数字段：紧跟在 "今天已领 "（5 个字符）之后，橙色 + 粗体
        sp.setSpan(new ForegroundColorSpan(0xFFF08A12),
                5, numPart.length() + 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the colour span; exclusive-exclusive keeps the styling from spreading to
        // text inserted at either edge.
        sp.setSpan(new StyleSpan(Typeface.BOLD),
                5, numPart.length() + 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(sp);
    }

    /**
     * Zero width with weight 1 so the tiles share the row equally; rightGap adds the 8dp
     * separator.
     */
    public static LinearLayout.LayoutParams createTileLayoutParams(Activity a, boolean rightGap) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1);
        if (rightGap) lp.rightMargin = dp(a, 8);
        return lp;
    }

    /**
     * The clicked view is unused; only the listener is called.
     */
    public static void onWatchButtonClicked(DramaPanelListener listener, View v) {
        listener.onWatchRequested();
    }

    /**
     * Values of 10000 and up are shown in units of ten thousand with no decimals, e.g. 16000 → 1.6
     * → "2万热度". Values from 1 to 9999 print as is, e.g. 9999 → "9999热度". Zero or negative return
     * an empty string, which createDramaCard treats as no badge.
     */
    public static String heatText(int n) {
        if (n >= 10000) return String.format(Locale.CHINA, "%.0f万热度", n / 10000.0);
        if (n > 0) return n + "热度";
        return "";
    }

    /**
     * Builds one centred tile with a 32dp icon, bold title and grey subtitle; the caller supplies
     * the layout params.
     */
    public static LinearLayout newFeatureTile(Activity a, int iconRes, String title, String sub) {
        LinearLayout col = vbox(a);
        col.setGravity(Gravity.CENTER_HORIZONTAL);
        // 描边 + 圆角 16dp：与股权/成长卡一致
        col.setBackground(createStrokedBackground(a, 0xFFFFFBF6, 0xFFE7D3A4, 16));
        col.setPadding(dp(a, 4), dp(a, 12), dp(a, 4), dp(a, 12));

        ImageView icon = new ImageView(a);
        icon.setImageResource(iconRes);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        col.addView(icon, new LinearLayout.LayoutParams(dp(a, 32), dp(a, 32)));

        TextView t = label(a, title, 13, 0xFF3A2A1A, true);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, dp(a, 8), 0, 0);
        col.addView(t);

        TextView s = label(a, sub, 11, 0xFF9A8B78, false);
        s.setGravity(Gravity.CENTER);
        s.setPadding(0, dp(a, 2), 0, 0);
        col.addView(s);
        return col;
    }

    // ===== 内部 DramaListPanel =====

    public static final class DramaListPanel {
        public final Activity activity;
        public final DramaPanelListener listener;
        /**
         * Returned by createDramaPanel; the other final views are kept so later loads can rewrite
         * them.
         */
        public final ScrollView root;
        public final EditText searchInput;
        /**
         * Starts empty, and reload takes an empty row as the sign that categories still need
         * fetching.
         */
        public final LinearLayout categoryRow;
        /**
         * Holds at most one continue-watching card; renderHistory clears it before each render.
         */
        public final LinearLayout historyContainer;
        /**
         * Rows of two cards added by appendDramas; only reload clears it.
         */
        public final LinearLayout dramaGrid;
        /**
         * Shows loading, empty and error text; it is set to empty once a non-empty page or a
         * load-more result arrives.
         */
        public final TextView statusTextView;

        /**
         * Empty means no category. Otherwise it holds a chip name, which is used for loading only
         * when mode is category.
         */
        public String category = "";
        /**
         * One of all, search, rank, fresh, favor or category; loadDramas picks the SDK call from
         * it and applyDramas picks the sort.
         */
        public String mode = "all";
        /**
         * Read only in search mode; every other filter action resets it.
         */
        public String keyword = "";
        /**
         * 1-based page for the next request; appendDramas advances it after each accepted result,
         * so load-more fetches the following page.
         */
        public int page = 1;
        /**
         * Blocks overlapping loadDramas calls. A callback clears it only when its request id is
         * current; reload also clears it.
         */
        public boolean loading;
        /**
         * Bumped by every reload; each loadDramas call keeps a copy so results from an older
         * reload are dropped.
         */
        private int requestId;

        /**
         * Builds the column top to bottom: back arrow and search box, a scrolling chip row, four
         * quick-filter chips, the history slot, status text, the card grid and a load-more label.
         * No data is requested here; createDramaPanel calls reload afterwards.
         */
        public DramaListPanel(Activity activity, DramaPanelListener listener) {
            this.activity = activity;
            this.listener = listener;
            int pad = dp(activity, 12);
            this.root = new ScrollView(activity);
            root.setBackgroundColor(0xFFF6F7F9);
            LinearLayout body = vbox(activity);
            body.setPadding(pad, dp(activity, 8), pad, dp(activity, 16));
            root.addView(body);

            LinearLayout topBar = hbox(activity);
            topBar.setGravity(Gravity.CENTER_VERTICAL);
            ImageView backButton = new ImageView(activity);
            backButton.setImageResource(R.drawable.ic_arrow_back);
            backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            backButton.setContentDescription("返回");
            backButton.setPadding(0, dp(activity, 8), dp(activity, 6), dp(activity, 8));
            // The back arrow finishes the hosting activity instead of calling a listener method.
            backButton.setOnClickListener(v -> closeActivity(activity, v));
            topBar.addView(backButton, new LinearLayout.LayoutParams(dp(activity, 32), dp(activity, 40)));

            LinearLayout searchBox = hbox(activity);
            searchBox.setBackground(round(0xFFFFFFFF, dp(activity, 20)));
            searchBox.setPadding(dp(activity, 14), 0, dp(activity, 8), 0);
            searchBox.setGravity(Gravity.CENTER_VERTICAL);
            searchInput = new EditText(activity);
            searchInput.setHint("搜索短剧");
            // Removing the default background leaves the rounded white box as the field's only
            // frame.
            searchInput.setBackground(null);
            searchInput.setSingleLine(true);
            searchInput.setTextSize(14);
            searchInput.setHintTextColor(0xFFB0B6C0);
            searchInput.setTextColor(0xFF1A1A1A);
            // Zero width with weight 1 gives the input all width not used by the search button.
            searchBox.addView(searchInput, new LinearLayout.LayoutParams(0, dp(activity, 40), 1));
            TextView searchButton = label(activity, "搜索", 14, 0xFFFF7A1A, true);
            searchButton.setPadding(dp(activity, 10), 0, dp(activity, 8), 0);
            searchButton.setOnClickListener(v -> onSearchClicked(v));
            searchBox.addView(searchButton);
            topBar.addView(searchBox, new LinearLayout.LayoutParams(0, -2, 1));
            body.addView(topBar);

            HorizontalScrollView categoryScroller = new HorizontalScrollView(activity);
            categoryScroller.setHorizontalScrollBarEnabled(false);
            categoryRow = hbox(activity);
            categoryRow.setPadding(0, dp(activity, 12), 0, dp(activity, 4));
            categoryScroller.addView(categoryRow);
            body.addView(categoryScroller);

            LinearLayout quickActions = hbox(activity);
            quickActions.setPadding(0, dp(activity, 6), 0, dp(activity, 8));
            // Each chip sets its mode, clears the keyword and reloads; the first chip maps to
            // plain all mode.
            quickActions.addView(createChip("筛选", 0xFF7B61FF, v -> onAllClicked(v)));
            quickActions.addView(createChip("排行榜", 0xFFFF7A1A, v -> onRankClicked(v)));
            quickActions.addView(createChip("新剧", 0xFF19B7C9, v -> onFreshClicked(v)));
            quickActions.addView(createChip("预约", 0xFFFF8A3D, v -> onFavorClicked(v)));
            body.addView(quickActions);

            historyContainer = vbox(activity);
            body.addView(historyContainer);

            statusTextView = label(activity, "正在加载短剧", 14, 0xFF8B909A, false);
            statusTextView.setGravity(Gravity.CENTER);
            statusTextView.setPadding(0, dp(activity, 18), 0, dp(activity, 8));
            body.addView(statusTextView);

            dramaGrid = vbox(activity);
            body.addView(dramaGrid);

            TextView loadMore = label(activity, "加载更多", 14, 0xFF5C5346, false);
            loadMore.setGravity(Gravity.CENTER);
            loadMore.setPadding(0, dp(activity, 12), 0, dp(activity, 8));
            // Asks for the next page without clearing the grid; ignored while a load is running.
            loadMore.setOnClickListener(v -> onLoadMoreClicked(v));
            body.addView(loadMore);
        }

        /**
         * Order matters here. The id is bumped first so earlier callbacks are ignored. loading is
         * reset so loadDramas is not blocked by a request still in flight, and page returns to 1
         * before loadDramas reads it.
         */
        public void reload() {
            requestId++;
            page = 1;
            loading = false;
            // Old cards are removed now, not when results arrive, so they vanish while the new
            // list loads.
            dramaGrid.removeAllViews();
            loadDramas(true);
            loadHistory();
            // Filter changes keep the chips already shown, because categories are fetched only
            // while the row is empty.
            if (categoryRow.getChildCount() == 0) {
                loadCategories();
            }
        }

        /**
         * Both outcomes render on the UI thread; after an error renderCategories(null) still
         * leaves the single default chip.
         */
        public void loadCategories() {
            DJXSdk.service().requestDramaCategoryList(new IDJXService.IDJXCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> categories, DJXOthers others) {
                    activity.runOnUiThread(() -> applyCategories(categories));
                }

                @Override
                public void onError(DJXError error) {
                    activity.runOnUiThread(() -> applyEmptyCategories());
                }

                private void applyCategories(List<String> categories) {
                    renderCategories(categories);
                }

                private void applyEmptyCategories() {
                    renderCategories(null);
                }
            });
        }

        public void loadHistory() {
            // Only the first returned entry is used; an empty, null or failed result clears the
            // history slot.
            DJXSdk.service().getDramaHistory(1, 1, new IDJXService.IDJXCallback<List<DJXDrama>>() {
                @Override
                public void onSuccess(List<DJXDrama> dramas, DJXOthers others) {
                    activity.runOnUiThread(() -> applyHistory(dramas));
                }

                @Override
                public void onError(DJXError error) {
                    activity.runOnUiThread(() -> showEmptyHistory());
                }

                private void applyHistory(List<DJXDrama> dramas) {
                    DJXDrama history = dramas == null || dramas.isEmpty() ? null : dramas.get(0);
                    renderHistory(history);
                }

                private void showEmptyHistory() {
                    renderHistory(null);
                }
            });
        }

        /**
         * Requests 20 items of the current page through the call matching mode. clearSelection
         * sets the loading text and is passed on as replace, which only decides whether an empty
         * result shows the empty message.
         */
        public void loadDramas(boolean clearSelection) {
            if (loading) return;
            loading = true;
            // Copy of the id at call time, compared again when the callback runs.
            final int request = requestId;
            if (clearSelection) {
                statusTextView.setText("正在加载短剧");
            }
            IDJXService.IDJXCallback<List<DJXDrama>> callback = new IDJXService.IDJXCallback<List<DJXDrama>>() {
                @Override
                public void onSuccess(List<DJXDrama> dramas, DJXOthers others) {
                    activity.runOnUiThread(() -> applyDramas(dramas, clearSelection));
                }

                @Override
                public void onError(DJXError error) {
                    activity.runOnUiThread(() -> showLoadError(error));
                }

                private void applyDramas(List<DJXDrama> dramas, boolean replace) {
                    // A stale result returns before touching loading, so a newer request's flag
                    // stays set.
                    if (request != requestId) return;
                    loading = false;
                    List<DJXDrama> data = new ArrayList<>();
                    if (dramas != null) data.addAll(dramas);
                    // Sorting covers only the page just fetched: rank orders by favoriteCount and
                    // fresh by createTime, both descending; other modes keep the SDK order.
                    if ("rank".equals(mode)) {
                        Collections.sort(data, (a, b) -> Integer.compare(b.favoriteCount, a.favoriteCount));
                    } else if ("fresh".equals(mode)) {
                        Collections.sort(data, (a, b) -> Long.compare(b.createTime, a.createTime));
                    }
                    appendDramas(data, replace);
                }

                private void showLoadError(DJXError error) {
                    if (request != requestId) return;
                    loading = false;
                    // Falls back to a generic failure text when the error or its message is null
                    // or empty.
                    statusTextView.setText(error == null || error.msg == null || error.msg.isEmpty()
                            ? "短剧加载失败" : error.msg);
                }
            };
            IDJXService service = DJXSdk.service();
            // Category mode with an empty name falls through to requestAllDrama. rank also lands
            // there, and the boolean is true only in fresh mode.
            if ("search".equals(mode)) {
                service.searchDrama(keyword, true, page, 20, callback);
            } else if ("favor".equals(mode)) {
                service.getFavorList(page, 20, callback);
            } else if ("category".equals(mode) && !category.isEmpty()) {
                service.requestDramaByCategory(category, page, 20, 0, callback);
            } else {
                service.requestAllDrama(page, 20, "fresh".equals(mode), callback);
            }
        }

        /**
         * Always leads with the 找剧 chip, then adds trimmed non-blank names until there are eight
         * labels. Ten names with one blank yield 找剧 plus the first seven non-blank names.
         */
        public void renderCategories(List<String> categories) {
            categoryRow.removeAllViews();
            List<String> labels = new ArrayList<>();
            labels.add("找剧");
            if (categories != null) {
                for (String item : categories) {
                    if (item == null || item.trim().isEmpty()) continue;
                    if (labels.size() < 8) labels.add(item.trim());
                }
            }
            for (String item : labels) {
                // 找剧 is highlighted when no category is set, and any other chip when its name
                // equals category. Selected chips are larger, darker and bold.
                boolean selected = ("找剧".equals(item) && category.isEmpty()) || item.equals(category);
                TextView chip = label(activity, item, selected ? 16 : 14,
                        selected ? 0xFF1A1A1A : 0xFF8B909A, selected);
                chip.setPadding(dp(activity, 10), dp(activity, 6), dp(activity, 10), dp(activity, 6));
                // The original list is captured so a click can re-render the same chips with the
                // new selection.
                chip.setOnClickListener(v -> onCategoryClicked(item, categories, v));
                categoryRow.addView(chip);
            }
        }

        /**
         * Builds the single continue-watching card, or leaves the slot empty for null.
         */
        public void renderHistory(DJXDrama history) {
            historyContainer.removeAllViews();
            if (history == null) return;
            LinearLayout card = hbox(activity);
            card.setBackground(round(0xFFFFFFFF, dp(activity, 14)));
            card.setPadding(dp(activity, 10), dp(activity, 10), dp(activity, 12), dp(activity, 10));
            card.setGravity(Gravity.CENTER_VERTICAL);
            ImageView cover = cover(activity, dp(activity, 54), dp(activity, 72));
            ImageLoader2.loadImage(cover, history.coverImage);
            card.addView(cover);

            LinearLayout text = vbox(activity);
            text.setPadding(dp(activity, 10), 0, 0, 0);
            TextView title = label(activity, title(history.title), 15, 0xFF1A1A1A, true);
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
            text.addView(title);
            // Episode index and total are clamped to at least 1, so index 0 of total 0 shows 1/1.
            TextView progress = label(activity, "已看到 " + Math.max(history.index, 1)
                    + "/" + Math.max(history.total, 1) + " 集", 12, 0xFF8B909A, false);
            text.addView(progress);
            card.addView(text, new LinearLayout.LayoutParams(0, -2, 1));

            TextView continueButton = label(activity, "继续播放", 13, 0xFFFFFFFF, true);
            continueButton.setGravity(Gravity.CENTER);
            continueButton.setBackground(round(0xFFFF7A1A, dp(activity, 16)));
            continueButton.setPadding(dp(activity, 12), dp(activity, 7), dp(activity, 12), dp(activity, 7));
            card.addView(continueButton);

            // The click listener sits on the whole card; the 继续播放 label has none of its own.
            card.setOnClickListener(v -> onHistoryClicked(history, v));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = dp(activity, 10);
            historyContainer.addView(card, lp);
        }

        /**
         * An empty first page shows an empty message (favor mode has its own) and returns without
         * advancing page. Otherwise the status is cleared, cards go two per row and page advances
         * by one, even when a load-more page was empty.
         */
        public void appendDramas(List<DJXDrama> dramas, boolean replace) {
            if (dramas.isEmpty() && replace) {
                statusTextView.setText("favor".equals(mode) ? "还没有预约" : "没有找到短剧");
                return;
            }
            statusTextView.setText("");
            int gap = dp(activity, 8);
            // Subtracts the 12dp body padding on both sides and one gap, then halves. At 1080 px
            // width and density 3: (1080 − 36·2 − 24) / 2 = 492 px.
            int cardWidth = (activity.getResources().getDisplayMetrics().widthPixels - dp(activity, 12) * 2 - gap) / 2;
            for (int i = 0; i < dramas.size(); i += 2) {
                LinearLayout row = hbox(activity);
                row.addView(createDramaCard(dramas.get(i), cardWidth));
                if (i + 1 < dramas.size()) {
                    row.addView(createDramaCard(dramas.get(i + 1), cardWidth));
                } else {
                    // An odd last card is paired with a blank view of card width, so it keeps half
                    // width at the left.
                    View spacer = new View(activity);
                    row.addView(spacer, new LinearLayout.LayoutParams(cardWidth, 1));
                }
                dramaGrid.addView(row);
            }
            page++;
        }

        /**
         * Lays out the cover, an optional heat badge, a two-line title and a one-line tag, and
         * forwards taps to the listener.
         */
        public View createDramaCard(DJXDrama drama, int cardWidth) {
            LinearLayout card = vbox(activity);
            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            cardLp.rightMargin = dp(activity, 8);
            cardLp.bottomMargin = dp(activity, 12);
            card.setLayoutParams(cardLp);

            FrameLayout cover = new FrameLayout(activity);
            // Cover height is 1.32 × width, truncated: 492 px gives 649 px.
            ImageView image = cover(activity, cardWidth, (int) (cardWidth * 1.32f));
            ImageLoader2.loadImage(image, drama.coverImage);
            cover.addView(image);

            String heat = heat(drama.favoriteCount);
            // The badge is added only when heat text exists, i.e. favoriteCount is positive.
            if (!heat.isEmpty()) {
                TextView badge = label(activity, heat, 11, 0xFFFFFFFF, true);
                badge.setPadding(dp(activity, 6), dp(activity, 2), dp(activity, 6), dp(activity, 2));
                badge.setBackground(round(0x99000000, dp(activity, 8)));
                FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                badgeLp.gravity = Gravity.BOTTOM | Gravity.START;
                badgeLp.leftMargin = dp(activity, 8);
                badgeLp.bottomMargin = dp(activity, 8);
                cover.addView(badge, badgeLp);
            }
            card.addView(cover);

            TextView title = label(activity, title(drama.title), 14, 0xFF1A1A1A, true);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setPadding(dp(activity, 2), dp(activity, 6), dp(activity, 2), 0);
            card.addView(title);

            // A non-empty type is shown as is. Otherwise the episode count is shown, with
            // negatives shown as 0: total −1 gives "全 0 集".
            String tag = drama.type == null || drama.type.isEmpty() ? "全 " + Math.max(drama.total, 0) + " 集" : drama.type;
            TextView tagView = label(activity, tag, 12, 0xFF8B909A, false);
            tagView.setMaxLines(1);
            tagView.setPadding(dp(activity, 2), dp(activity, 2), 0, 0);
            card.addView(tagView);

            card.setOnClickListener(v -> onCardClicked(drama, v));
            return card;
        }

        /**
         * The chip carries its own layout params with an 8dp right margin, so callers can add it
         * without params.
         */
        public TextView createChip(String text, int color, View.OnClickListener click) {
            TextView chip = label(activity, text, 13, 0xFFFFFFFF, true);
            chip.setBackground(round(color, dp(activity, 16)));
            chip.setPadding(dp(activity, 12), dp(activity, 6), dp(activity, 12), dp(activity, 6));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(activity, 8);
            chip.setLayoutParams(lp);
            chip.setOnClickListener(click);
            return chip;
        }

        public final void onSearchClicked(View v) {
            // The query is trimmed and stored, so load-more pages reuse the same keyword.
            keyword = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
            // A blank query falls back to all mode instead of searching for an empty string.
            mode = keyword.isEmpty() ? "all" : "search";
            reload();
        }

        public final void onAllClicked(View v) {
            mode = "all";
            keyword = "";
            reload();
        }

        public final void onRankClicked(View v) {
            mode = "rank";
            keyword = "";
            reload();
        }

        /**
         * Fresh differs from all in the flag passed to requestAllDrama and in the sort by
         * createTime.
         */
        public final void onFreshClicked(View v) {
            mode = "fresh";
            keyword = "";
            reload();
        }

        /**
         * Favor mode lists favourites and shows its own empty message in appendDramas.
         */
        public final void onFavorClicked(View v) {
            mode = "favor";
            keyword = "";
            reload();
        }

        public final void onLoadMoreClicked(View v) {
            loadDramas(false);
        }

        /**
         * Chips are re-rendered first so the highlight moves at once. reload then skips the
         * category fetch, because the row is no longer empty.
         */
        public final void onCategoryClicked(String item, List<String> categories, View v) {
            category = "找剧".equals(item) ? "" : item;
            mode = category.isEmpty() ? "all" : "category";
            keyword = "";
            renderCategories(categories);
            reload();
        }

        public final void onHistoryClicked(DJXDrama drama, View v) {
            listener.onDramaSelected(drama);
        }

        public final void onCardClicked(DJXDrama drama, View v) {
            listener.onDramaSelected(drama);
        }

        public static void closeActivity(Activity activity, View v) {
            activity.finish();
        }
    }

    // ===== 工具函数 =====

    public static int densityPixels(Activity activity, int dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5 = 28.0 → 28 px.
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static LinearLayout createVerticalLayout(Activity activity) {
        LinearLayout l = new LinearLayout(activity);
        l.setOrientation(LinearLayout.VERTICAL);
        return l;
    }

    public static LinearLayout createHorizontalLayout(Activity activity) {
        LinearLayout l = new LinearLayout(activity);
        l.setOrientation(LinearLayout.HORIZONTAL);
        return l;
    }

    public static GradientDrawable createRoundedDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Unlike round, the radius here is in dp and converted inside.
     */
    public static GradientDrawable createStrokedBackground(Activity activity, int fill, int stroke, int radiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadius(dp(activity, radiusDp));
        // Keeps the stroke at least one pixel wide even where 1dp rounds down to zero.
        d.setStroke(Math.max(1, dp(activity, 1)), stroke);
        return d;
    }

    /**
     * Square icon whose side is given in dp, with LinearLayout params already attached.
     */
    public static ImageView createIcon(Activity activity, int id, int dp) {
        ImageView v = new ImageView(activity);
        v.setImageResource(id);
        v.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int s = dp(activity, dp);
        v.setLayoutParams(new LinearLayout.LayoutParams(s, s));
        return v;
    }

    public static ImageView createCoverImage(Activity activity, int width, int height) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFE8E4DE);
        image.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // Corners are cut at 12dp by clipping to the outline, so the cropped image itself is
        // rounded, not just its background.
        applyRoundedOutline(image, dp(activity, 12));
        return image;
    }

    public static TextView newTextView(Activity activity, String text, int sp, int color, boolean bold) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        // A null typeface with BOLD selects the default family's bold style.
        if (bold) tv.setTypeface(null, Typeface.BOLD);
        return tv;
    }

    public static void applyRoundedOutline(View view, int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View innerView, Outline outline) {
                // The outline is computed from the view's current size whenever it is queried, so
                // it follows layout changes; radius is in pixels.
                outline.setRoundRect(0, 0, innerView.getWidth(), innerView.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static String titleOrDefault(String value) {
        // Null or empty titles become the fixed placeholder; whitespace-only titles are kept as
        // they are.
        return value == null || value.isEmpty() ? "短剧" : value;
    }
}
