package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.GameEndpoints;

/** Writing on a game's boards: reviews, guides and forum posts. */
@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {
    private Accounts.Account me;
    private GameEndpoints.Game game;
    private Activity host;

    @Before
    public void start() {
        StubNet.start();
        me = StubNet.signedIn(true);
        game = new GameEndpoints.Game("p" + me.id, "a1", ChuangyeServer.get().accounts.create().id, "消消乐", "h5");
        ChuangyeServer.get().area(GameEndpoints.class).games.add(game);
        host = Robolectric.setupActivity(GamePostActivity.class);
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aReviewIsWrittenThenEdited() {
        GameReviewEditActivity.start(host, game.projectId, game.appId, game.name, "");
        GameReviewEditActivity edit = started(GameReviewEditActivity.class);
        TextView publish = edit.findViewById(R.id.review_edit_publish);
        publish.performClick();
        assertEquals("先点一下星星", ShadowToast.getTextOfLatestToast());
        ((LinearLayout) edit.findViewById(R.id.review_edit_stars)).getChildAt(3).performClick();
        ((EditText) edit.findViewById(R.id.review_edit_body)).setText("关卡设计不错");
        publish.performClick();
        StubNet.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(1, game.board.size());
        assertEquals(4, game.board.get(0).rating);

        // the second visit loads the review and replaces it
        GameReviewEditActivity.start(host, game.projectId, game.appId, game.name, "");
        GameReviewEditActivity again = started(GameReviewEditActivity.class);
        TextView publish2 = again.findViewById(R.id.review_edit_publish);
        StubNet.await(() -> "更新玩过评价".contentEquals(publish2.getText()));
        assertEquals("关卡设计不错", ((EditText) again.findViewById(R.id.review_edit_body)).getText().toString());
        ((LinearLayout) again.findViewById(R.id.review_edit_stars)).getChildAt(1).performClick();
        publish2.performClick();
        StubNet.await(again::isFinishing);
        assertEquals(1, game.board.size());
        assertEquals(2, game.board.get(0).rating);
    }

    @Test
    public void guidesAndForumPostsAreWritten() {
        GameGuideEditActivity.start(host, game.projectId, game.appId);
        GameGuideEditActivity guide = started(GameGuideEditActivity.class);
        guide.publishButton.performClick();
        assertEquals("先写标题或正文", ShadowToast.getTextOfLatestToast());
        guide.titleEdit.setText("三星通关");
        guide.bodyEdit.setText("先消角落");
        guide.publishButton.performClick();
        StubNet.await(guide::isFinishing);

        ActivityController<GamePostActivity> post = Robolectric.buildActivity(GamePostActivity.class,
                new Intent(host, GamePostActivity.class).putExtra("projectId", game.projectId)
                        .putExtra("appId", game.appId)).setup();
        post.get().bodyEdit.setText("有人一起玩吗");
        post.get().publishButton.performClick();
        StubNet.await(post.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post.get()).getResultCode());

        assertEquals(2, game.board.size());
        assertEquals("guide", game.board.get(0).kind);
        assertEquals("三星通关", game.board.get(0).title);
        assertEquals("forum", game.board.get(1).kind);
        assertTrue(game.board.get(1).author.startsWith("用户"));
    }
}
