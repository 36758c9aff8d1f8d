package com.zenrifen.chuangye;

import static com.zenrifen.chuangye.WalletLogActivityTest.confirmAlert;
import static com.zenrifen.chuangye.CashWalletActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.WalletEndpoints;
import stubs.chuangye.PondEndpoints;

@RunWith(RobolectricTestRunner.class)
public class HiddenPointsPagesTest {
    private Accounts.Account me;
    private WalletEndpoints wallet;

    @Before
    public void signIn() {
        me = StubNet.signedIn(true);
        wallet = ChuangyeServer.get().area(WalletEndpoints.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void hiddenPointsPageShowsTodayAndOpensItsOwnPages() {
        wallet.addCaibei(me.id, new BigDecimal("1.25"), "game");
        HiddenPointsActivity page = Robolectric.buildActivity(HiddenPointsActivity.class).setup().get();
        StubNet.await(() -> "1.25".equals(page.balanceView.getText().toString()));
        assertEquals("今天还没掉到，还能再试 3 次。", page.todayView.getText().toString());
        page.findViewById(R.id.card_hidden_shop).performClick();
        assertEquals(HiddenShopActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.card_hidden_share).performClick();
        assertEquals("share", shadowOf(page).getNextStartedActivity().getStringExtra("mode"));
        page.findViewById(R.id.btn_hidden_log).performClick();
        assertEquals(HiddenGainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playingTriesADropThatLandsInHiddenPoints() {
        wallet.dropChance = 1;
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PriceFormatter.scheduleDrops(game);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91));
        StubNet.await(() -> "掉落隐藏积分 +1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, BigDecimal.ONE.compareTo(wallet.wallet(me.id).caibei));
        wallet.dropChance = 0.3;
    }

    @Test
    public void dividendIsBoostedAndClaimedAfterRewardedAds() {
        wallet.addCaibei(me.id, BigDecimal.TEN, "game");
        Intent share = new Intent(RuntimeEnvironment.getApplication(), HiddenBoardActivity.class).putExtra("mode", "share");
        HiddenBoardActivity board = Robolectric.buildActivity(HiddenBoardActivity.class, share).setup().get();
        StubNet.await(() -> "0.50元".equals(text(board, R.id.div_amount)));

        board.findViewById(R.id.btn_boost).performClick();
        StubNet.await(() -> "当前分红倍率 110%".equals(text(board, R.id.div_rate)));
        assertEquals("0.55元", text(board, R.id.div_amount));

        board.findViewById(R.id.btn_claim).performClick();
        StubNet.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog got = ShadowDialog.getLatestDialog();
        assertEquals("+¥0.55", ((TextView) got.findViewById(R.id.got_amount)).getText().toString());
        assertEquals(55, wallet.wallet(me.id).cashFen);
        StubNet.await(() -> text(board, R.id.btn_claim).endsWith("后可领取"));
        board.findViewById(R.id.btn_claim).performClick();
        assertEquals("今天已经领过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopRedeemsAGoodWithHiddenPointsAndFeedWithPoints() {
        wallet.addCaibei(me.id, new BigDecimal("2.5"), "game");
        wallet.addPoints(me, 400, "每日签到");
        HiddenShopActivity shop = Robolectric.buildActivity(HiddenShopActivity.class).setup().get();
        StubNet.await(() -> "2.5".equals(shop.balanceText.getText().toString()) && shop.goodsLayout.getChildCount() == 1);
        ((android.view.View) findText(shop.goodsLayout, "制作次数 ×10").getParent()).performClick();
        confirmAlert();
        StubNet.await(() -> "0.5".equals(shop.balanceText.getText().toString()));
        StubNet.await(() -> findText(shop.goodsLayout, "已兑 1") != null);

        ((android.view.View) findText(shop.goodsLayout, "限定头像框").getParent()).performClick();
        confirmAlert();
        StubNet.await(() -> "隐藏积分不够".equals(ShadowToast.getTextOfLatestToast()));

        StubNet.await(() -> "当前积分 400 · 已有 0 个".equals(shop.feedStockText.getText().toString()));
        shop.findViewById(R.id.shop_feed_buy).performClick();
        confirmAlert();
        StubNet.await(() -> "当前积分 100 · 已有 1 个".equals(shop.feedStockText.getText().toString()));
        assertEquals(1, ChuangyeServer.get().area(PondEndpoints.class).pond(me.id).feed);
    }

    @Test
    public void hiddenPointsLogAndThePointsMallShowTheDrops() {
        wallet.addCaibei(me.id, BigDecimal.ONE, "game");
        HiddenGainActivity gain = Robolectric.buildActivity(HiddenGainActivity.class).setup().get();
        StubNet.await(() -> "1".equals(text(gain, R.id.tv_gain_today)));
        TextView row = (TextView) ((android.widget.LinearLayout) gain.findViewById(R.id.gain_list)).getChildAt(0);
        assertEquals("+1  ", row.getText().toString().substring(0, 4));

        HiddenBoardActivity mall = Robolectric.buildActivity(HiddenBoardActivity.class).setup().get();
        assertEquals("积分商城", text(mall, R.id.board_title));
        StubNet.await(() -> "1".equals(text(mall, R.id.board_balance)));
    }
}
