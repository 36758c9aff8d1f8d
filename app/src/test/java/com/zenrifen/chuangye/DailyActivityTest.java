package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.PondEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {
    private Accounts.Account me;
    private PondEndpoints.Pond pond;

    @Before
    public void signIn() {
        // 头图的游鱼每帧重画：不让 Robolectric 自己推进 vsync，否则 idle 永远跑不完
        ShadowChoreographer.setPaused(true);
        me = StubNet.signedIn(true);
        pond = StubNet.start().area(PondEndpoints.class).pond(me.id);
    }

    @After
    public void adsLoadAgain() {
        System.clearProperty("stubs.ads.fail");
    }

    private static DailyActivity open() {
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class).setup().visible().get();
        StubNet.await(() -> daily.pondView.fishes.size() == 3 && daily.taskList.getChildCount() == 3
                && daily.pondView.getWidth() > 0);
        return daily;
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void tapFish(PondView pondView, String id) {
        for (PondView.Fish fish : pondView.fishes) {
            if (fish.name.equals(id)) {
                tap(pondView, pondView.pondBounds.left + fish.x * pondView.pondBounds.width(),
                        pondView.pondBounds.top + fish.y * pondView.pondBounds.height());
            }
        }
    }

    /** The confirm dialog of an ad task: "看视频" plays the rewarded ad. */
    private static AlertDialog watchFromDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static TextView action(DailyActivity daily, int row) {
        return daily.taskList.getChildAt(row).findViewById(R.id.task_action);
    }

    @Test
    public void tappingAFishInCatchSeasonCatchesItAndAGrowingOneIsLeft() {
        PondEndpoints.Fish grown = pond.fish.get(0);
        grown.born -= 5 * PondEndpoints.STAGE_SECONDS;
        String young = pond.fish.get(1).id;
        DailyActivity daily = open();
        assertTrue(daily.pondInfo.getText().toString().contains("鱼 3/3"));

        tapFish(daily.pondView, young);
        assertEquals("还在成长期，到捕捞期再来捞", ShadowToast.getTextOfLatestToast());

        tapFish(daily.pondView, grown.id);
        StubNet.await(() -> !pond.fish.contains(grown) && daily.pondView.findFish(grown.id) == null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("捞到一条，重 "));
        assertEquals(2, pond.fry);
        assertTrue(daily.pondInfo.getText().toString().contains("鱼苗 2"));
        // 捞鱼任务完成，可以领饵料
        StubNet.await(() -> "领取".contentEquals(action(daily, 2).getText()));
        action(daily, 2).performClick();
        StubNet.await(() -> pond.feed == 2 && "已领取".contentEquals(action(daily, 2).getText()));
    }

    @Test
    public void videoAndAdTasksCountAfterARewardedAd() {
        DailyActivity daily = open();
        action(daily, 0).performClick();
        AlertDialog video = watchFromDialog();
        StubNet.await(() -> !video.isShowing());
        assertEquals(1, pond.quests.get(0).done);
        assertTrue(((TextView) daily.taskList.getChildAt(0).findViewById(R.id.task_progress)).getText().toString()
                .startsWith("1/3"));

        action(daily, 1).performClick();
        AlertDialog ad = watchFromDialog();
        StubNet.await(() -> !ad.isShowing() && daily.pondInfo.getText().toString().contains("金币 200"));
        assertEquals("金币 +200", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamBoostAfterAnAdAndTheDialogStaysWhenNoAdComes() {
        DailyActivity daily = open();
        StubNet.await(() -> daily.teamBoost.isEnabled());
        daily.teamBoost.performClick();
        AlertDialog boost = watchFromDialog();
        StubNet.await(() -> !boost.isShowing() && daily.teamProgress.getProgress() == 1);
        assertEquals("鱼场增重了 1%", ShadowToast.getTextOfLatestToast());

        System.setProperty("stubs.ads.fail", "pangle,zj");
        daily.teamBoost.performClick();
        AlertDialog failed = watchFromDialog();
        StubNet.await(() -> "40000-广告加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(failed.isShowing());
        assertEquals(1, pond.boosts);
    }

    @Test
    public void anglersOnBerthsAreDrawnRoundThePondTappableAndLeaveWhenTheirTimeIsUp() {
        pond.berths[1].name = "钓友甲";
        pond.berths[1].untilAt = PondEndpoints.now() + 60;
        DailyActivity daily = open();
        PondView pondView = daily.pondView;
        StubNet.await(() -> pondView.queuedBerths.size() == 1);
        pondView.draw(new Canvas(Bitmap.createBitmap(pondView.getWidth(), pondView.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF hit = pondView.hitRects.get(0);
        // 6 个钓位里的第 2 个：从正上方顺时针 60 度，在塘的右上
        assertTrue(hit.centerX() > pondView.pondBounds.centerX() && hit.centerY() < pondView.pondBounds.centerY());
        tap(pondView, hit.centerX(), hit.centerY());
        assertEquals("钓友甲 正在这个钓位钓鱼", ShadowToast.getTextOfLatestToast());

        pondView.setClock(pondView.clockOffset + 61);
        pondView.animationTick();
        assertFalse(pondView.queuedBerths.contains(pondView.berths.get(1)));
    }

    @Test
    public void theSkyChestOpensAfterARewardedAd() throws Exception {
        DailyActivity daily = open();
        SkyChestView chest = daily.skyChest;
        StubNet.await(() -> chest.animating);
        chest.draw(new Canvas(Bitmap.createBitmap(chest.getWidth(), chest.getHeight(), Bitmap.Config.ARGB_8888)));
        float progress = Math.min(1f, (SystemClock.uptimeMillis() - chest.animStartTime) / 9000f);
        float x = -chest.chestWidth + (chest.getWidth() + chest.chestWidth) * progress + chest.chestWidth / 2f;
        tap(chest, x, chest.getHeight() / 2f);
        assertTrue(chest.claimed);
        StubNet.await(() -> pond.feed == 1 && !chest.animating);
        assertEquals("宝箱里有 1 袋饵料", ShadowToast.getTextOfLatestToast());
    }
}
