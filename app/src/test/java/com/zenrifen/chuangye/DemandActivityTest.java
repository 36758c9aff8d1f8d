package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.DemandEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DemandActivityTest {
    private DemandEndpoints demands;

    @Before
    public void server() {
        StubNet.start();
        demands = ChuangyeServer.get().area(DemandEndpoints.class);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aPublishedDemandHoldsItsBountyAndShowsInThePlaza() {
        Accounts.Account me = StubNet.signedIn(true);
        me.points = 500;
        DemandActivity list = Robolectric.buildActivity(DemandActivity.class).setup().get();
        list.findViewById(R.id.demand_publish).performClick();
        Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DemandPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(DemandEndpoints.MIN_BOUNTY, publish.getLongExtra("minBounty", 0));

        DemandPublishActivity form = Robolectric.buildActivity(DemandPublishActivity.class, publish).setup().get();
        assertEquals("20", ((EditText) form.findViewById(R.id.demand_pub_bounty)).getText().toString());
        type(form, R.id.demand_pub_title, "记账小程序");
        type(form, R.id.demand_pub_body, "按月统计支出");
        type(form, R.id.demand_pub_bounty, "10");
        form.findViewById(R.id.demand_pub_ok).performClick();
        assertEquals("请填写完成要求", ShadowToast.getTextOfLatestToast());
        type(form, R.id.demand_pub_requirement, "能导出表格");
        form.findViewById(R.id.demand_pub_ok).performClick();
        assertEquals("至少 20 积分", ShadowToast.getTextOfLatestToast());
        type(form, R.id.demand_pub_bounty, "100");
        form.findViewById(R.id.demand_pub_ok).performClick();
        StubNet.await(form::isFinishing);
        assertEquals(400, me.points);
        DemandEndpoints.Demand d = demands.demands.get(demands.demands.size() - 1);
        assertEquals("记账小程序", d.title);
        assertEquals(100, d.bounty);

        StubNet.signedIn(true);
        DemandActivity plaza = Robolectric.buildActivity(DemandActivity.class).setup().get();
        LinearLayout rows = plaza.findViewById(R.id.demand_list);
        StubNet.await(() -> rows.getChildCount() > 0);
        boolean found = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.demand_item_title);
            if ("记账小程序".contentEquals(title.getText())) {
                found = true;
                assertEquals("100 积分", ((TextView) rows.getChildAt(i).findViewById(R.id.demand_item_reward)).getText().toString());
            }
        }
        assertTrue(found);
        plaza.findViewById(R.id.demand_tab_posted).performClick();
        StubNet.await(() -> plaza.findViewById(R.id.demand_empty).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void aCashBountyComesFromTheWallet() {
        Accounts.Account me = StubNet.signedIn(true);
        ChuangyeServer.get().area(stubs.chuangye.WalletEndpoints.class).addCash(me.id, 800, "充值");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandPublishActivity.class).putExtra("minBounty", 20L);
        DemandPublishActivity form = Robolectric.buildActivity(DemandPublishActivity.class, intent).setup().get();
        form.findViewById(R.id.demand_pub_pay_cash).performClick();
        assertEquals("1", ((EditText) form.findViewById(R.id.demand_pub_bounty)).getText().toString());
        type(form, R.id.demand_pub_title, "做个问卷");
        type(form, R.id.demand_pub_body, "十道题");
        type(form, R.id.demand_pub_requirement, "能导出结果");
        type(form, R.id.demand_pub_bounty, "10");
        form.findViewById(R.id.demand_pub_ok).performClick();
        StubNet.await(() -> "现金余额不足".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.demand_pub_bounty, "5");
        form.findViewById(R.id.demand_pub_ok).performClick();
        StubNet.await(form::isFinishing);
        assertEquals(300, ChuangyeServer.get().area(stubs.chuangye.WalletEndpoints.class).wallet(me.id).cashFen);
        assertEquals("cash", demands.demands.get(demands.demands.size() - 1).rewardKind);
    }

    @Test
    public void withoutEnoughPointsNothingIsPublished() {
        Accounts.Account me = StubNet.signedIn(true);
        me.points = 30;
        int before = demands.demands.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandPublishActivity.class).putExtra("minBounty", 20L);
        DemandPublishActivity form = Robolectric.buildActivity(DemandPublishActivity.class, intent).setup().get();
        type(form, R.id.demand_pub_title, "抽奖小游戏");
        type(form, R.id.demand_pub_body, "转盘抽奖");
        type(form, R.id.demand_pub_requirement, "可以配置奖品");
        type(form, R.id.demand_pub_bounty, "50");
        form.findViewById(R.id.demand_pub_ok).performClick();
        StubNet.await(() -> "积分不足，无法发布".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, demands.demands.size());
        assertEquals(30, me.points);
    }

    @Test
    public void pointsAreSoldAsATransferDemand() {
        Accounts.Account me = StubNet.signedIn(true);
        me.points = 1000;
        DemandActivity list = Robolectric.buildActivity(DemandActivity.class).setup().get();
        list.findViewById(R.id.demand_transfer).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PointTransferActivity sell = Robolectric.buildActivity(PointTransferActivity.class, next).setup().get();
        LinearLayout chips = sell.findViewById(R.id.transfer_amounts);
        chips.getChildAt(0).performClick();
        assertEquals("300", ((EditText) sell.findViewById(R.id.transfer_points)).getText().toString());
        type(sell, R.id.transfer_price, "0.5");
        sell.findViewById(R.id.transfer_ok).performClick();
        assertEquals("金额至少 1 元", ShadowToast.getTextOfLatestToast());
        type(sell, R.id.transfer_price, "3.5");
        sell.findViewById(R.id.transfer_ok).performClick();
        StubNet.await(sell::isFinishing);
        DemandEndpoints.Demand d = demands.demands.get(demands.demands.size() - 1);
        assertEquals("transfer", d.kind);
        assertEquals(300, d.bounty);
        assertEquals(350, d.priceFen);
        assertEquals(700, me.points);
    }

    /** The dialog of the demand row with this title, once the list shows it in this status. */
    private static android.app.AlertDialog open(DemandActivity list, String title, String status) {
        LinearLayout rows = list.findViewById(R.id.demand_list);
        android.view.View[] row = new android.view.View[1];
        StubNet.await(() -> {
            for (int i = 0; i < rows.getChildCount() && row[0] == null; i++) {
                android.view.View r = rows.getChildAt(i);
                if (title.contentEquals(((TextView) r.findViewById(R.id.demand_item_title)).getText())
                        && ((TextView) r.findViewById(R.id.demand_item_meta)).getText().toString().endsWith(status)) row[0] = r;
            }
            return row[0] != null;
        });
        row[0].performClick();
        return (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static void press(android.app.AlertDialog dialog, int which, String label) {
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
    }

    @Test
    public void aTakerDeliversThePublisherConfirmsAndTheBountyMovesOrACancelReturnsIt() throws Exception {
        Accounts.Account publisher = StubNet.signedIn(true);
        publisher.points = 500;
        network.ApiService api = app.network.RetrofitClient.getInstance().createService(network.ApiService.class);
        for (String title : new String[]{"周报小程序", "抽奖转盘"}) {
            api.publishDemand(new com.zenrifen.chuangye.net.model.Demand.PublishRequest(title, "按月统计", "能导出表格",
                    "mini", 100, "points", "", false)).execute();
        }
        assertEquals(300, publisher.points);
        DemandEndpoints.Demand d = demands.demands.get(demands.demands.size() - 2);

        Accounts.Account taker = StubNet.signedIn(true);
        DemandActivity plaza = Robolectric.buildActivity(DemandActivity.class).setup().get();
        press(open(plaza, "周报小程序", "待接单"), android.app.AlertDialog.BUTTON_POSITIVE, "接单");
        StubNet.await(() -> "taken".equals(d.status));
        assertEquals(taker.id, d.takerId);
        plaza.findViewById(R.id.demand_tab_taken).performClick();
        android.app.AlertDialog taken = open(plaza, "周报小程序", "进行中");
        press(taken, android.app.AlertDialog.BUTTON_POSITIVE, "交付");
        StubNet.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != taken);
        android.app.AlertDialog form = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) form.findViewById(android.R.id.custom)).getChildAt(0)).setText("https://example.com/app");
        form.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.await(() -> "delivered".equals(d.status));

        StubNet.session().edit().putString("token", ChuangyeServer.get().accounts.signIn(publisher)).commit();
        DemandActivity posted = Robolectric.buildActivity(DemandActivity.class).setup().get();
        posted.findViewById(R.id.demand_tab_posted).performClick();
        android.app.AlertDialog delivered = open(posted, "周报小程序", "待确认");
        assertTrue(org.robolectric.Shadows.shadowOf(delivered).getMessage().toString().endsWith("交付：https://example.com/app"));
        press(delivered, android.app.AlertDialog.BUTTON_POSITIVE, "确认完成");
        StubNet.await(() -> "done".equals(d.status));
        assertEquals(100, taker.points);

        press(open(posted, "抽奖转盘", "待接单"), android.app.AlertDialog.BUTTON_POSITIVE, "取消需求");
        StubNet.await(() -> "cancelled".equals(demands.demands.get(demands.demands.size() - 1).status));
        assertEquals(400, publisher.points);
    }
}
