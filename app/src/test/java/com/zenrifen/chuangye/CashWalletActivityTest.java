package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.WalletEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CashWalletActivityTest {
    private Accounts.Account me;
    private WalletEndpoints wallet;

    @Before
    public void signIn() {
        me = StubNet.signedIn(true);
        wallet = ChuangyeServer.get().area(WalletEndpoints.class);
        wallet.payoutsOpen = false;
    }

    /** The first view under root showing text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void cashOutThenClaimAfterReviewAndTheIdentityForm() {
        wallet.addCash(me.id, 1234, "红包兑换");
        CashWalletActivity page = Robolectric.buildActivity(CashWalletActivity.class).setup().get();
        TextView amount = page.findViewById(R.id.cash_amount);
        StubNet.await(() -> "¥ 12.34".equals(amount.getText().toString()));
        View list = page.findViewById(R.id.rv_logs);
        StubNet.await(() -> findText(list, "红包兑换") != null);

        page.findViewById(R.id.btn_cashout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TextView hint = picker.findViewById(R.id.cashout_hint);
        assertEquals("创作者提现手续费 20%，本次到账 ¥8.00。每个用户每天只能提现 1 次。", hint.getText().toString());
        picker.findViewById(R.id.cashout_ok).performClick();
        StubNet.await(() -> "已提交审核，通过后在明细里点领取".equals(ShadowToast.getTextOfLatestToast()));
        StubNet.await(() -> "¥ 2.34".equals(amount.getText().toString()) && findText(list, "提现") != null);

        wallet.approveCashouts(me.id);
        page.onResume();
        StubNet.await(() -> findText(list, "领取") != null);
        findText(list, "领取").performClick();
        StubNet.await(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
        Dialog identity = ShadowDialog.getLatestDialog();
        ((EditText) identity.findViewById(R.id.realname_name)).setText("张三");
        ((EditText) identity.findViewById(R.id.realname_card)).setText("11010519491231002x");
        ((EditText) identity.findViewById(R.id.realname_phone)).setText("13800001111");
        identity.findViewById(R.id.realname_submit).performClick();
        StubNet.await(() -> !identity.isShowing());

        StubNet.await(() -> findText(list, "领取") != null);
        findText(list, "领取").performClick();
        StubNet.await(() -> "打款通道暂未开放，请稍后再领".equals(ShadowToast.getTextOfLatestToast()));

        wallet.payoutsOpen = true;
        StubNet.await(() -> findText(list, "领取") != null);
        findText(list, "领取").performClick();
        StubNet.await(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        StubNet.await(() -> findText(list, "领取") == null);
    }

    @Test
    public void picksAreLimitedByTheBalanceAndTheIdentityFormChecksItsFields() {
        wallet.addCash(me.id, 30, "红包兑换");
        CashWalletActivity page = Robolectric.buildActivity(CashWalletActivity.class).setup().get();
        StubNet.await(() -> "¥ 0.30".equals(((TextView) page.findViewById(R.id.cash_amount)).getText().toString()));
        page.findViewById(R.id.btn_cashout).performClick();
        assertEquals("满 0.4 元才能提现", ShadowToast.getTextOfLatestToast());

        RealNameVerifier.showRealNameDialog(page);
        Dialog identity = ShadowDialog.getLatestDialog();
        ((EditText) identity.findViewById(R.id.realname_name)).setText("张三");
        ((EditText) identity.findViewById(R.id.realname_card)).setText("1234");
        identity.findViewById(R.id.realname_submit).performClick();
        TextView error = identity.findViewById(R.id.realname_error);
        assertEquals("请填写 15 位或 18 位身份证号", error.getText().toString());
        assertTrue(identity.isShowing());
    }
}
