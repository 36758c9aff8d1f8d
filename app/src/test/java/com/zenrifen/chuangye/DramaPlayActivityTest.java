package com.zenrifen.chuangye;

import static com.zenrifen.chuangye.DramaActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.djx.core.business.view.VerticalViewPager;
import com.bytedance.sdk.djx.core.vod.DJXPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.DramaEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DramaPlayActivityTest {
    private DramaEndpoints.Equity equity;

    @Before
    public void signIn() {
        Accounts.Account me = StubNet.signedIn(true);
        equity = StubNet.start().area(DramaEndpoints.class).equity(me.id);
    }

    private static DramaPlayActivity play(long id, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaPlayActivity.class)
                .putExtra("id", id).putExtra("index", index);
        return Robolectric.buildActivity(DramaPlayActivity.class, intent).setup().visible().get();
    }

    private static View page(DramaPlayActivity activity) {
        VerticalViewPager pager = DramaDrawAdView.DrawAdUtil.findPager(activity.findViewById(android.R.id.content));
        return pager == null || pager.getChildCount() == 0 ? null : pager.getChildAt(0);
    }

    private static String caption(View page) {
        return page instanceof DJXPlayerView ? ((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString() : "";
    }

    @Test
    public void aFreeEpisodePlaysAndTheWatchClockPaysAfterThreeMinutes() {
        equity.clockFrom = System.currentTimeMillis() / 1000L - DramaEndpoints.CLOCK_SECONDS - 5;
        DramaPlayActivity activity = play(1001, 2);
        assertEquals("《逆袭人生》第 2 集", caption(page(activity)));
        assertTrue(((DJXPlayerView) page(activity)).isPlaying());
        TextView timer = activity.findViewById(R.id.drama_play_earn_time);
        StubNet.await(() -> "领取".contentEquals(timer.getText()));

        activity.findViewById(R.id.drama_play_earn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "领取 0.1 股权").performClick();
        StubNet.await(() -> equity.clockToday == 1);
        StubNet.await(() -> "股权 +0.1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.1, equity.shares, 1e-9);

        DramaPlayActivity missing = play(0, 1);
        assertTrue(missing.isFinishing());
    }

    @Test
    public void aLockedEpisodeOpensTheDrawAdAndPlaysOnceItsCountdownUnlocksIt() {
        DramaPlayActivity activity = play(1002, 1);
        SdkInit.initSdks(activity);
        SdkInit.startTtAdSdk(activity);
        activity.finish();

        DramaPlayActivity locked = play(1002, 4);
        // 第 4 集没解锁：回到第 3 集后面的竖版广告页，倒计时 2 秒内不能上滑
        StubNet.await(() -> page(locked) != null && !(page(locked) instanceof DJXPlayerView));
        VerticalViewPager pager = DramaDrawAdView.DrawAdUtil.findPager(locked.findViewById(android.R.id.content));
        assertFalse(pager.canScroll());
        StubNet.await(() -> pager.canScroll() && DramaDrawAdView.DrawAdUtil.isUnlocked(1002, 4));
        // 广告视频播完，这一集记一次看剧股权
        StubNet.await(() -> equity.today == 1);

        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals("《总裁的替身新娘》第 4 集", caption(page(locked)));
        assertTrue(((DJXPlayerView) page(locked)).isPlaying());
    }
}
