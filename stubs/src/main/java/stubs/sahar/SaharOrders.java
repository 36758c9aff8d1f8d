package stubs.sahar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the sahar server's points-mall orders and shipping addresses. An order goes 4 (waiting
 * for review) → 6 (waiting to ship) or 5 (refused) → 7 (shipped, the worker confirms receipt) → 8 (done);
 * refused and done orders can be deleted. The shop's back office moves orders on ({@link #approve},
 * {@link #refuse}, {@link #ship}); {@link #place} is the exchange that creates one.
 * Endpoints: attendance/getExchangeOrderList (type 0 all, 78 shipped or done, else that state),
 * attendance/getOrderDetail, attendance/deleteOrder, attendance/confirmReceipt, attendance/getAddressList,
 * attendance/setDefaultAddress, attendance/deleteAddress.
 */
public final class SaharOrders {

    static final Map<Integer, String> STATES = new LinkedHashMap<>();

    static {
        STATES.put(4, "待审核");
        STATES.put(5, "审核未通过");
        STATES.put(6, "待发货");
        STATES.put(7, "待收货");
        STATES.put(8, "已完成");
    }

    private static SaharOrders instance;

    /** uid -> orders, newest last. */
    private final Map<Long, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();
    /** uid -> addresses. */
    private final Map<Long, List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    public static SaharOrders get() {
        return instance;
    }

    static void register(SaharApiServer s) {
        SaharOrders o = instance = new SaharOrders();
        s.on("attendance/getExchangeOrderList", r -> {
            int type = r.getInt("type", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> order : o.list(r.user().uid)) {
                int state = (int) order.get("otype");
                if (type == 0 || type == state || type == 78 && (state == 7 || state == 8)) {
                    out.add(0, order);
                }
            }
            return SaharPayroll.page(out, r);
        });
        s.on("attendance/getOrderDetail", r -> o.find(r.user().uid, r.getLong("id", 0)));
        s.on("attendance/deleteOrder", r -> {
            Map<String, Object> order = o.find(r.user().uid, r.getLong("odid", 0));
            int state = (int) order.get("otype");
            if (state != 5 && state != 8) {
                throw new SaharApiServer.Failure("订单未完成，不能删除");
            }
            o.list(r.user().uid).remove(order);
            return "删除成功";
        });
        s.on("attendance/confirmReceipt", r -> {
            Map<String, Object> order = o.byOid(r.user().uid, r.getLong("oid", 0));
            if ((int) order.get("otype") != 7) {
                throw new SaharApiServer.Failure("订单还没有发货");
            }
            o.move(order, 8);
            return "收货成功";
        });
        s.on("attendance/getAddressList", r -> SaharPayroll.page(o.addresses.getOrDefault(r.user().uid, new ArrayList<>()), r));
        s.on("attendance/setDefaultAddress", r -> {
            Map<String, Object> chosen = o.address(r.user().uid, r.getLong("id", 0));
            for (Map<String, Object> a : o.addresses.get(r.user().uid)) {
                a.put("is_default", a == chosen ? 1 : 0);
            }
            return "设置成功";
        });
        s.on("attendance/deleteAddress", r -> {
            o.addresses.get(r.user().uid).remove(o.address(r.user().uid, r.getLong("id", 0)));
            return "删除成功";
        });
    }

    /** An exchange in the points shop: a new order waiting for review, sent to the default address. */
    public synchronized Map<String, Object> place(long uid, String name, double price, String color, int num) {
        Map<String, Object> to = null;
        for (Map<String, Object> a : addresses.getOrDefault(uid, new ArrayList<>())) {
            if (to == null || (int) a.get("is_default") == 1) {
                to = a;
            }
        }
        long id = nextId.getAndIncrement();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("oid", id);
        order.put("odid", id);
        order.put("orderSn", String.format("DH%08d", id));
        order.put("name", name);
        order.put("price", price);
        order.put("color", color);
        order.put("gnum", num);
        order.put("pic", "");
        order.put("receiver", to == null ? "" : to.get("receiver"));
        order.put("tel", to == null ? "" : to.get("tel"));
        order.put("address", to == null ? "" : to.get("address"));
        order.put("afterServiceTip", "不支持七天无理由退换");
        order.put("shipMethodTip", "快递");
        order.put("expressName", "");
        order.put("expressNo", "");
        order.put("refuseReason", "");
        move(order, 4);
        orders.computeIfAbsent(uid, k -> new ArrayList<>()).add(order);
        return order;
    }

    public void approve(Map<String, Object> order) {
        move(order, 6);
    }

    public void refuse(Map<String, Object> order, String reason) {
        order.put("refuseReason", reason);
        move(order, 5);
    }

    public void ship(Map<String, Object> order, String expressName, String expressNo) {
        order.put("expressName", expressName);
        order.put("expressNo", expressNo);
        move(order, 7);
    }

    /** A worker's shipping address; the first one is the default. */
    public synchronized Map<String, Object> addAddress(long uid, String receiver, String tel, String address) {
        List<Map<String, Object>> list = addresses.computeIfAbsent(uid, k -> new ArrayList<>());
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", nextId.getAndIncrement());
        a.put("receiver", receiver);
        a.put("tel", tel);
        a.put("address", address);
        a.put("is_default", list.isEmpty() ? 1 : 0);
        list.add(a);
        return a;
    }

    private void move(Map<String, Object> order, int state) {
        order.put("otype", state);
        order.put("otypeTip", STATES.get(state));
    }

    List<Map<String, Object>> list(long uid) {
        return orders.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    Map<String, Object> find(long uid, long odid) {
        for (Map<String, Object> order : list(uid)) {
            if ((long) order.get("odid") == odid) {
                return order;
            }
        }
        throw new SaharApiServer.Failure("订单不存在");
    }

    Map<String, Object> byOid(long uid, long oid) {
        for (Map<String, Object> order : list(uid)) {
            if ((long) order.get("oid") == oid) {
                return order;
            }
        }
        throw new SaharApiServer.Failure("订单不存在");
    }

    Map<String, Object> address(long uid, long id) {
        for (Map<String, Object> a : addresses.getOrDefault(uid, new ArrayList<>())) {
            if ((long) a.get("id") == id) {
                return a;
            }
        }
        throw new SaharApiServer.Failure("地址不存在");
    }
}
