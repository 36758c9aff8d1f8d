package org.welvelio.android.sahar.ui.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.list;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.shownList;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.target;
import static org.welvelio.android.sahar.ui.salary.SalaryTestSupport.texts;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.ui.contract.ExchangeOrderListActivity;
import org.welvelio.android.sahar.ui.contract.GoodsOrderDetailsActivity;
import org.welvelio.android.sahar.ui.salary.activity.OrderSuccesActivity;

import java.util.Map;

import cc.velledex.android.basicuse.http.RetrofitClient;
import stubs.sahar.SaharOrders;

/** The points-mall orders: a refused one is deleted, a shipped one is looked at and received. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PointsOrderTest {

    @Test
    public void deletingARefusedOrderAndReceivingAShippedOne() throws Exception {
        long uid = signIn(RoleChecker.ROLE_MANAGER);
        SaharOrders shop = SaharOrders.get();
        shop.addAddress(uid, "张三", "13800000001", "温州市鹿城区");
        shop.refuse(shop.place(uid, "安全帽", 300, "红色", 3), "库存不足");
        Map<String, Object> gloves = shop.place(uid, "劳保手套", 100, "白色", 2);
        shop.approve(gloves);
        shop.ship(gloves, "顺丰", "SF1001");

        ExchangeOrderListActivity orders = Robolectric.buildActivity(ExchangeOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExchangeOrderListActivity.class)).setup().get();
        View root = orders.getWindow().getDecorView();
        RecyclerView all = shownList(root);
        assertEquals("[劳保手套, 安全帽]", texts(all, R.id.Name).toString());

        click(all.getChildAt(1).findViewById(R.id.Bt_Del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        waitFor(() -> texts(list(root), R.id.Name).size() == 1);
        assertEquals("[劳保手套]", texts(list(root), R.id.Name).toString());

        // the detail shows the unit price of the two pairs and the parcel
        click(list(root).getChildAt(0).findViewById(R.id.Bt_Detail));
        Intent open = nextStarted();
        assertEquals(GoodsOrderDetailsActivity.class.getName(), target(open));
        GoodsOrderDetailsActivity detail = Robolectric.buildActivity(GoodsOrderDetailsActivity.class, open).setup().get();
        TextView price = detail.findViewById(R.id.Price);
        waitFor(() -> price.getText().length() > 0);
        assertEquals("50.0", price.getText().toString());
        assertEquals("SF1001", ((TextView) detail.findViewById(R.id.Express_number)).getText().toString());

        click(detail, R.id.Bt_exchange);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertEquals(OrderSuccesActivity.class.getName(), target(nextStarted()));
        assertEquals("已完成", RetrofitClient.create(AttendanceApi.class).getExchangeOrderList(0, 1, 20).execute().body().getData().get(0).getOtypeTip());
    }

    @Test
    public void theDetailShowsOnlyTheGroupsTheOrdersStateAllows() throws Exception {
        long uid = signIn(RoleChecker.ROLE_MANAGER);
        SaharOrders shop = SaharOrders.get();
        shop.addAddress(uid, "张三", "13800000001", "温州市鹿城区");
        Map<String, Object> refused = shop.place(uid, "安全帽", 300, "红色", 3);
        shop.refuse(refused, "库存不足");
        Map<String, Object> shipped = shop.place(uid, "劳保手套", 100, "白色", 2);
        shop.approve(shipped);
        shop.ship(shipped, "顺丰", "SF1001");

        // shipped: the parcel and the receipt button, no refusal
        View parcel = detail(shipped);
        assertTrue(parcel.findViewById(R.id.Express_number).isShown());
        assertFalse(parcel.findViewById(R.id.fail_content).isShown());
        TextView receive = parcel.findViewById(R.id.Bt_exchange);
        assertTrue(receive.isShown());
        assertEquals("确认收货", receive.getText().toString());

        // refused: only the reason
        View refusal = detail(refused);
        TextView reason = refusal.findViewById(R.id.fail_content);
        assertEquals("库存不足", reason.getText().toString());
        assertTrue(reason.isShown());
        assertFalse(refusal.findViewById(R.id.Express_number).isShown());
        assertFalse(refusal.findViewById(R.id.Bt_exchange).isShown());
    }

    /** The order's detail page once the server's answer is on it. */
    private static View detail(Map<String, Object> order) throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderDetailsActivity.class).putExtra("id", (long) order.get("odid"));
        GoodsOrderDetailsActivity detail = Robolectric.buildActivity(GoodsOrderDetailsActivity.class, open).setup().get();
        TextView status = detail.findViewById(R.id.Goods_status);
        waitFor(() -> status.getText().length() > 0);
        return detail.getWindow().getDecorView();
    }
}
