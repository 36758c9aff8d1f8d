package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrifen.chuangye.net.model.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.GameEndpoints;
import stubs.chuangye.ProjectEndpoints;

/** A game's page, opened from a list item. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {
    private GameEndpoints server;
    private Accounts.Account me;

    @Before
    public void start() {
        StubNet.start();
        server = ChuangyeServer.get().area(GameEndpoints.class);
        me = StubNet.signedIn(true);
    }

    private GameDetailActivity open(Game.Item item) {
        Activity host = Robolectric.setupActivity(GamePostActivity.class);
        GameDetailActivity.start(host, item);
        return Robolectric.buildActivity(GameDetailActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    private static AlertDialog latestAlert() {
        StubNet.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsShotsAndReviewsFollowsTipsAndClones() throws Exception {
        Game.Item item = GameLauncherTest.listed(server, "数独", "h5");
        GameEndpoints.Game game = server.find(item.getProjectId(), "");
        game.shots.add(ChuangyeServer.get().baseUrl() + "game/file?name=none.jpg");
        GameEndpoints.Post review = new GameEndpoints.Post(1, "review", game.ownerId);
        review.author = "玩家甲";
        review.rating = 5;
        review.body = "好玩";
        review.images = new java.util.ArrayList<>();
        game.board.add(review);
        me.points = 2100;
        GameDetailActivity page = open(item);

        StubNet.await(() -> ((LinearLayout) page.findViewById(R.id.game_shots_row)).getChildCount() == 1);
        StubNet.await(() -> "评价 1条  ›".contentEquals(((TextView) page.findViewById(R.id.game_detail_reviews)).getText()));
        assertEquals(1, ((LinearLayout) page.findViewById(R.id.game_review_preview)).getChildCount());

        TextView follow = page.findViewById(R.id.game_detail_follow);
        follow.performClick();
        StubNet.await(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(server.follows.get(me.id).contains(game.ownerId));

        page.findViewById(R.id.game_detail_reward).performClick();
        AlertDialog tip = latestAlert();
        tip.getListView().performItemClick(null, 0, 0);
        StubNet.await(() -> me.points == 2090);
        assertEquals(10, ChuangyeServer.get().accounts.byId(game.ownerId).points);

        page.findViewById(R.id.game_detail_clone).performClick();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(page::isFinishing);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        ProjectEndpoints.Project copy = ChuangyeServer.get().area(ProjectEndpoints.class).projects.get(opened.getStringExtra("openProjectId"));
        assertEquals(me.id, copy.ownerId);
        assertEquals("数独 副本", copy.name);
        assertEquals(90, me.points);
    }

    @Test
    public void aTipNeedsPointsAndOwnGamesAreNotCloned() throws Exception {
        Game.Item item = GameLauncherTest.listed(server, "迷宫", "h5");
        GameDetailActivity page = open(item);
        page.findViewById(R.id.game_detail_reward).performClick();
        latestAlert().getListView().performItemClick(null, 2, 2);
        StubNet.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ChuangyeServer.get().accounts.byId(server.find(item.getProjectId(), "").ownerId).points);

        GameEndpoints.Game mine = new GameEndpoints.Game("p-mine" + me.id, "", me.id, "我的游戏", "h5");
        server.games.add(mine);
        Game.Item own = null;
        for (Game.Item i : app.network.RetrofitClient.getInstance().createService(network.ApiService.class)
                .listGames().execute().body().getData().getItems()) {
            if (i.getProjectId().equals(mine.projectId)) own = i;
        }
        // the signed-in user as the program caches it
        me.realName = true;
        ConsentManager.checkRealName(page);
        StubNet.await(() -> UserInfoStore.getUserInfo() != null);
        GameDetailActivity ownPage = open(own);
        ownPage.findViewById(R.id.game_detail_clone).performClick();
        assertEquals(ownPage.getString(R.string.game_detail_clone_own), ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, ownPage.findViewById(R.id.game_detail_follow).getVisibility());
    }
}
