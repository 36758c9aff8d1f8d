/*
 * Shows one game's forum: it reads the game's details from the launch intent, fetches the forum,
 * guide and review boards on every resume, and rebuilds a hand-made list of post rows inside a
 * LinearLayout. selectedTab, selectedChip, the search text, allPosts and guidePosts together
 * decide what renderPosts shows. Each tab click, chip click, search edit or board response re-runs
 * that filter over posts already held in memory. Network callbacks move to the UI thread before
 * they touch lists or views. The follow button and fan count only appear when a positive ownerId
 * is passed, and they then use their own follow-state requests.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.FollowRequest;
import com.zenrifen.chuangye.net.model.FollowState;
import com.zenrifen.chuangye.net.model.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import network.ApiService;
import app.network.RetrofitClient;

public class GameForumActivity extends BaseActivity {
    public String projectId = "";
    public String appId = "";
    public String gameName = "";
    public String iconUrl = "";
    public String coverUrl = "";
    public String maker = "";
    public String appType = "";
    /**
     * onCreate overwrites this from the intent and then maps every value other than "landscape",
     * including an empty string, to "portrait".
     */
    public String orientation = "portrait";
    public String category = "";
    /**
     * Stays 0 when the extra is missing; only a value above 0 shows and wires the follow button.
     */
    public long ownerId;
    public double score;
    /**
     * Comes only from the "review" board summary; the review tab shows the number only when it is
     * above 0.
     */
    public int reviewCount;
    /**
     * Not passed in the intent, so it stays 0 until a follow-state response sets it, and until
     * then the subtitle shows only the maker.
     */
    public long fanCount;

    /**
     * Holds one of the keys added in renderTabs; "all" applies no tab rule in matchesFilter.
     */
    public String selectedTab = "all";
    /**
     * Empty means no chip is chosen; "guide" also switches renderPosts from allPosts to
     * guidePosts.
     */
    public String selectedChip = "";

    public LinearLayout tabsLayout;
    public LinearLayout chipsLayout;
    public LinearLayout listLayout;
    public TextView subtitleView;
    public TextView followButton;
    /**
     * Rebuilt from the "forum" board on each successful load, after collectPosts drops null and
     * hidden posts; only changed on the UI thread.
     */
    public final List<Game.Post> allPosts = new ArrayList<>();
    public final List<Game.Post> guidePosts = new ArrayList<>();

    /**
     * Puts each argument under the extra key that onCreate reads back; note that the name goes
     * under "name", not "gameName".
     */
    public static void start(Context context, String projectId, String appId, String name, String iconUrl, String coverUrl, String maker, long ownerId, double score, String appType, String orientation, String category) {
        Intent intent = new Intent(context, GameForumActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("appId", appId);
        intent.putExtra("name", name);
        intent.putExtra("iconUrl", iconUrl);
        intent.putExtra("coverUrl", coverUrl);
        intent.putExtra("maker", maker);
        intent.putExtra("ownerId", ownerId);
        intent.putExtra("score", score);
        intent.putExtra("appType", appType);
        intent.putExtra("orientation", orientation);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.applyLightBars(this);
        setContentView(R.layout.activity_game_forum);

        // getIntentString turns a missing extra into "", so the string fields are never null after
        // this point.
        projectId = getIntentString("projectId");
        appId = getIntentString("appId");
        gameName = getIntentString("name");
        iconUrl = getIntentString("iconUrl");
        coverUrl = getIntentString("coverUrl");
        maker = getIntentString("maker");
        appType = getIntentString("appType");
        orientation = getIntentString("orientation");
        category = getIntentString("category");
        if (!"landscape".equals(orientation)) orientation = "portrait";
        ownerId = getIntent().getLongExtra("ownerId", 0L);
        score = getIntent().getDoubleExtra("score", 0);
        ImmersiveBarHelper.applyTopInsetListener(findViewById(R.id.forum_bar));

        tabsLayout = findViewById(R.id.forum_tabs);
        chipsLayout = findViewById(R.id.forum_chips);
        listLayout = findViewById(R.id.forum_list);
        subtitleView = findViewById(R.id.forum_sub);
        followButton = findViewById(R.id.forum_follow);

        TextView titleView = findViewById(R.id.forum_name);
        // An empty game name falls back to a generic forum title.
        titleView.setText(gameName.isEmpty() ? "论坛" : gameName);

        ImageView iconViewForum = findViewById(R.id.forum_icon);
        applyRoundCorners(iconViewForum, 12);
        if (!iconUrl.isEmpty()) ImageLoader.loadImageDefault(iconViewForum, iconUrl);

        ImageView coverViewForum = findViewById(R.id.forum_cover);
        // Uses the cover URL and falls back to the icon URL; when both are empty the cover view
        // keeps whatever the layout gives it.
        if (!coverUrl.isEmpty()) ImageLoader.loadImageClearingStale(coverViewForum, coverUrl);
        else if (!iconUrl.isEmpty()) ImageLoader.loadImageClearingStale(coverViewForum, iconUrl);

        // fanCount is still 0 here, so this first subtitle shows only the maker text.
        updateSubtitleText();

        findViewById(R.id.forum_back).setOnClickListener(v -> finish());
        findViewById(R.id.forum_tab_info).setOnClickListener(v -> finish());
        // Forwards all launch data so the reviews screen can be built without a fresh lookup.
        findViewById(R.id.forum_tab_review).setOnClickListener(v -> GameReviewsActivity.start(this, projectId, appId, gameName, iconUrl, score, appType, orientation, category, coverUrl, maker, ownerId));
        findViewById(R.id.forum_more).setOnClickListener(v -> openPost());
        findViewById(R.id.forum_write).setOnClickListener(v -> openPost());
        // With no owner id there is no one to follow, so the button stays in its layout state and
        // no follow request is sent.
        if (ownerId > 0) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setOnClickListener(v -> followAuthor());
            loadFollowState();
        }

        EditText searchView = findViewById(R.id.forum_search);
        // Every edit re-filters in memory through renderPosts; the search box makes no network
        // call.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                renderPosts();
            }
        });

        // The list itself is still empty here; posts first arrive from loadForumData, which
        // onResume starts.
        renderTabs();
        renderChips();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, including the return from the post screen opened by
        // openPost.
        loadForumData();
    }

    private void renderTabs() {
        // Clears and rebuilds every tab so that only the one matching selectedTab is bold and
        // dark.
        tabsLayout.removeAllViews();
        addTab("all", "全部");
        addTab("official", "官方");
        addTab("qa", "问答");
        addTab("play", "一起玩");
        addTab("player", "玩家说");
    }

    public final void addTab(String key, String text) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setTextSize(15);
        boolean selected = key.equals(selectedTab);
        tab.setTextColor(selected ? 0xFF1A1A1A : 0xFF8B909A);
        tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        tab.setPadding(toPx(10), toPx(8), toPx(10), toPx(8));
        // Changing tab clears the chip first, then redraws tabs, chips and posts so all three
        // agree.
        tab.setOnClickListener(v -> {
            selectedTab = key;
            selectedChip = "";
            renderTabs();
            renderChips();
            renderPosts();
        });
        tabsLayout.addView(tab);
    }

    public final void renderChips() {
        chipsLayout.removeAllViews();
        addChip("video", "视频");
        addChip("player", "玩家说");
        addChip("guide", "攻略");
        addChip("water", "灌水区");
    }

    public final void addChip(String key, String text) {
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextSize(13);
        chip.setGravity(Gravity.CENTER);
        chip.setPadding(toPx(12), toPx(6), toPx(12), toPx(6));
        boolean selected = key.equals(selectedChip);
        chip.setBackgroundResource(selected ? R.drawable.bg_review_chip_on : R.drawable.bg_review_chip);
        chip.setTextColor(selected ? 0xFF0BB789 : 0xFF3A4250);
        chip.setOnClickListener(v -> {
            // Tapping the chip that is already selected turns it off, back to "".
            selectedChip = key.equals(selectedChip) ? "" : key;
            renderChips();
            renderPosts();
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(toPx(8));
        chipsLayout.addView(chip, params);
    }

    private void loadForumData() {
        // Starts three separate requests that can finish in any order; each callback changes only
        // its own list or count.
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getGameBoard(projectId, appId, "forum"), new ApiCallback<Game.PostList>() {
            @Override
            public void onSuccess(Game.PostList data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    // Cleared before collecting so that repeated resumes replace the posts and do
                    // not append duplicates.
                    GameForumActivity.this.allPosts.clear();
                    GameForumActivity.this.collectPosts(GameForumActivity.this.allPosts, data);
                    GameForumActivity.this.renderPosts();
                });
            }

            @Override
            public void onFailure(String error) {
                // On failure the list is redrawn from whatever allPosts already holds, which can
                // be empty on the first load.
                runOnUiThread(() -> GameForumActivity.this.renderPosts());
            }
        });
        ApiManager.enqueueCall(api.getGameBoard(projectId, appId, "guide"), new ApiCallback<Game.PostList>() {
            @Override
            public void onSuccess(Game.PostList data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    GameForumActivity.this.guidePosts.clear();
                    GameForumActivity.this.collectPosts(GameForumActivity.this.guidePosts, data);
                    GameForumActivity.this.renderPosts();
                });
            }

            // A failed guide load leaves guidePosts unchanged and does not redraw.
            @Override
            public void onFailure(String error) {
            }
        });
        ApiManager.enqueueCall(api.getGameBoard(projectId, appId, "review"), new ApiCallback<Game.PostList>() {
            @Override
            public void onSuccess(Game.PostList data, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> {
                    // A null response or summary gives 0, which hides the count in the tab label.
                    GameForumActivity.this.reviewCount = data != null && data.getSummary() != null ? data.getSummary().getCount() : 0;
                    GameForumActivity.this.updateReviewTabText();
                });
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Throws away every row and rebuilds the list from the full source list each time, with no
     * reuse of views.
     */
    private void renderPosts() {
        listLayout.removeAllViews();
        EditText searchView = findViewById(R.id.forum_search);
        // Lowercased with Locale.ROOT; matchesFilter lowercases the post text the same way so the
        // match ignores case.
        String keyword = searchView.getText().toString().trim().toLowerCase(Locale.ROOT);
        boolean guideTab = "guide".equals(selectedChip);
        List<Game.Post> sourcePosts = guideTab ? guidePosts : allPosts;
        List<Game.Post> filtered = new ArrayList<>();
        for (Game.Post post : sourcePosts) {
            if (!matchesFilter(post, keyword, guideTab)) continue;
            filtered.add(post);
        }
        // When nothing passes, a single message row is shown instead, and its wording depends on
        // whether the guide chip is on.
        if (filtered.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(guideTab ? "还没有攻略" : "还没有这类帖子");
            empty.setTextColor(0xFF8B909A);
            empty.setTextSize(14);
            empty.setPadding(toPx(16), toPx(28), toPx(16), toPx(12));
            listLayout.addView(empty);
            return;
        }
        for (int i = 0; i < filtered.size(); i++) {
            listLayout.addView(buildPostItem(filtered.get(i), guideTab));
            // Dividers go only between rows: 3 posts give 3 rows and 2 dividers.
            if (i < filtered.size() - 1) {
                View line = new View(this);
                line.setBackgroundColor(0xFFF0F1F3);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(1));
                lineParams.setMarginStart(toPx(16));
                lineParams.setMarginEnd(toPx(16));
                listLayout.addView(line, lineParams);
            }
        }
    }

    /**
     * Checks run in order: the keyword always applies first; the guide chip then accepts
     * everything; the video chip rejects everything; the player chip removes maker posts and then
     * falls through to the tab rules; the water chip returns at once and ignores the tab. As an
     * example, with the water chip on, a post with no images and the body "好玩" (length 2) passes,
     * while a 24-character body fails because the limit is below 24.
     */
    public final boolean matchesFilter(Game.Post post, String keyword, boolean guideTab) {
        if (!keyword.isEmpty()) {
            // Joins title, body and author with spaces, so a keyword can match in any of the three
            // fields.
            String text = post.getTitle() + " " + post.getBody() + " " + post.getAuthor();
            if (!text.toLowerCase(Locale.ROOT).contains(keyword)) return false;
        }
        if (guideTab) return true;
        if ("video".equals(selectedChip)) return false;
        if ("player".equals(selectedChip) && isAuthorMaker(post)) return false;
        if ("water".equals(selectedChip)) return post.getImages().isEmpty() && post.getBody().length() > 0 && post.getBody().length() < 24;
        if ("official".equals(selectedTab)) return isAuthorMaker(post);
        if ("player".equals(selectedTab)) return !isAuthorMaker(post);
        if ("qa".equals(selectedTab)) {
            String text = post.getTitle() + post.getBody();
            // Accepts both the ASCII and the full-width question mark.
            return text.contains("?") || text.contains("？");
        }
        if ("play".equals(selectedTab)) {
            String text = post.getTitle() + post.getBody();
            // A post matches this tab when its title plus body contain any one of the four words.
            return text.contains("一起") || text.contains("联机") || text.contains("组队") || text.contains("开黑");
        }
        // Reached with the "all" tab and the player chip or no chip, so such posts are shown.
        return true;
    }

    public final View buildPostItem(Game.Post post, boolean guideTab) {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(toPx(16), toPx(14), toPx(16), toPx(14));
        item.addView(buildAuthorHeader(post));

        // With no title, the first line of the body, cut to 40 chars, is used: the body "abc\ndef"
        // gives the title "abc" and still shows the full body below it.
        String title = post.getTitle().isEmpty() ? truncateBody(post.getBody()) : post.getTitle();
        if (!title.isEmpty()) {
            TextView titleView = new TextView(this);
            titleView.setText(title);
            titleView.setTextColor(0xFF1A1A1A);
            titleView.setTextSize(17);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setPadding(0, toPx(10), 0, 0);
            item.addView(titleView);
        }

        String body = post.getBody();
        // Skips the body when it equals the title, which happens when the title was empty and the
        // body is one line of up to 40 chars.
        if (!body.isEmpty() && !body.equals(title)) {
            TextView bodyView = new TextView(this);
            bodyView.setText(body);
            bodyView.setTextColor(0xFF5C6370);
            bodyView.setTextSize(14);
            bodyView.setMaxLines(3);
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            bodyView.setPadding(0, toPx(4), 0, 0);
            item.addView(bodyView);
        }

        // Only the first image is drawn; a tap opens the viewer with the whole image list,
        // starting at index 0.
        if (!post.getImages().isEmpty()) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(168));
            imageParams.topMargin = toPx(10);
            image.setLayoutParams(imageParams);
            applyRoundCorners(image, 10);
            ImageLoader.loadImage(image, post.getImages().get(0));
            image.setOnClickListener(v -> CommunityFragment.showImageViewer(GameForumActivity.this, post.getImages(), 0));
            item.addView(image);
        }

        LinearLayout actions = new LinearLayout(this);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        actions.setPadding(0, toPx(12), 0, 0);
        TextView tag = new TextView(this);
        // In the guide view every row is tagged as a guide; otherwise the tag depends on
        // isAuthorMaker.
        tag.setText(guideTab ? "攻略" : (isAuthorMaker(post) ? "制作人" : "论坛"));
        tag.setTextColor(0xFFB0B4BA);
        tag.setTextSize(12);
        // Width 0 with weight 1 lets the tag fill the free space, which pushes the two action
        // labels to the end of the row.
        actions.addView(tag, new LinearLayout.LayoutParams(0, -2, 1));
        actions.addView(createActionLabel("评论"));
        actions.addView(createActionLabel("点赞"));
        item.addView(actions);

        // Only guide rows open a detail screen; forum rows get no click listener.
        if (guideTab) {
            item.setOnClickListener(v -> GameGuideDetailActivity.launch(GameForumActivity.this, post, gameName));
        }
        return item;
    }

    public final LinearLayout buildAuthorHeader(Game.Post post) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // An empty author name falls back to a generic player label, and the avatar uses that same
        // label.
        String name = post.getAuthor().isEmpty() ? "玩家" : post.getAuthor();
        row.addView(GameReviewsActivity.createAvatar(this, name, 36));

        LinearLayout namePart = new LinearLayout(this);
        namePart.setOrientation(LinearLayout.VERTICAL);
        LinearLayout nameLine = new LinearLayout(this);
        nameLine.setGravity(Gravity.CENTER_VERTICAL);
        TextView nameView = new TextView(this);
        nameView.setText(name);
        nameView.setTextColor(0xFF1A1A1A);
        nameView.setTextSize(14);
        nameView.setTypeface(null, Typeface.BOLD);
        nameLine.addView(nameView);
        // The same isAuthorMaker check also drives the row tag and the official and player
        // filters.
        if (isAuthorMaker(post)) {
            TextView badge = new TextView(this);
            badge.setText("制作人");
            badge.setTextColor(0xFF0BB789);
            badge.setTextSize(10);
            badge.setPadding(toPx(6), toPx(1), toPx(6), toPx(1));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(toPx(8));
            bg.setColor(0xFFE7F8F4);
            badge.setBackground(bg);
            LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            badgeParams.setMarginStart(toPx(6));
            nameLine.addView(badge, badgeParams);
        }
        namePart.addView(nameLine);
        TextView time = new TextView(this);
        time.setText(formatTime(post.getCreatedAt()));
        time.setTextColor(0xFFB0B4BA);
        time.setTextSize(12);
        time.setPadding(0, toPx(2), 0, 0);
        namePart.addView(time);
        // Weight 1 lets the name column take all the width left after the avatar.
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, -2, 1);
        nameParams.setMarginStart(toPx(10));
        row.addView(namePart, nameParams);
        return row;
    }

    public final TextView createActionLabel(String text) {
        TextView action = new TextView(this);
        action.setText(text);
        action.setTextColor(0xFF8B909A);
        action.setTextSize(13);
        action.setPadding(toPx(14), 0, 0, 0);
        return action;
    }

    /**
     * Sets a light grey background that replaces any existing one, and clips the view to a rounded
     * rectangle whose size is read from the view each time the outline is asked for, so it follows
     * later resizes.
     */
    public final void applyRoundCorners(View view, int radiusDp) {
        view.setBackgroundColor(0xFFF2F4F5);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), toPx(radiusDp));
            }
        });
        // Without this the outline only shapes the shadow, and the image content would not be cut
        // to the rounded corners.
        view.setClipToOutline(true);
    }

    /**
     * Passes only the project and app ids to the post screen; the new posts show up through the
     * reload in onResume.
     */
    public final void openPost() {
        startActivity(new Intent(this, GamePostActivity.class)
                .putExtra("projectId", projectId)
                .putExtra("appId", appId));
    }

    public final String getIntentString(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /**
     * An empty maker means no post counts as the maker's; otherwise both names are trimmed and
     * compared exactly, so case must match.
     */
    public final boolean isAuthorMaker(Game.Post post) {
        if (maker.isEmpty()) return false;
        String author = post.getAuthor() == null ? "" : post.getAuthor().trim();
        return author.equals(maker.trim());
    }

    public final void updateReviewTabText() {
        ((TextView) findViewById(R.id.forum_tab_review)).setText(reviewCount > 0 ? "评价 " + reviewCount : "评价");
    }

    /**
     * For example, maker "Ace" with fanCount 120 gives "Ace  ·  120 关注"; with fanCount 0 only
     * "Ace" is shown.
     */
    public final void updateSubtitleText() {
        String makerPart = maker.isEmpty() ? "制作人" : maker;
        if (fanCount > 0) subtitleView.setText(makerPart + "  ·  " + fanCount + " 关注");
        else subtitleView.setText(makerPart);
    }

    /**
     * Null data shows the button as not followed and keeps the old fanCount; a failure leaves the
     * button and subtitle unchanged.
     */
    public final void loadFollowState() {
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class)
                .getUserFollow("", ownerId),
                new ApiCallback<FollowState>() {
                    @Override
                    public void onSuccess(FollowState data, BaseResponse.Cursor cursor) {
                        runOnUiThread(() -> {
                            if (data != null) fanCount = data.getFans();
                            updateFollowButton(data != null && data.isFollowing());
                            updateSubtitleText();
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    public final void followAuthor() {
        // Disabled until the reply arrives so repeated taps cannot send overlapping requests; both
        // callbacks enable it again.
        followButton.setEnabled(false);
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class)
                .followUser(new FollowRequest("", ownerId)),
                new ApiCallback<FollowState>() {
                    @Override
                    public void onSuccess(FollowState data, BaseResponse.Cursor cursor) {
                        runOnUiThread(() -> {
                            followButton.setEnabled(true);
                            if (data != null) fanCount = data.getFans();
                            // The button shows the follow state the server returns rather than
                            // flipping its own label, so the label matches the server.
                            updateFollowButton(data != null && data.isFollowing());
                            updateSubtitleText();
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        runOnUiThread(() -> {
                            followButton.setEnabled(true);
                            // A null or empty error message is replaced with a generic
                            // follow-failed text.
                            Toast.makeText(GameForumActivity.this, error == null || error.isEmpty() ? "关注失败" : error, Toast.LENGTH_SHORT).show();
                        });
                    }
                });
    }

    public final void updateFollowButton(boolean followed) {
        followButton.setText(followed ? "已关注" : "关注");
        followButton.setTextColor(followed ? 0xFF8B909A : 0xFF1A1A1A);
    }

    /**
     * Only appends; callers clear the target first. A null board or null item list adds nothing.
     */
    public final void collectPosts(List<Game.Post> target, Game.PostList board) {
        if (board == null || board.getItems() == null) return;
        for (Game.Post post : board.getItems()) {
            if (post != null && !post.isHidden()) target.add(post);
        }
    }

    /**
     * A value of 0 or less gives "". A future timestamp is clamped to a diff of 0 and shows "just
     * now". Integer division rounds down, so 90 minutes (5_400_000 ms) shows "1 小时前". Ages of 30
     * days or more go to RelativeTime.
     */
    public final String formatTime(long createdAt) {
        if (createdAt <= 0) return "";
        long diff = Math.max(0, System.currentTimeMillis() - createdAt);
        if (diff < 60_000) return "刚刚";
        if (diff < 3_600_000) return diff / 60_000 + " 分钟前";
        if (diff < 86_400_000) return diff / 3_600_000 + " 小时前";
        long days = diff / 86_400_000;
        if (days < 30) return days + " 天前";
        return RelativeTime.formatTimeAgo(createdAt);
    }

    public final String truncateBody(String value) {
        if (value == null) return "";
        int end = value.indexOf('\n');
        if (end >= 0) value = value.substring(0, end);
        // Cuts at 40 UTF-16 chars with no ellipsis, after dropping everything from the first
        // newline on.
        return value.length() > 40 ? value.substring(0, 40) : value;
    }

    private int toPx(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 12dp gives 33px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
