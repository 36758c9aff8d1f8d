package com.zenrifen.chuangye;

import static com.zenrifen.chuangye.CashWalletActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.WalletEndpoints;
import stubs.chuangye.WelfareEndpoints;

@RunWith(RobolectricTestRunner.class)
public class WelfarePagesTest {
    private Accounts.Account me;
    private WalletEndpoints wallet;
    private WelfareEndpoints welfare;

    @Before
    public void signIn() {
        me = StubNet.signedIn(true);
        wallet = ChuangyeServer.get().area(WalletEndpoints.class);
        welfare = ChuangyeServer.get().area(WelfareEndpoints.class);
    }

    @Test
    public void signInAfterARewardedAdThenClaimADoneTask() {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        StubNet.await(() -> sign.home != null && sign.daysContainer.getChildCount() == 7);
        assertEquals("今天还没签到", ((TextView) sign.findViewById(R.id.sign_streak)).getText().toString());
        sign.signButton.performClick();
        StubNet.await(() -> "今日已签到".equals(sign.signButton.getText().toString()));
        assertEquals(220, me.points);
        assertEquals("已连续签到 1 天", ((TextView) sign.findViewById(R.id.sign_streak)).getText().toString());
        sign.signButton.performClick();
        assertEquals("今天已经签过了", ShadowToast.getTextOfLatestToast());

        welfare.record(me.id, "post");
        sign.onResume();
        StubNet.await(() -> findText(sign.tasksContainer, "领取") != null);
        findText(sign.tasksContainer, "领取").performClick();
        StubNet.await(() -> me.points == 420 && findText(sign.tasksContainer, "领取") == null);

        findText(sign.tasksContainer, "去完成").performClick();
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("projects", MainActivity.pendingTab);
    }

    @Test
    public void gachaNormalDrawNeedsAnAdAndPaysThePrize() {
        GachaActivity gacha = Robolectric.buildActivity(GachaActivity.class).setup().get();
        StubNet.await(() -> gacha.currentGacha != null);
        assertTrue(gacha.normalButton.getText().toString().contains("剩余 2 次，看广告"));
        gacha.superButton.performClick();
        StubNet.await(() -> "没有超级抽奖券，邀请好友得券".equals(ShadowToast.getTextOfLatestToast()));

        long points = me.points;
        gacha.normalButton.performClick();
        StubNet.await(() -> gacha.resultOverlay.getVisibility() == View.VISIBLE);
        assertTrue(gacha.normalButton.getText().toString().contains("剩余 1 次"));
        String prize = gacha.prizeNameText.getText().toString();
        assertTrue(prize, Arrays.asList("100 积分", "1 隐藏积分", "0.50 元", "手机").contains(prize));
        if (prize.equals("100 积分")) assertEquals(points + 100, me.points);
    }

    @Test
    public void redPacketsExchangeInHundredsIntoCash() {
        wallet.addPackets(me.id, 357);
        RedpackExchangeActivity page = Robolectric.buildActivity(RedpackExchangeActivity.class).setup().get();
        StubNet.await(() -> "357".equals(page.countView.getText().toString()));
        // today's packets burst on the screen, once per user
        StubNet.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow burst = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("redpack_burst", burst.getContentView().getTag());
        assertEquals("300", page.inputView.getText().toString());
        page.inputView.setText("250");
        page.submitView.performClick();
        assertEquals("请按 100 的倍数兑换", ShadowToast.getTextOfLatestToast());
        page.inputView.setText("300");
        page.submitView.performClick();
        StubNet.await(() -> "57".equals(page.countView.getText().toString()));
        assertEquals("已兑换 3.00 元到余额", ShadowToast.getTextOfLatestToast());
        assertEquals(300, wallet.wallet(me.id).cashFen);
        assertEquals("还差 43 个", page.submitView.getText().toString());

        wallet.addPackets(me.id, 20);
        RedpackExchangeActivity again = Robolectric.buildActivity(RedpackExchangeActivity.class).setup().get();
        StubNet.await(() -> "77".equals(again.countView.getText().toString()));
        StubNet.await(() -> again.todayView.getText().toString().equals("今日 +377"));
        assertEquals(burst, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void promotionIsSubmittedReviewedAndCanBeRedone() {
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        StubNet.await(() -> promo.listLayout.getChildCount() == 3);
        View first = promo.listLayout.getChildAt(0);
        first.findViewById(R.id.promo_go).performClick();
        Intent submitIntent = shadowOf(promo).getNextStartedActivity();
        PromoSubmitActivity submit = Robolectric.buildActivity(PromoSubmitActivity.class, submitIntent).setup().get();
        assertEquals("小红书推广", ((TextView) submit.findViewById(R.id.promo_task_title)).getText().toString());
        submit.linkInput.setText("https://xhs.example/n/1");
        submit.findViewById(R.id.promo_submit).performClick();
        StubNet.await(submit::isFinishing);

        promo.onResume();
        StubNet.await(() -> "审核中".equals(((TextView) promo.listLayout.getChildAt(0).findViewById(R.id.promo_go)).getText().toString()));
        welfare.reviewPromo(ChuangyeServer.get(), me, "xhs", false, "链接打不开");
        promo.onResume();
        StubNet.await(() -> "链接打不开".equals(((TextView) promo.listLayout.getChildAt(0).findViewById(R.id.promo_state)).getText().toString()));
        assertEquals("重新提交", ((TextView) promo.listLayout.getChildAt(0).findViewById(R.id.promo_go)).getText().toString());
    }
}
