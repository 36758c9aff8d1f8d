package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.GameEndpoints;
import stubs.chuangye.ProjectEndpoints;

@RunWith(RobolectricTestRunner.class)
public class GameEditActivityTest {
    private Accounts.Account me;
    private ProjectEndpoints.Project project;
    private GameEndpoints.Game game;

    @Before
    public void start() {
        StubNet.start();
        me = StubNet.signedIn(true);
        project = ChuangyeServer.get().area(ProjectEndpoints.class).create(me.id, "打砖块", "", "android");
        game = new GameEndpoints.Game(project.projectId, "", me.id, "打砖块", "android");
        game.intro = "经典打砖块";
        ChuangyeServer.get().area(GameEndpoints.class).games.add(game);
    }

    /** The editor as the developer centre opens it, once the profile has arrived. */
    private GameEditActivity open() {
        android.app.Activity host = Robolectric.setupActivity(GamePostActivity.class);
        GameEditActivity.launch(host, project.projectId, "", game.name);
        Intent intent = shadowOf(host).getNextStartedActivity();
        GameEditActivity edit = Robolectric.buildActivity(GameEditActivity.class, intent).setup().get();
        StubNet.await(() -> edit.profileLoaded);
        return edit;
    }

    @Test
    public void savesTheListingAndAsksForTheRewardAdOnce() {
        GameEditActivity edit = open();
        assertEquals("打砖块", edit.nameInput.getText().toString());
        assertEquals("经典打砖块", edit.detailInput.getText().toString());

        edit.nameInput.setText("打砖块大作战");
        edit.tagsInput.setText("休闲 单机");
        edit.ageChips[1].performClick();
        ((CompoundButton) edit.findViewById(R.id.game_edit_reward_adapt)).setChecked(true);
        edit.findViewById(R.id.game_edit_save).performClick();
        StubNet.await(() -> project.task != null);
        assertEquals("打砖块大作战", game.name);
        assertEquals("休闲,单机", game.tags);
        assertEquals("12+", game.ageRating);
        assertTrue(game.rewardAdapt);
        assertTrue(project.task.prompt.contains("激励视频"));
        TextView slot = edit.findViewById(R.id.game_edit_slot);
        assertTrue(slot.getText().toString().contains("reward_" + project.projectId));

        // saving again with the reward ad already on asks for nothing new
        project.task.state = "done";
        ProjectEndpoints.Task first = project.task;
        edit.findViewById(R.id.game_edit_save).performClick();
        StubNet.await(() -> edit.findViewById(R.id.game_edit_save).isEnabled());
        assertEquals(first, project.task);
    }

    @Test
    public void emptyNameIsNotSaved() {
        GameEditActivity edit = open();
        edit.nameInput.setText("  ");
        edit.findViewById(R.id.game_edit_save).performClick();
        assertEquals("请填写游戏名称", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.findViewById(R.id.game_edit_save).isEnabled());
        assertEquals("打砖块", game.name);
    }

    @Test
    public void uploadsCoverAndShotsAndWritesCopyAndCover() throws Exception {
        GameEditActivity edit = open();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.uploadMedia(Uri.fromFile(png), "cover");
        StubNet.await(() -> !game.coverUrl.isEmpty());
        edit.uploadMedia(Uri.fromFile(png), "shot");
        StubNet.await(() -> game.shots.size() == 1);

        edit.detailInput.setText("");
        edit.findViewById(R.id.game_edit_detail_ai).performClick();
        StubNet.await(() -> edit.detailInput.getText().length() > 0);
        assertEquals("经典打砖块", edit.detailInput.getText().toString());

        // the AI cover costs points the new account doesn't have
        String cover = game.coverUrl;
        edit.coverAiButton.performClick();
        StubNet.await(() -> edit.coverAiButton.isEnabled());
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(cover, game.coverUrl);

        me.points = 25;
        edit.coverAiButton.performClick();
        StubNet.await(() -> !cover.equals(game.coverUrl));
        assertEquals(5, me.points);
        assertFalse(edit.coverPlaceholder.getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void aSplashPickedWhileTheScreenIsRecreatedIsUploadedAsTheSplash() throws Exception {
        android.app.Activity host = Robolectric.setupActivity(GamePostActivity.class);
        GameEditActivity.launch(host, project.projectId, "", game.name);
        ActivityController<GameEditActivity> controller = Robolectric.buildActivity(
                GameEditActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.game_edit_splash_btn).performClick();
        int requestCode = shadowOf(controller.get()).getNextStartedActivityForResult().requestCode;
        GameEditActivity edit = controller.recreate().get();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).callOnActivityResult(requestCode, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        StubNet.await(() -> !game.splashUrl.isEmpty() || !game.coverUrl.isEmpty());
        assertEquals("", game.coverUrl);
        assertFalse(game.splashUrl.isEmpty());
    }
}
