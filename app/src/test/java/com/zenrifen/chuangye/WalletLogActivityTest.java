package com.zenrifen.chuangye;

import static com.zenrifen.chuangye.CashWalletActivityTest.findText;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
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
import stubs.chuangye.WalletEndpoints;

@RunWith(RobolectricTestRunner.class)
public class WalletLogActivityTest {
    private Accounts.Account me;
    private WalletEndpoints wallet;

    @Before
    public void signIn() {
        me = StubNet.signedIn(true);
        wallet = ChuangyeServer.get().area(WalletEndpoints.class);
    }

    static void confirmAlert() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pointsLogShowsTheBalanceAndARedeemedCardAddsPoints() {
        wallet.addPoints(me, 500, "每日签到");
        String code = wallet.issueRedeemCode(1000);
        WalletLogActivity page = Robolectric.buildActivity(WalletLogActivity.class).setup().get();
        TextView total = page.findViewById(R.id.tv_integral_total);
        StubNet.await(() -> "500".equals(total.getText().toString()));
        View list = page.findViewById(R.id.rv_logs);
        StubNet.await(() -> findText(list, "每日签到") != null);

        page.findViewById(R.id.btn_redeem).performClick();
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.redeem_code)).setText(code);
        redeem.findViewById(R.id.redeem_ok).performClick();
        StubNet.await(() -> "1500".equals(total.getText().toString()));
        assertEquals("兑换成功，1000 积分已到账", ShadowToast.getTextOfLatestToast());
        StubNet.await(() -> findText(list, "兑换码") != null);

        page.findViewById(R.id.btn_redeem).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.redeem_code)).setText(code);
        again.findViewById(R.id.redeem_ok).performClick();
        StubNet.await(() -> "兑换码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1500, me.points);
    }

    @Test
    public void memberShopSellsAPackageForCashAndGivesQuarterPoints() {
        wallet.addCash(me.id, 1000, "红包兑换");
        MemberShopActivity shop = Robolectric.buildActivity(MemberShopActivity.class).setup().get();
        StubNet.await(() -> shop.plansLayout.getChildCount() == 3);
        shop.plansLayout.getChildAt(0).findViewById(R.id.pkg_buy).performClick();
        confirmAlert();
        StubNet.await(() -> "已开通 会员 30 天（每天 2 次普通抽奖）".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, wallet.wallet(me.id).cashFen);
        assertEquals(3000, me.points);
        StubNet.await(() -> shop.quarterClaim.getVisibility() == View.VISIBLE);
        shop.quarterClaim.performClick();
        StubNet.await(() -> me.points == 3500 && shop.quarterClaim.getVisibility() == View.GONE);

        shop.plansLayout.getChildAt(2).findViewById(R.id.pkg_buy).performClick();
        confirmAlert();
        StubNet.await(() -> "现金余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void giftCardIsBoughtWithPointsAndSentToAFriend() {
        Accounts.Account friend = ChuangyeServer.get().accounts.create();
        wallet.addPoints(me, 600, "每日签到");
        GiftCardActivity page = Robolectric.buildActivity(GiftCardActivity.class).setup().get();
        StubNet.await(() -> findText(page.content, "500 积分卡  手续费 50，好友到手 450  · 购买") != null);
        findText(page.content, "500 积分卡  手续费 50，好友到手 450  · 购买").performClick();
        StubNet.await(() -> findText(page.content, "500 积分卡（到手 450）  · 送给好友") != null);
        assertEquals(100, me.points);

        findText(page.content, "500 积分卡（到手 450）  · 送给好友").performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(ask).getView()).setText(friend.inviteCode());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> friend.points == 450);
        StubNet.await(() -> findText(page.content, "还没有礼品卡") != null);
    }

    @Test
    public void pointApplicationWaitsForReviewAndShowsOnThePointsLog() {
        PointApplyActivity apply = Robolectric.buildActivity(PointApplyActivity.class).setup().get();
        StubNet.await(() -> apply.optionsLayout.getChildCount() == 2);
        apply.optionsLayout.getChildAt(0).performClick();
        assertEquals("请填写说明和链接", waitToast());
        apply.noteInput.setText("https://xhs.example/note/1");
        apply.optionsLayout.getChildAt(0).performClick();
        StubNet.await(() -> findText(apply.itemsLayout, "小红书笔记  审核中") != null);

        WalletLogActivity page = Robolectric.buildActivity(WalletLogActivity.class).setup().get();
        TextView state = page.findViewById(R.id.tv_apply_state);
        StubNet.await(() -> "小红书笔记  审核中".equals(state.getText().toString()));
        wallet.reviewApply(me, true, "");
        page.onResume();
        StubNet.await(() -> "小红书笔记  已通过".equals(state.getText().toString()));
        assertEquals(500, me.points);
    }

    private static String waitToast() {
        StubNet.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
