package org.welvelio.android.sahar.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.bean.salary.AddressListBean;
import org.welvelio.android.sahar.bean.salary.PointListBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.ui.salary.activity.ExchangeSuccesActivity;
import org.welvelio.android.sahar.ui.user.other.activity.GoodsAddressActivity;
import org.welvelio.android.sahar.ui.user.other.activity.InvitationActivity;
import org.welvelio.android.sahar.ui.user.other.activity.PointListActivity;
import org.welvelio.android.sahar.ui.user.other.activity.PointShopActivity;
import org.welvelio.android.sahar.ui.user.other.activity.ShopDetailActivity;
import org.welvelio.android.sahar.ui.user.other.activity.ShopRuleActivity;

import java.util.List;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.module.recyclerview.RecyclerLayout;
import stubs.StubServers;
import stubs.sahar.SaharApiServer;
import stubs.sahar.SaharOrders;
import stubs.sahar.SaharPoints;

/** Points shop: goods list, detail with the exchange sheet, address choice, exchange and the points log (paged). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PointShopTest {
    private long uid;

    @Before
    public void setUp() throws Exception {
        StubServers.startAll(RuntimeEnvironment.getApplication());
        String phone = "135" + (10000000 + System.nanoTime() % 90000000);
        LoginApi api = RetrofitClient.create(LoginApi.class);
        String token = api.sendVerificationCode(phone, 11).execute().body().getData();
        UserPrefs.setToken(api.codeLogin(token, SaharApiServer.get().accounts.smsCode(phone), 1).execute().body().getData().getToken());
        uid = SaharApiServer.get().accounts.byPhone(phone).uid;
        SaharPoints.get().add(uid, "邀请奖励", 500);
        SaharOrders.get().addAddress(uid, "张三", "13800000001", "温州市鹿城区");
        SaharOrders.get().addAddress(uid, "李四", "13800000002", "杭州市西湖区");
    }

    @Test
    public void exchangeGoodsToTheChosenAddress() throws Exception {
        PointShopActivity shop = Robolectric.buildActivity(PointShopActivity.class).setup().get();
        RecyclerView goods = shop.findViewById(R.id.recyclerView);
        TextView balance = shop.findViewById(R.id.IdCardInfo);
        waitFor(() -> goods.getAdapter().getItemCount() == 3 && "500".equals(balance.getText().toString().trim()));
        assertEquals("500", balance.getText().toString().trim());
        click(shop, R.id.IdCardInfo);
        assertEquals(PointListActivity.class.getName(), target(nextStarted()));
        click(shop, R.id.Iv_invitation);
        assertEquals(InvitationActivity.class.getName(), target(nextStarted()));

        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("id", 1L);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.name)).getText().length() > 0);
        shadowOf(detail).clickMenuItem(R.id.menu_exchange_rule);
        assertEquals(ShopRuleActivity.class.getName(), target(nextStarted()));
        click(detail, R.id.Bt_exchange);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.add_img).performClick();
        sheet.findViewById(R.id.Bt_exchange_send).performClick();
        Intent order = nextStarted();
        assertEquals(GoodsAddressActivity.class.getName(), target(order));
        assertEquals(2, order.getIntExtra("num", 0));

        GoodsAddressActivity address = Robolectric.buildActivity(GoodsAddressActivity.class, order).setup().get();
        TextView to = address.findViewById(R.id.tv_goods_address);
        TextView points = address.findViewById(R.id.tv_goods_points);
        waitFor(() -> to.getText().length() > 0 && points.getText().length() > 0);
        assertEquals("张三 13800000001\n温州市鹿城区", to.getText().toString());
        assertEquals("400积分", points.getText().toString());
        click(address, R.id.tv_goods_address);
        Intent pick = nextStarted();
        assertEquals(1, pick.getIntExtra("status", 0));
        List<AddressListBean> mine = RetrofitClient.create(AttendanceApi.class).getAddressList(1, 20).execute().body().getData();
        shadowOf(address).receiveResult(pick, 10, new Intent().putExtra("address", mine.get(1)));
        click(address, R.id.btn_goods_exchange);
        Intent done = nextStarted();
        assertEquals(ExchangeSuccesActivity.class.getName(), target(done));
        assertEquals("400", done.getStringExtra("price"));
        AttendanceApi api = RetrofitClient.create(AttendanceApi.class);
        long oid = api.getExchangeOrderList(0, 1, 20).execute().body().getData().get(0).getOid();
        assertEquals("李四", api.getOrderDetail(oid).execute().body().getData().getReceiver());

        // 100 points left: the next exchange is refused by the server and nothing is started
        GoodsAddressActivity again = Robolectric.buildActivity(GoodsAddressActivity.class, order).setup().get();
        waitFor(() -> ((TextView) again.findViewById(R.id.tv_goods_address)).getText().length() > 0);
        click(again, R.id.btn_goods_exchange);
        waitFor(() -> "积分不足,不能兑换".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("积分不足,不能兑换", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        PointListActivity log = Robolectric.buildActivity(PointListActivity.class).setup().get();
        List<PointListBean> entries = ((RecyclerLayout<PointListBean>) log.findViewById(R.id.RecyclerLayout)).getListData();
        waitFor(() -> entries.size() == 2);
        assertEquals("兑换保温杯", entries.get(0).getTitle());
        assertEquals(-400, entries.get(0).getNum());
    }

    /** The log shows ten entries a page; scrolling to its end shows the next page. */
    @Test
    public void theLogsSecondPageShows() throws Exception {
        for (int i = 0; i < 12; i++) {
            SaharPoints.get().add(uid, "每日签到", 5);
        }
        PointListActivity log = Robolectric.buildActivity(PointListActivity.class).setup().get();
        RecyclerLayout<PointListBean> list = log.findViewById(R.id.RecyclerLayout);
        waitFor(() -> list.getListData().size() == 10);
        assertEquals(10, list.getListData().size());
        RecyclerView rows = list.getRecyclerView();
        waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return list.getListData().size() == 13;
        });
        assertEquals(13, list.getListData().size());
        assertEquals("邀请奖励", list.getListData().get(12).getTitle());
    }

    /** Scrolling to the end of the goods asks the server for the next page; a refresh then asks for the first again. */
    @Test
    public void theEndOfTheGoodsAsksForTheNextPage() throws Exception {
        SaharApiServer server = SaharApiServer.get();
        SaharApiServer.Endpoint shopList = server.endpoint("attendance/getShopList");
        List<Integer> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.on("attendance/getShopList", r -> {
            pages.add(r.getInt("page", 1));
            return shopList.handle(r);
        });
        try {
            PointShopActivity shop = Robolectric.buildActivity(PointShopActivity.class).setup().get();
            RecyclerView goods = shop.findViewById(R.id.recyclerView);
            waitFor(() -> goods.getAdapter().getItemCount() == 3);
            settleAtTheEnd(goods);
            waitFor(() -> pages.contains(2));
            assertEquals(java.util.Arrays.asList(1, 2), pages);
            // pulling to refresh then starts again from the first page
            shop.onRefresh();
            waitFor(() -> pages.size() == 3);
            assertEquals(java.util.Arrays.asList(1, 2, 1), pages);
            waitFor(() -> goods.getAdapter().getItemCount() == 3);
            assertEquals(3, goods.getAdapter().getItemCount());
        } finally {
            server.on("attendance/getShopList", shopList);
        }
    }

    /** A next page that fails to load is asked for again on the next scroll to the end. */
    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        SaharApiServer server = SaharApiServer.get();
        SaharApiServer.Endpoint shopList = server.endpoint("attendance/getShopList");
        List<Integer> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.on("attendance/getShopList", r -> {
            pages.add(r.getInt("page", 1));
            if (pages.size() == 2) throw new SaharApiServer.Failure("网络繁忙");
            return shopList.handle(r);
        });
        try {
            PointShopActivity shop = Robolectric.buildActivity(PointShopActivity.class).setup().get();
            RecyclerView goods = shop.findViewById(R.id.recyclerView);
            waitFor(() -> goods.getAdapter().getItemCount() == 3);
            settleAtTheEnd(goods);
            waitFor(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
            settleAtTheEnd(goods);
            waitFor(() -> pages.size() == 3);
            assertEquals(java.util.Arrays.asList(1, 2, 2), pages);
        } finally {
            server.on("attendance/getShopList", shopList);
        }
    }

    /** The goods list settles with its last row shown. */
    private static void settleAtTheEnd(RecyclerView goods) throws Exception {
        goods.measure(0, 0);
        goods.layout(0, 0, 480, 2000);
        java.lang.reflect.Method scrolled = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
        java.lang.reflect.Method settled = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        scrolled.setAccessible(true);
        settled.setAccessible(true);
        scrolled.invoke(goods, 0, 0);
        settled.invoke(goods, RecyclerView.SCROLL_STATE_IDLE);
    }
}
