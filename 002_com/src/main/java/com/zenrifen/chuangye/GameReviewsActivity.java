/*
 * Shows one game's review screen: a header with name, category tag and icon, an aggregate score
 * with per-star bars, filter chips, and the list of review posts. start/launch pack the game's
 * details into Intent extras, which onCreate copies into fields; onResume then fetches the review
 * board every time, replaces posts with the visible entries, and redraws through bindSummary and
 * renderList. The filter field is shared state: a chip click changes it and rerenders, while
 * renderChips always counts over the full posts list and renderList shows only the posts that pass
 * matchesFilter. Tabs and buttons open the guide, forum, editor and detail screens, or launch the
 * game.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import network.ApiService;
import app.network.RetrofitClient;

public class GameReviewsActivity extends BaseActivity {
    public long ownerId;
    /**
     * Fallback score from the Intent, used whenever the server summary is missing or reports a
     * score of zero or less.
     */
    public double score;
    public LinearLayout listContainer;
    public LinearLayout chipContainer;
    public LinearLayout barContainer;
    public TextView tabLabel;
    public TextView scoreText;
    public TextView countText;
    /**
     * Last summary received from the server; a failed reload keeps it so the header still has
     * numbers to show.
     */
    public Game.Summary summary;
    public String projectId = "";
    public String appId = "";
    public String gameName = "";
    public String iconUrl = "";
    public String appType = "";
    /**
     * Normalised in onCreate to exactly "landscape" or "portrait" before it is handed to the
     * launcher, forum or detail screens.
     */
    public String orientation = "portrait";
    public String category = "";
    public String coverUrl = "";
    public String maker = "";
    /**
     * Key of the selected chip: all, photo, long, good, mid or bad. It survives reloads, so a
     * refreshed list keeps the user's filter.
     */
    public String filter = "all";
    /**
     * Non-null, non-hidden posts from the last successful load; cleared on every load result, so
     * entries are never duplicated.
     */
    public final List<Game.Post> posts = new ArrayList<>();

    /**
     * Same as launch with the H5 flag set to false.
     */
    public static void start(Context context,
                             String projectId, String appId, String name, String iconUrl, double score,
                             String appType, String orientation, String category, String coverUrl,
                             String makerName, long ownerId) {
        launch(context, projectId, appId, name, iconUrl, score, appType, orientation, category, coverUrl, makerName, ownerId, false);
    }

    /**
     * Each argument goes into an extra under the key onCreate reads ("maker" for makerName, "name"
     * for name); "h5Play" is read only later, by launchGame.
     */
    public static void launch(Context context,
                              String projectId, String appId, String name, String iconUrl, double score,
                              String appType, String orientation, String category, String coverUrl,
                              String makerName, long ownerId, boolean isH5Api) {
        Intent intent = new Intent(context, GameReviewsActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("appId", appId);
        intent.putExtra("name", name);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("score", score);
        intent.putExtra("appType", appType);
        intent.putExtra("orientation", orientation);
        intent.putExtra("category", category);
        intent.putExtra("coverUrl", coverUrl);
        intent.putExtra("maker", makerName);
        intent.putExtra("ownerId", ownerId);
        intent.putExtra("h5Play", isH5Api);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyLightBars(this);
        setContentView(R.layout.activity_game_reviews);
        // getExtraString turns missing extras into empty strings, so the isEmpty checks below
        // never see null.
        projectId = getExtraString("projectId");
        appId = getExtraString("appId");
        gameName = getExtraString("name");
        iconUrl = getExtraString("iconUrl");
        appType = getExtraString("appType");
        orientation = getExtraString("orientation");
        category = getExtraString("category");
        coverUrl = getExtraString("coverUrl");
        maker = getExtraString("maker");
        ownerId = getIntent().getLongExtra("ownerId", 0);
        // Any other value, including a missing extra, becomes portrait.
        if (!"landscape".equals(orientation)) orientation = "portrait";
        // A missing score defaults to 0, which bindSummary shows as "--" unless the server
        // supplies one.
        score = getIntent().getDoubleExtra("score", 0);
        View bar = findViewById(R.id.review_bar);
        ImmersiveBarHelper.applyTopInsetListener(bar);
        listContainer = findViewById(R.id.review_list);
        chipContainer = findViewById(R.id.review_chips);
        barContainer = findViewById(R.id.review_bars);
        tabLabel = findViewById(R.id.review_tab_label);
        scoreText = findViewById(R.id.review_score);
        countText = findViewById(R.id.review_count);
        TextView name = findViewById(R.id.review_name);
        // Falls back to a generic title when no name was passed.
        name.setText(gameName.isEmpty() ? "游戏" : gameName);
        TextView tag = findViewById(R.id.review_tag);
        if (category.isEmpty()) tag.setVisibility(View.GONE);
        else {
            tag.setVisibility(View.VISIBLE);
            tag.setText(category);
        }
        ImageView icon = findViewById(R.id.review_icon);
        applyRoundedClip(icon, 12);
        if (!iconUrl.isEmpty()) ImageLoader.loadImageDefault(icon, iconUrl);
        // Back and the info tab both just close this screen.
        findViewById(R.id.review_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.review_tab_info).setOnClickListener(this::onCloseClick);
        findViewById(R.id.review_tab_guide).setOnClickListener(this::openGuides);
        // The forum tab replaces this screen, because openForum finishes after starting the forum.
        findViewById(R.id.review_tab_forum).setOnClickListener(this::openForum);
        findViewById(R.id.review_more).setOnClickListener(this::onMoreClick);
        findViewById(R.id.review_launch).setOnClickListener(this::launchGame);
        findViewById(R.id.review_write).setOnClickListener(this::onWriteClick);
        // Draws a placeholder header before any network result: count 0 from the empty posts list,
        // the Intent score, and five empty bars.
        bindSummary(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so reviews written in the edit screen appear on return.
        loadReviews();
    }

    private String getExtraString(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    private void loadReviews() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getGameBoard(projectId, appId, "review"), new ApiCallback() {
            @Override
            public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                // A null result is tolerated below and yields an empty list with no summary.
                Game.PostList data = (Game.PostList) result;
                // All view and list changes happen on the UI thread, which also keeps posts from
                // being touched from two threads.
                runOnUiThread(() -> {
                    posts.clear();
                    summary = data == null ? null : data.getSummary();
                    if (data != null && data.getItems() != null) {
                        for (Game.Post post : data.getItems()) {
                            // Null and hidden posts are dropped, so posts.size() can differ from
                            // the server's summary count.
                            if (post != null && !post.isHidden()) posts.add(post);
                        }
                    }
                    bindSummary(summary);
                    renderList();
                });
            }

            @Override
            public void onFailure(String message) {
                // On failure the list empties but the previous summary is redrawn, so the header
                // may show earlier counts above an empty list.
                runOnUiThread(() -> {
                    posts.clear();
                    bindSummary(summary);
                    renderList();
                });
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void openGuides(View view) {
        GameGuidesActivity.start(this, projectId, appId, gameName);
    }

    private void openForum(View view) {
        GameForumActivity.start(this, projectId, appId, gameName, iconUrl, coverUrl, maker, ownerId, score, appType, orientation, category);
        finish();
    }

    private void onMoreClick(View view) {
        GameReviewEditActivity.start(this, projectId, appId, gameName, iconUrl);
    }

    private void launchGame(View view) {
        boolean h5 = getIntent().getBooleanExtra("h5Play", false);
        GameLauncher.launchProjectWithFlag(this, projectId, appId, gameName, appType, iconUrl, orientation, h5);
    }

    private void onWriteClick(View view) {
        GameReviewEditActivity.start(this, projectId, appId, gameName, iconUrl);
    }

    public final void bindSummary(Game.Summary summary) {
        // Server count wins when a summary exists; otherwise the number of loaded posts is used.
        int count = summary == null ? posts.size() : summary.getCount();
        // Example: summary score 0 and Intent score 3.96 gives 3.96, shown as "4.0"; both zero
        // shows "--".
        double score = summary != null && summary.getScore() > 0 ? summary.getScore() : this.score;
        if (score > 0) scoreText.setText(String.format(Locale.CHINA, "%.1f", score));
        else scoreText.setText("--");
        countText.setText(count + "个评价");
        String label = "评价 " + count;
        SpannableString span = new SpannableString(label);
        // "评价 " is two characters, so the size span starting at index 2 shrinks only the trailing
        // space and count to 12sp; the color covers the whole label.
        span.setSpan(new AbsoluteSizeSpan(12, true), 2, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(0xFF14C4CE), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tabLabel.setText(span);
        barContainer.removeAllViews();
        // Starts at 1 so the bars always have a positive total weight, even when every star count
        // is zero.
        int max = 1;
        if (summary != null) {
            for (int star = 1; star <= 5; star++) max = Math.max(max, summary.starCount(star));
        }
        // Rows are added from five stars down to one, so the best ratings sit on top.
        for (int star = 5; star >= 1; star--) {
            int value = summary == null ? 0 : summary.starCount(star);
            barContainer.addView(buildStarBar(star, value, max));
        }
    }

    public final LinearLayout buildStarBar(int star, int value, int max) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(3), 0, dp(3));
        TextView stars = new TextView(this);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < star; i++) text.append("★");
        stars.setText(text.toString());
        stars.setTextColor(0xFFD0D4DA);
        stars.setTextSize(9);
        stars.setGravity(Gravity.END);
        // Fixed-width, end-aligned star labels make every bar start at the same x position.
        row.addView(stars, new LinearLayout.LayoutParams(dp(62), ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable track = new GradientDrawable();
        track.setCornerRadius(dp(4));
        track.setColor(0xFFF2F4F5);
        bar.setBackground(track);
        // Repeats the floor of 1 so the method also behaves when a caller passes max 0.
        int fill = Math.max(max, 1);
        // The filled part and the remainder share the bar by layout weight
        View dot = new View(this);
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setCornerRadius(dp(4));
        // A zero-count bar gets the track color, so nothing looks filled.
        dotDrawable.setColor(value > 0 ? 0xFF14C4CE : 0xFFF2F4F5);
        dot.setBackground(dotDrawable);
        bar.addView(dot, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, value));
        View empty = new View(this);
        // The filled part takes weight value, the rest takes max minus value. Example: max 10,
        // value 4 gives weights 4 and 6, so 40% filled; the largest star count fills its bar
        // completely.
        bar.addView(empty, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(fill - value, 0)));
        LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(0, dp(6), 1f);
        barLp.setMarginStart(dp(8));
        row.addView(bar, barLp);
        return row;
    }

    private void renderList() {
        // Chips are rebuilt on every render so the highlighted chip follows the current filter.
        renderChips();
        listContainer.removeAllViews();
        List<Game.Post> items = new ArrayList<>();
        for (Game.Post post : posts) {
            if (matchesFilter(post)) items.add(post);
        }
        // The empty message also appears when posts exist but none match the selected filter.
        if (items.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("还没有评价，玩过之后来说说");
            empty.setTextColor(0xFF8B909A);
            empty.setTextSize(14);
            empty.setPadding(dp(16), dp(28), dp(16), dp(12));
            listContainer.addView(empty);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            listContainer.addView(createPostView(items.get(i)));
            // Dividers go only between items, never after the last one.
            if (i < items.size() - 1) {
                View line = new View(this);
                line.setBackgroundColor(0xFFF0F2F4);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.setMarginStart(dp(16));
                lp.setMarginEnd(dp(16));
                listContainer.addView(line, lp);
            }
        }
    }

    private void renderChips() {
        chipContainer.removeAllViews();
        int photo = 0, longText = 0, good = 0, mid = 0, bad = 0;
        for (Game.Post post : posts) {
            // These counts use the same thresholds as matchesFilter: any image, body of 40 or more
            // characters, rating 4 and up good, exactly 3 mid, 1 to 2 bad. Ratings below 1 land in
            // no rating bucket.
            if (!post.getImages().isEmpty()) photo++;
            if (post.getBody().length() >= 40) longText++;
            int rating = post.getRating();
            if (rating >= 4) good++;
            else if (rating == 3) mid++;
            else if (rating >= 1) bad++;
        }
        // The "all" chip shows no count.
        addChip("all", "全部");
        addChip("photo", "带图 " + photo);
        addChip("long", "长评 " + longText);
        addChip("good", "好评 " + good);
        addChip("mid", "中评 " + mid);
        addChip("bad", "差评 " + bad);
    }

    private void addChip(String key, String title) {
        TextView chip = new TextView(this);
        chip.setText(title);
        chip.setTextSize(13);
        chip.setGravity(Gravity.CENTER);
        chip.setPadding(dp(12), dp(6), dp(12), dp(6));
        boolean selected = key.equals(filter);
        chip.setBackgroundResource(selected ? R.drawable.bg_review_chip_on : R.drawable.bg_review_chip);
        chip.setTextColor(selected ? 0xFF0BB789 : 0xFF3A4250);
        chip.setOnClickListener(v -> {
            filter = key;
            renderList();
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(dp(8));
        chipContainer.addView(chip, lp);
    }

    /**
     * Each check only rejects posts, so "all", or any key not tested here, lets every post
     * through.
     */
    public final boolean matchesFilter(Game.Post post) {
        if ("photo".equals(filter) && post.getImages().isEmpty()) return false;
        if ("long".equals(filter) && post.getBody().length() < 40) return false;
        int rating = post.getRating();
        if ("good".equals(filter) && rating < 4) return false;
        if ("mid".equals(filter) && rating != 3) return false;
        // Example: with filter "bad", a rating of 0 or 3 is rejected and ratings 1 and 2 pass.
        return !"bad".equals(filter) || (rating >= 1 && rating <= 2);
    }

    private View createPostView(Game.Post post) {
        LinearLayout block = new LinearLayout(this);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackgroundColor(0xFFFFFFFF);
        block.setPadding(dp(16), dp(14), dp(16), dp(14));
        block.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        block.addView(buildAuthorRow(post));
        if (!post.getBody().isEmpty()) {
            TextView text = new TextView(this);
            text.setText(post.getBody());
            text.setTextColor(0xFF1A1A1A);
            text.setTextSize(15);
            text.setLineSpacing(dp(3), 1f);
            // Bodies over 70 characters start clamped to four lines with an expand toggle; a
            // 50-character body counts as long for the chip but is never clamped.
            boolean collapsed = post.getBody().length() > 70;
            if (collapsed) {
                text.setMaxLines(4);
                text.setEllipsize(TextUtils.TruncateAt.END);
            }
            text.setPadding(0, dp(8), 0, 0);
            block.addView(text);
            if (collapsed) {
                TextView toggle = new TextView(this);
                toggle.setText("展开");
                toggle.setTextColor(0xFF8B909A);
                toggle.setTextSize(14);
                toggle.setPadding(0, dp(4), 0, 0);
                // The lambda captures this post's own text and toggle views, so each post expands
                // on its own.
                toggle.setOnClickListener(v -> toggleExpand(text, toggle, v));
                block.addView(toggle);
            }
        }
        if (!post.getImages().isEmpty()) block.addView(buildImageRow(post));
        // A time line is added only for a positive timestamp.
        if (post.getCreatedAt() > 0) {
            TextView time = new TextView(this);
            time.setText(RelativeTime.formatTimeAgo(post.getCreatedAt()));
            time.setTextColor(0xFFB0B4BA);
            time.setTextSize(12);
            time.setPadding(0, dp(10), 0, 0);
            block.addView(time);
        }
        // Tapping anywhere on the block that isn't handled by a child view opens the detail
        // screen.
        block.setOnClickListener(v -> openDetail(post, v));
        return block;
    }

    private LinearLayout buildAuthorRow(Game.Post post) {
        LinearLayout author = new LinearLayout(this);
        author.setGravity(Gravity.CENTER_VERTICAL);
        // Posts with an empty author get a generic name, which also feeds the avatar letter.
        String name = post.getAuthor().isEmpty() ? "玩家" : post.getAuthor();
        author.addView(createAvatar(this, name, 36));
        LinearLayout meta = new LinearLayout(this);
        meta.setOrientation(LinearLayout.VERTICAL);
        TextView userName = new TextView(this);
        userName.setText(name);
        userName.setTextColor(0xFF1A1A1A);
        userName.setTextSize(15);
        userName.setTypeface(null, Typeface.BOLD);
        meta.addView(userName);
        LinearLayout rate = new LinearLayout(this);
        rate.setGravity(Gravity.CENTER_VERTICAL);
        rate.setPadding(0, dp(2), 0, 0);
        TextView stars = new TextView(this);
        stars.setText(ratingStars(post.getRating()));
        stars.setTextColor(0xFFFFB020);
        stars.setTextSize(12);
        rate.addView(stars);
        // The small label after the stars appears only when the post has a positive timestamp,
        // matching the time line in createPostView.
        if (post.getCreatedAt() > 0) {
            TextView label = new TextView(this);
            label.setText("  评价");
            label.setTextColor(0xFF8B909A);
            label.setTextSize(12);
            rate.addView(label);
        }
        meta.addView(rate);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.setMarginStart(dp(10));
        author.addView(meta, lp);
        return author;
    }

    public static TextView createAvatar(Context context, String name, int size) {
        // Null or empty names fall back to a one-character default, so substring(0, 1) below has a
        // character to take.
        String safe = name == null || name.isEmpty() ? "玩" : name;
        TextView avatar = new TextView(context);
        avatar.setText(safe.substring(0, 1));
        avatar.setGravity(Gravity.CENTER);
        avatar.setTextColor(0xFFFFFFFF);
        avatar.setTextSize(size >= 40 ? 16 : 14);
        avatar.setTypeface(null, Typeface.BOLD);
        int[] colors = new int[]{0xFF5B8DEF, 0xFF14B8A6, 0xFFFF8A4C, 0xFF7C6BF2, 0xFF3D92E8};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // The color index comes from the name's hash, modulo the five colors, so the same name
        // gets the same color everywhere.
        drawable.setColor(colors[Math.abs(safe.hashCode()) % colors.length]);
        avatar.setBackground(drawable);
        // Converts the dp size to pixels the same way dp() does, repeated here because this method
        // is static.
        int px = Math.round(size * context.getResources().getDisplayMetrics().density);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(px, px));
        return avatar;
    }

    public final LinearLayout buildImageRow(Game.Post post) {
        LinearLayout images = new LinearLayout(this);
        images.setOrientation(LinearLayout.HORIZONTAL);
        images.setPadding(0, dp(10), 0, 0);
        // Shows at most three images. Callers in this class pass only posts with at least one
        // image; a count of 0 would divide by zero below.
        int count = Math.min(post.getImages().size(), 3);
        int screenWidth = getResources().getDisplayMetrics().widthPixels - dp(32);
        int gap = dp(8);
        // Example at density 1 on a 360px-wide screen: 360 − 32 = 328 px; with three images, (328
        // − 16) / 3 = 104 px wide and round(81.12) = 81 px high.
        int width = (screenWidth - gap * (count - 1)) / count;
        int height = Math.round(width * 0.78f);
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            if (i < count - 1) lp.setMarginEnd(dp(8));
            image.setLayoutParams(lp);
            applyRoundedClip(image, 8);
            ImageLoader.loadImage(image, post.getImages().get(i));
            // Copies the loop index into a per-iteration local so the click lambda opens the right
            // image.
            int pos = i;
            image.setOnClickListener(v -> openImage(post, pos, v));
            images.addView(image);
        }
        return images;
    }

    public static void toggleExpand(TextView text, TextView toggle, View view) {
        // A max-lines value of 4 marks the collapsed state: a collapsed text is unclamped and the
        // toggle reads "收起"; otherwise it is clamped back to four lines and reads "展开".
        boolean expanded = text.getMaxLines() == 4;
        text.setMaxLines(expanded ? Integer.MAX_VALUE : 4);
        toggle.setText(expanded ? "收起" : "展开");
    }

    private void openDetail(Game.Post post, View view) {
        GameReviewDetailActivity.start(this, post, projectId, appId, gameName, iconUrl, score, appType, orientation);
    }

    public final void openImage(Game.Post post, int index, View view) {
        CommunityFragment.previewImages(this, post.getImages(), index);
    }

    private void applyRoundedClip(View view, int radiusDp) {
        // The grey fill shows through while an image is still loading.
        view.setBackgroundColor(0xFFF2F4F5);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size whenever it is requested,
                // so the rounding fits the size after layout.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), dp(radiusDp));
            }
        });
        // Without this flag the outline would only shape shadows, not clip the content.
        view.setClipToOutline(true);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. Example: 3dp at density 2.75 is 8.25, giving 8 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public static String ratingStars(int rating) {
        StringBuilder text = new StringBuilder();
        // Clamps to 0..5, so the result is always five symbols: 3 gives ★★★☆☆, 7 gives five filled
        // stars, and −1 gives five empty ones.
        int safe = Math.max(0, Math.min(5, rating));
        for (int i = 0; i < safe; i++) text.append("★");
        for (int i = safe; i < 5; i++) text.append("☆");
        return text.toString();
    }
}
