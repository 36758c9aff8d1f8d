package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.GameEndpoints;
import stubs.chuangye.ProjectEndpoints;
import stubs.chuangye.WalletEndpoints;

/** The developer centre: publish an app as a game, promote it, take it down. */
@RunWith(RobolectricTestRunner.class)
public class DevCenterActivityTest {
    private Accounts.Account me;
    private ProjectEndpoints.Project project;
    private GameEndpoints server;

    @Before
    public void start() {
        StubNet.start();
        me = StubNet.signedIn(true);
        ProjectEndpoints projects = ChuangyeServer.get().area(ProjectEndpoints.class);
        project = projects.create(me.id, "连连看", "", "multi");
        projects.addApp(project, "h5", "");
        server = ChuangyeServer.get().area(GameEndpoints.class);
    }

    private static Dialog awaitDialog(Dialog previous) {
        StubNet.await(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Upload → the project in the pick sheet; returns the sheet's row meta and taps the row. */
    private String pickProject(DevCenterActivity dev) {
        Dialog before = ShadowDialog.getLatestDialog();
        dev.findViewById(R.id.btn_dev_upload).performClick();
        Dialog sheet = awaitDialog(before);
        View row = ((LinearLayout) sheet.findViewById(R.id.pick_list)).getChildAt(0);
        String meta = ((TextView) row.findViewById(R.id.pick_meta)).getText().toString();
        row.performClick();
        return meta;
    }

    @Test
    public void publishesPromotesAndRemovesAGame() {
        // a time without seconds (as LocalDateTime prints it on the minute) still reads as a date
        project.updatedAt = "2020-01-02T03:04";
        DevCenterActivity dev = Robolectric.buildActivity(DevCenterActivity.class).setup().get();
        StubNet.await(() -> dev.listLoaded && dev.adLoaded);
        assertEquals(View.VISIBLE, dev.emptyView.getVisibility());

        assertEquals("手机网页 · 01-02", pickProject(dev));
        Dialog upload = awaitDialog(null);
        ((LinearLayout) upload.findViewById(R.id.game_upload_cats)).getChildAt(1).performClick();
        ((EditText) upload.findViewById(R.id.game_upload_intro)).setText("限时连线");
        upload.findViewById(R.id.btn_game_upload_ok).performClick();
        AlertDialog adPlan = ShadowAlertDialog.getLatestAlertDialog();
        adPlan.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> dev.listLayout.getChildCount() == 1);
        GameEndpoints.Game game = server.find(project.projectId, project.apps.get(0).appId);
        assertEquals("puzzle", game.category);
        assertEquals("限时连线", game.intro);
        assertTrue(game.splashAd && game.rewardAdapt);
        assertFalse(upload.isShowing());

        // promotion spends 5 yuan of the cash balance
        View row = dev.listLayout.getChildAt(0);
        row.findViewById(R.id.dev_promote).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> "余额不足 5 元".equals(ShadowToast.getTextOfLatestToast()));
        WalletEndpoints wallet = ChuangyeServer.get().area(WalletEndpoints.class);
        wallet.addCash(me.id, 600, "广告分成");
        row.findViewById(R.id.dev_promote).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> game.promoteUntil > System.currentTimeMillis());
        assertEquals(100, wallet.wallet(me.id).cashFen);
        StubNet.await(() -> ((TextView) dev.listLayout.getChildAt(0).findViewById(R.id.dev_promote))
                .getText().toString().startsWith("推广中"));

        // uploading the listed app again offers to take it down
        pickProject(dev);
        StubNet.await(() -> ShadowAlertDialog.getLatestAlertDialog() != adPlan
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL) != null);
        AlertDialog listed = ShadowAlertDialog.getLatestAlertDialog();
        listed.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        StubNet.await(() -> ShadowAlertDialog.getLatestAlertDialog() != listed);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> !game.listed);
        StubNet.await(() -> dev.listLayout.getChildCount() == 0);
    }
}
