/*
 * Lists one game's guide posts and offers a button to write a new one. onCreate reads the ids and
 * the game name from the extras and sets up the header and the write action. onResume requests the
 * "guide" board again each time the screen returns to the foreground, so the list is refetched
 * after coming back from the editor. The callback copies non-hidden posts into posts on the UI
 * thread, and renderPosts rebuilds the list from them. An empty-state line shows when no posts
 * remain or the request fails, and each card opens GameGuideDetailActivity.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.Game;

import java.util.ArrayList;
import java.util.List;

import network.ApiService;
import app.network.RetrofitClient;

/** Per-game 攻略 board. */
public class GameGuidesActivity extends BaseActivity {
    public String projectId = "";
    public String appId = "";
    /**
     * Shown in the title and forwarded to the detail screen; it is not sent to the editor.
     */
    public String gameName = "";
    public LinearLayout listContainer;
    /**
     * Read and written only inside runOnUiThread blocks and UI callbacks.
     */
    public final List<Game.Post> posts = new ArrayList<>();

    /**
     * Converts dp to pixels by density with rounding; at density 3, dp(8) = 24.
     */
    private int dp(int dp) { return Math.round(dp * getResources().getDisplayMetrics().density); }

    private String getExtraString(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    public static void start(Context context, String projectId, String appId, String name) {
        Intent intent = new Intent(context, GameGuidesActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("appId", appId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_simple);
        projectId = getExtraString("projectId");
        appId = getExtraString("appId");
        gameName = getExtraString("name");
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            finish();
        });
        ((TextView) findViewById(R.id.simple_title)).setText(gameName.isEmpty() ? "攻略" : gameName + " · 攻略");
        TextView action = findViewById(R.id.simple_action);
        action.setVisibility(View.VISIBLE);
        action.setText("写攻略");
        action.setOnClickListener(v -> GameGuideEditActivity.start(this, projectId, appId));
        ((TextView) findViewById(R.id.simple_lead)).setText("和社区图文一样，写清楚标题、步骤和截图。");
        listContainer = findViewById(R.id.simple_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh request goes out on every resume; whichever response arrives replaces the whole
        // list.
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).getGameBoard(projectId, appId, "guide"), new ApiCallback() {
            @Override
            public void onSuccess(Object result, BaseResponse.Cursor cursor) {
                // The result is cast straight to PostList; a null result falls through to an empty
                // list.
                Game.PostList data = (Game.PostList) result;
                runOnUiThread(() -> {
                    // Cleared before refilling, so repeated resumes do not duplicate posts.
                    posts.clear();
                    if (data != null && data.getItems() != null) {
                        for (Game.Post item : data.getItems()) {
                            // Null entries and posts flagged hidden are left out of the list.
                            if (item != null && !item.isHidden()) posts.add(item);
                        }
                    }
                    renderPosts();
                });
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> {
                    // A failure only clears the list and shows the empty state; the message is not
                    // displayed.
                    posts.clear();
                    renderPosts();
                });
            }
        });
    }

    private void renderPosts() {
        // Every render starts from an empty container, so the views always mirror the posts list
        // exactly.
        listContainer.removeAllViews();
        if (posts.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("还没有攻略，把通关方法写下来");
            empty.setTextColor(0xFF8B909A);
            empty.setPadding(dp(16), dp(12), dp(16), dp(12));
            listContainer.addView(empty);
            return;
        }
        for (Game.Post post : posts) listContainer.addView(createPostView(post));
    }

    /**
     * Builds one card: a header with a 36-size avatar, the name and a relative time, then an
     * optional title, an image row and a body preview. getAuthor, getTitle, getBody and getImages
     * must be non-null, since isEmpty is called on each.
     */
    public final View createPostView(Game.Post p) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xFFFFFFFF);
        card.setPadding(dp(16), dp(14), dp(16), dp(12));
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardLp.topMargin = dp(8);
        card.setLayoutParams(cardLp);
        String name = p.getAuthor().isEmpty() ? "玩家" : p.getAuthor();
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(GameReviewsActivity.createAvatar(this, name, 36));
        LinearLayout who = new LinearLayout(this);
        who.setOrientation(LinearLayout.VERTICAL);
        TextView nameView = new TextView(this);
        nameView.setText(name);
        nameView.setTextColor(0xFF1A1A1A);
        nameView.setTextSize(14);
        nameView.setTypeface(null, android.graphics.Typeface.BOLD);
        who.addView(nameView);
        TextView time = new TextView(this);
        time.setText(RelativeTime.formatTimeAgo(p.getCreatedAt()));
        time.setTextColor(0xFF9AA3AF);
        time.setTextSize(11);
        who.addView(time);
        // Width 0, height -2 (WRAP_CONTENT) and weight 1 let the name column take all the header
        // width left beside the avatar.
        LinearLayout.LayoutParams whoLp = new LinearLayout.LayoutParams(0, -2, 1);
        whoLp.setMarginStart(dp(10));
        header.addView(who, whoLp);
        card.addView(header);
        if (!p.getTitle().isEmpty()) {
            TextView title = new TextView(this);
            title.setText(p.getTitle());
            title.setTextColor(0xFF1A1A1A);
            title.setTextSize(16);
            title.setTypeface(null, android.graphics.Typeface.BOLD);
            title.setPadding(0, dp(10), 0, 0);
            card.addView(title);
        }
        // The image row sits between the title and the body, as on the detail screen.
        if (!p.getImages().isEmpty()) card.addView(createImageRow(p));
        if (!p.getBody().isEmpty()) {
            TextView body = new TextView(this);
            body.setText(p.getBody());
            body.setTextColor(0xFF3A4250);
            body.setTextSize(14);
            // The preview is cut at four lines with an ellipsis; the full text is on the detail
            // screen.
            body.setMaxLines(4);
            body.setEllipsize(android.text.TextUtils.TruncateAt.END);
            body.setPadding(0, dp(6), 0, 0);
            card.addView(body);
        }
        // The card passes the whole post and the game name, so the detail screen needs no network
        // call for the post.
        card.setOnClickListener(v -> GameGuideDetailActivity.launch(this, p, gameName));
        return card;
    }

    // Shows up to three thumbnails; a single image is shown full width
    public final LinearLayout createImageRow(Game.Post p) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setPadding(0, dp(8), 0, 0);
        // At most three tiles are built; a post with 5 images gives 3 tiles, yet each tile hands
        // the viewer the full 5-image list.
        int count = Math.min(p.getImages().size(), 3);
        boolean single = p.getImages().size() == 1;
        int size = single ? dp(180) : dp(96);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFF3F4F6);
            bg.setCornerRadius(dp(8));
            image.setBackground(bg);
            // A lone image fills the width at 180dp tall; otherwise tiles are 96dp squares, so 2
            // images give two 96dp squares 6dp apart.
            LinearLayout.LayoutParams lp = single
                    ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(180))
                    : new LinearLayout.LayoutParams(size, size);
            // The start margin goes only on tiles after the first, so the row is flush with the
            // card padding.
            if (i > 0) lp.setMarginStart(dp(6));
            ImageLoader.loadImage(image, p.getImages().get(i));
            image.setOnClickListener(v -> CommunityFragment.showImageViewer(GameGuidesActivity.this, p.getImages(), index));
            box.addView(image, lp);
        }
        return box;
    }
}
