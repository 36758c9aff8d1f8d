package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrifen.chuangye.net.model.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.GameEndpoints;

/** A game's forum, reviews and guides, each opened from the game's page. */
@RunWith(RobolectricTestRunner.class)
public class GameCommunityPagesTest {
    private GameEndpoints server;
    private GameEndpoints.Game game;
    private Accounts.Account owner;
    private GameDetailActivity page;

    @Before
    public void start() throws Exception {
        StubNet.start();
        server = ChuangyeServer.get().area(GameEndpoints.class);
        StubNet.signedIn(true);
        Game.Item item = GameLauncherTest.listed(server, "贪吃蛇", "h5");
        game = server.find(item.getProjectId(), "");
        owner = ChuangyeServer.get().accounts.byId(game.ownerId);
        post(owner, "forum", 0, "", "新版本上线了", null);
        post(ChuangyeServer.get().accounts.create(), "forum", 0, "", "有人一起开黑吗？", null);
        post(ChuangyeServer.get().accounts.create(), "guide", 0, "三星通关", "先吃角落", "g.jpg");
        post(ChuangyeServer.get().accounts.create(), "review", 5, "", "很好玩", null);
        post(ChuangyeServer.get().accounts.create(), "review", 2, "", "太难了", null);
        Activity host = Robolectric.setupActivity(GamePostActivity.class);
        GameDetailActivity.start(host, item);
        page = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private void post(Accounts.Account author, String kind, int rating, String title, String body, String image) {
        GameEndpoints.Post p = new GameEndpoints.Post(game.board.size() + 1, kind, author.id);
        p.author = author.nickname;
        p.rating = rating;
        p.title = title;
        p.body = body;
        p.images = image == null ? new ArrayList<>() : Collections.singletonList(image);
        game.board.add(p);
    }

    /** Taps the view and builds the screen it starts. */
    private static <T extends Activity> T follow(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void forumFiltersPostsFollowsTheMakerAndWrites() {
        GameForumActivity forum = follow(page, R.id.game_tab_forum, GameForumActivity.class);
        // the review count comes in its own reply
        StubNet.await(() -> forum.allPosts.size() == 2 && forum.guidePosts.size() == 1 && forum.reviewCount == 2);
        assertEquals(3, forum.listLayout.getChildCount()); // two posts and the line between them
        assertEquals("评价 2", ((TextView) forum.findViewById(R.id.forum_tab_review)).getText().toString());

        forum.tabsLayout.getChildAt(1).performClick(); // 官方: the maker's posts
        assertEquals(1, forum.listLayout.getChildCount());
        forum.tabsLayout.getChildAt(2).performClick(); // 问答
        assertEquals(1, forum.listLayout.getChildCount());
        forum.chipsLayout.getChildAt(2).performClick(); // 攻略
        forum.listLayout.getChildAt(0).performClick();
        Intent guide = shadowOf(forum).getNextStartedActivity();
        assertEquals(GameGuideDetailActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("三星通关", guide.getStringExtra("title"));

        forum.followButton.performClick();
        StubNet.await(() -> "已关注".contentEquals(forum.followButton.getText()));
        assertTrue(forum.subtitleView.getText().toString().endsWith("1 关注"));

        forum.findViewById(R.id.forum_write).performClick();
        Intent write = shadowOf(forum).getNextStartedActivity();
        assertEquals(GamePostActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(game.projectId, write.getStringExtra("projectId"));
    }

    @Test
    public void reviewsSummariseFilterAndOpenOneReview() {
        GameReviewsActivity reviews = follow(page, R.id.game_tab_review, GameReviewsActivity.class);
        StubNet.await(() -> reviews.posts.size() == 2);
        assertEquals("3.5", ((TextView) reviews.findViewById(R.id.review_score)).getText().toString());
        assertEquals("2个评价", ((TextView) reviews.findViewById(R.id.review_count)).getText().toString());
        LinearLayout chips = reviews.findViewById(R.id.review_chips);
        chips.getChildAt(5).performClick(); // 差评
        LinearLayout list = reviews.findViewById(R.id.review_list);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(reviews).getNextStartedActivity();
        GameReviewDetailActivity detail = Robolectric.buildActivity(GameReviewDetailActivity.class, next).setup().get();
        assertTrue(((TextView) detail.findViewById(R.id.simple_lead)).getText().toString().contains("★★☆☆☆"));
        assertEquals("太难了", ((TextView) ((ViewGroup) detail.findViewById(R.id.simple_list)).getChildAt(0)).getText().toString());
    }

    @Test
    public void guidesListOpensAGuideAndItsPictures() {
        GameGuidesActivity guides = follow(page, R.id.game_tab_guide, GameGuidesActivity.class);
        StubNet.await(() -> guides.posts.size() == 1);
        guides.listContainer.getChildAt(0).performClick();
        GameGuideDetailActivity detail = Robolectric.buildActivity(GameGuideDetailActivity.class,
                shadowOf(guides).getNextStartedActivity()).setup().get();
        ViewGroup body = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.simple_list)).getChildAt(0);
        assertEquals("三星通关", ((TextView) body.getChildAt(0)).getText().toString());
        body.getChildAt(1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
    }
}
