/*
 * Shows another user's profile card. start() checks an id and opens the screen, and onCreate
 * builds the whole view tree in code and then requests the card from the server. buildContentView
 * keeps references to the views it creates in fields, and showCard, updateFollowButton and the two
 * binders later fill those fields, so the tree must exist before any response lands. Follow taps
 * go through follow(), where followLoading blocks overlapping requests and isSelf blocks following
 * oneself. Network callbacks post back to the UI thread before touching views, and both requests
 * use the targetUserId read from the intent.
 */
package com.zenrifen.chuangye;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import network.ApiService;
import app.network.RetrofitClient;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.FollowRequest;
import com.zenrifen.chuangye.net.model.FollowState;
import com.zenrifen.chuangye.net.model.UserCard;

public class UserCardActivity extends BaseActivity {

    /**
     * Intent extra key shared by start() and onCreate(), so the id written when launching is the
     * id read back.
     */
    private static final String EXTRA_USER_ID = "userId";

    /**
     * Id of the profile being shown. It is read once in onCreate and is 0 when the extra is
     * absent, which makes the screen close without a request.
     */
    public long targetUserId;
    /**
     * Copied from the card once it loads and false until then. When true, the follow button is
     * hidden and follow() returns at once.
     */
    public boolean isSelf;
    /**
     * Drives updateFollowButton. It is set from the card, then overwritten by each successful
     * follow response.
     */
    public boolean followState;
    /**
     * True while a follow request is in flight. Both callbacks clear it, and taps made in the
     * meantime are dropped.
     */
    public boolean followLoading;

    /**
     * avatarText and avatarView sit in the same frame and are handed to ImageLoader together as
     * placeholder and image target.
     */
    public TextView avatarText;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView infoView;
    public TextView followButton;
    public TextView likesView;
    public TextView followsView;
    public TextView fansView;
    public TextView worksTitle;
    public LinearLayout worksLayout;
    public TextView postsTitle;
    public LinearLayout postsLayout;

    /**
     * A null context does nothing. A non-positive id such as 0 or -1 shows a toast instead of
     * opening the screen.
     */
    public static void start(Context context, long userId) {
        if (context == null) {
            return;
        }
        if (userId <= 0) {
            Toast.makeText(context, "没有这位用户的资料", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, UserCardActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which the check below catches.
        targetUserId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        // The views are built before the id check so every view field is assigned even when the
        // screen finishes straight away.
        setContentView(buildContentView());
        if (targetUserId <= 0) {
            showToast("没有这位用户的资料");
            finish();
            return;
        }
        loadUserCard();
    }

    public final void onBackClicked(View view) {
        finish();
    }

    public final void onFollowClicked(View view) {
        follow();
    }

    /**
     * Creates every view in code and assigns all the view fields, so it has to run before
     * showCard, updateFollowButton or the binders.
     */
    public final View buildContentView() {
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.WHITE);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // ScrollView is a FrameLayout, so its child takes FrameLayout params.
        scroll.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout cover = new FrameLayout(this);
        // Vertical gradient through three blues, from top to bottom.
        cover.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFF7EC8FF, 0xFF3D8BFF, 0xFF1F6FE5}));
        TextView backButton = new TextView(this);
        backButton.setText("‹");
        backButton.setTextSize(28);
        backButton.setTextColor(Color.WHITE);
        backButton.setPadding(dp(16), dp(36), dp(16), dp(8));
        backButton.setOnClickListener(this::onBackClicked);
        cover.addView(backButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header is a fixed 148dp tall. With the -36dp margin on the block below, the profile
        // block starts 112dp down the page.
        page.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(148)));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), 0, dp(16), dp(8));
        // Negative margin pulls the profile block up so the avatar overlaps the header.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is converted to pixels first, so at density 2 this is -72px.
        contentParams.topMargin = -dp(36);
        page.addView(content, contentParams);

        LinearLayout userLine = new LinearLayout(this);
        userLine.setGravity(Gravity.CENTER_VERTICAL);

        FrameLayout avatarWrap = new FrameLayout(this);
        int avatarSize = dp(72);
        avatarText = new TextView(this);
        avatarText.setGravity(Gravity.CENTER);
        avatarText.setTextColor(Color.WHITE);
        avatarText.setTextSize(26);
        avatarText.setTypeface(null, android.graphics.Typeface.BOLD);
        // White rounded square, 16dp corners with a 3dp white stroke, behind the avatar. The image
        // is clipped to the same radius, so the backing shows only where no image covers it.
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(Color.WHITE);
        circle.setCornerRadius(dp(16));
        circle.setStroke(dp(3), Color.WHITE);
        avatarWrap.setBackground(circle);
        avatarWrap.addView(avatarText, new FrameLayout.LayoutParams(avatarSize, avatarSize));

        // Added after the text view in the same FrameLayout, so a loaded image is drawn over the
        // text placeholder.
        avatarView = new ImageView(this);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        clipRound(avatarView, dp(16));
        avatarWrap.addView(avatarView, new FrameLayout.LayoutParams(avatarSize, avatarSize));
        userLine.addView(avatarWrap, new LinearLayout.LayoutParams(avatarSize, avatarSize));

        LinearLayout names = new LinearLayout(this);
        names.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the name column all the width left between the avatar and
        // the button, which pushes the button to the right edge.
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        nameParams.leftMargin = dp(12);
        nicknameView = new TextView(this);
        // Placeholder shown until the card arrives.
        nicknameView.setText("玩家");
        nicknameView.setTextColor(0xFF1A1A1A);
        nicknameView.setTextSize(20);
        nicknameView.setTypeface(null, android.graphics.Typeface.BOLD);
        names.addView(nicknameView);
        infoView = new TextView(this);
        infoView.setTextColor(0xFF8B909A);
        infoView.setTextSize(12);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.topMargin = dp(4);
        names.addView(infoView, infoParams);
        userLine.addView(names, nameParams);

        followButton = new TextView(this);
        followButton.setText("关注");
        followButton.setTextSize(14);
        followButton.setGravity(Gravity.CENTER);
        followButton.setPadding(dp(16), dp(6), dp(16), dp(6));
        followButton.setOnClickListener(this::onFollowClicked);
        userLine.addView(followButton);
        // Paints the unfollowed style before any data exists. showCard repaints it once the real
        // state is known.
        updateFollowButton();
        content.addView(userLine);

        LinearLayout stats = new LinearLayout(this);
        stats.setOrientation(LinearLayout.HORIZONTAL);
        stats.setPadding(0, dp(16), 0, dp(4));
        // addStatItem returns only the number view, which is kept so showCard can write the
        // counts.
        likesView = addStatItem(stats, "0", "获赞");
        followsView = addStatItem(stats, "0", "关注");
        fansView = addStatItem(stats, "0", "粉丝");
        content.addView(stats);

        worksTitle = createSectionTitle("做过的游戏");
        content.addView(worksTitle);
        // The works row scrolls sideways, with its scrollbar hidden.
        HorizontalScrollView worksScroll = new HorizontalScrollView(this);
        worksScroll.setHorizontalScrollBarEnabled(false);
        worksLayout = new LinearLayout(this);
        worksLayout.setOrientation(LinearLayout.HORIZONTAL);
        worksLayout.setPadding(0, dp(8), 0, dp(4));
        worksScroll.addView(worksLayout);
        content.addView(worksScroll);

        postsTitle = createSectionTitle("动态");
        LinearLayout.LayoutParams postTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        postTitleParams.topMargin = dp(8);
        content.addView(postsTitle, postTitleParams);
        postsLayout = new LinearLayout(this);
        postsLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(postsLayout);

        return scroll;
    }

    /**
     * Fetches the card for targetUserId. Both callback paths go through runOnUiThread because they
     * touch views, and the cursor argument is ignored.
     */
    private void loadUserCard() {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.getUserCard(targetUserId), new ApiCallback<UserCard>() {
            @Override
            public void onSuccess(UserCard cards, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> handleCard(cards));
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> handleError(message));
            }

            private void handleCard(UserCard cards) {
                showCard(cards);
            }

            private void handleError(String message) {
                // A null or empty server message falls back to a fixed text.
                showToast(message == null || message.isEmpty() ? "资料没打开" : message);
            }
        });
    }

    /**
     * A null card returns early and leaves the placeholders in place. Otherwise every section is
     * refilled from the card.
     */
    public final void showCard(UserCard card) {
        if (card == null) {
            return;
        }
        nicknameView.setText(card.getNickname());
        likesView.setText(String.valueOf(card.getLikes()));
        followsView.setText(String.valueOf(card.getFollows()));
        fansView.setText(String.valueOf(card.getFans()));
        StringBuilder info = new StringBuilder();
        // Example: user 42, gender 1, days 10, assets 3, games 2 gives "ID 42  ·  男  ·  加入 10 天"
        // and then "上架 3 个  ·  做过 2 个游戏" on a second line. A gender other than 1 or 2, or days of
        // 0 or less, leaves that segment out.
        info.append("ID ").append(card.getUserId());
        if (card.getGender() == 1) {
            info.append("  ·  男");
        } else if (card.getGender() == 2) {
            info.append("  ·  女");
        }
        if (card.getDays() > 0) {
            info.append("  ·  加入 ").append(card.getDays()).append(" 天");
        }
        info.append("\n上架 ").append(card.getAssets())
                .append(" 个  ·  做过 ").append(card.getGames()).append(" 个游戏");
        infoView.setText(info.toString());
        // Both flags are set before the button is restyled and shown, so its look and visibility
        // match this card.
        followState = card.isFollowing();
        isSelf = card.isSelf();
        followButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        updateFollowButton();
        // Passes the nickname for the placeholder, plus a flag that is true only when the avatar
        // URL is non-empty.
        ImageLoader.loadImageWithPlaceholder(avatarView, avatarText, card.getNickname(), card.getAvatar(), !card.getAvatar().isEmpty(), 256);
        // Both binders clear their container first, so calling showCard again replaces the lists
        // rather than appending to them.
        bindWorks(card);
        bindPosts(card);
    }

    /**
     * Builds a new background on each call. Followed gives a filled green pill with white text;
     * unfollowed gives white with a 1dp green outline and green text.
     */
    public final void updateFollowButton() {
        followButton.setText(followState ? "已关注" : "关注");
        followButton.setTextColor(followState ? Color.WHITE : 0xFF12B981);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(18));
        if (followState) {
            drawable.setColor(0xFF12B981);
        } else {
            drawable.setColor(Color.WHITE);
            drawable.setStroke(dp(1), 0xFF12B981);
        }
        followButton.setBackground(drawable);
    }

    /**
     * The resulting state comes only from the server response, not from flipping followState
     * locally.
     */
    private void follow() {
        if (isSelf || followLoading) {
            return;
        }
        // Set before the request is sent, so a second tap that arrives before the callback is
        // ignored.
        followLoading = true;
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.followUser(new FollowRequest("", targetUserId)), new ApiCallback<FollowState>() {
            @Override
            public void onSuccess(FollowState response, BaseResponse.Cursor cursor) {
                runOnUiThread(() -> handleFollowResult(response));
            }

            @Override
            public void onFailure(String message) {
                runOnUiThread(() -> handleFailure(message));
            }

            private void handleFollowResult(FollowState response) {
                followLoading = false;
                // A null response counts as not following.
                followState = response != null && response.isFollowing();
                updateFollowButton();
            }

            private void handleFailure(String message) {
                // On failure followState is left unchanged, so the button keeps its previous look.
                followLoading = false;
                showToast(message == null || message.isEmpty() ? "关注失败" : message);
            }
        });
    }

    /**
     * Clears the row, then hides the title and row when the card has no works. Otherwise it adds
     * one tile per game: a 64dp cover with the name below, at most two lines within 72dp.
     */
    public final void bindWorks(UserCard card) {
        worksLayout.removeAllViews();
        boolean noWorks = card.getWorks().isEmpty();
        worksTitle.setVisibility(noWorks ? View.GONE : View.VISIBLE);
        worksLayout.setVisibility(noWorks ? View.GONE : View.VISIBLE);
        for (UserCard.Game work : card.getWorks()) {
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView cover = new ImageView(this);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GradientDrawable coverBg = new GradientDrawable();
            coverBg.setColor(0xFFF3F5F8);
            coverBg.setCornerRadius(dp(14));
            cover.setBackground(coverBg);
            clipRound(cover, dp(14));
            // An empty cover URL skips loading, and the tile then shows only the grey rounded
            // background.
            if (!work.getCover().isEmpty()) {
                ImageLoader.loadImage(cover, work.getCover());
            }
            item.addView(cover, new LinearLayout.LayoutParams(dp(64), dp(64)));

            TextView name = new TextView(this);
            name.setText(work.getName());
            name.setTextColor(0xFF3A3A3A);
            name.setTextSize(11);
            name.setGravity(Gravity.CENTER);
            name.setMaxLines(2);
            name.setMaxWidth(dp(72));
            // -2 is the value of WRAP_CONTENT.
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(dp(72), -2);
            nameParams.topMargin = dp(6);
            item.addView(name, nameParams);

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.rightMargin = dp(12);
            worksLayout.addView(item, itemParams);
        }
    }

    /**
     * An empty list gets a single placeholder line and returns. Otherwise one cell is added per
     * post, in list order.
     */
    public final void bindPosts(UserCard card) {
        postsLayout.removeAllViews();
        if (card.getPosts().isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("还没有动态");
            empty.setTextColor(0xFFB0B4BA);
            empty.setTextSize(13);
            empty.setPadding(0, dp(12), 0, dp(24));
            postsLayout.addView(empty);
            return;
        }
        for (UserCard.Post post : card.getPosts()) {
            postsLayout.addView(createPostView(post));
        }
    }

    /**
     * Every part of the cell except the meta line is optional and is added only when its field is
     * non-empty.
     */
    public final View createPostView(UserCard.Post post) {
        LinearLayout cell = new LinearLayout(this);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setPadding(0, dp(12), 0, dp(12));

        if (!post.getTime().isEmpty()) {
            TextView time = new TextView(this);
            time.setText(post.getTime());
            time.setTextColor(0xFFB0B4BA);
            time.setTextSize(12);
            cell.addView(time);
        }

        // Title falls back to body. Title "" with body "Hi" gives the heading "Hi", and the body
        // block below is then skipped, so the text is not shown twice.
        String title = post.getTitle().isEmpty() ? post.getBody() : post.getTitle();
        if (!title.isEmpty()) {
            TextView titleView = new TextView(this);
            titleView.setText(title);
            titleView.setTextColor(0xFF1A1A1A);
            titleView.setTextSize(15);
            titleView.setTypeface(null, android.graphics.Typeface.BOLD);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(4);
            cell.addView(titleView, titleParams);
        }

        // The body gets its own block, capped at three lines, only when both title and body are
        // present.
        if (!post.getTitle().isEmpty() && !post.getBody().isEmpty()) {
            TextView bodyView = new TextView(this);
            bodyView.setText(post.getBody());
            bodyView.setTextColor(0xFF5C6370);
            bodyView.setTextSize(13);
            bodyView.setMaxLines(3);
            LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bodyParams.topMargin = dp(4);
            cell.addView(bodyView, bodyParams);
        }

        if (!post.getImage().isEmpty()) {
            ImageView photo = new ImageView(this);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GradientDrawable photoBg = new GradientDrawable();
            photoBg.setColor(0xFFF3F5F8);
            photoBg.setCornerRadius(dp(10));
            photo.setBackground(photoBg);
            clipRound(photo, dp(10));
            ImageLoader.loadImage(photo, post.getImage());
            // Photo thumbnails use a fixed 168 by 96dp size regardless of the image's shape.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dp(168), dp(96));
            imageParams.topMargin = dp(8);
            cell.addView(photo, imageParams);
        }

        // Example: game "X", 5 comments, 7 likes gives "X  ·  5 评论  ·  7 赞". With no game name the
        // line starts directly at the comment count.
        String gameName = post.getGameName().isEmpty() ? "" : post.getGameName();
        String meta = gameName + (gameName.isEmpty() ? "" : "  ·  ")
                + post.getComments() + " 评论  ·  " + post.getLikes() + " 赞";
        TextView metaView = new TextView(this);
        metaView.setText(meta);
        metaView.setTextColor(0xFF8B909A);
        metaView.setTextSize(12);
        LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        metaParams.topMargin = dp(6);
        cell.addView(metaView, metaParams);
        return cell;
    }

    /**
     * Each item gets width 0 and weight 1, so the three stats share the row width equally. Only
     * the number view is returned for later updates.
     */
    public final TextView addStatItem(LinearLayout parent, String number, String label) {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);

        TextView valueView = new TextView(this);
        valueView.setText(number);
        valueView.setTextColor(0xFF1A1A1A);
        valueView.setTextSize(18);
        valueView.setTypeface(null, android.graphics.Typeface.BOLD);
        valueView.setGravity(Gravity.CENTER);
        item.addView(valueView);

        TextView labelView = new TextView(this);
        labelView.setText(label);
        labelView.setTextColor(0xFF8B909A);
        labelView.setTextSize(12);
        labelView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(2);
        item.addView(labelView, labelParams);

        parent.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return valueView;
    }

    /**
     * The title carries its own params with a 16dp top margin, used when it is added without
     * params. postsTitle is added with new params instead, so its margin becomes 8dp.
     */
    public final TextView createSectionTitle(String text) {
        TextView title = new TextView(this);
        title.setText(text);
        title.setTextColor(0xFF1A1A1A);
        title.setTextSize(16);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(16);
        title.setLayoutParams(params);
        return title;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 2.75, dp(16) is 44.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * The outline is computed from the view's current size each time it is requested, so the
     * rounding still fits after layout sizes the view.
     */
    private void clipRound(View view, int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View target, Outline outline) {
                outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Short toast used for the id check and for load and follow failures.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
