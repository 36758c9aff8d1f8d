package stubs.sahar;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sahar server's points: the daily sign-in (5 points a day), the points balance and
 * the points shop's goods; an exchange spends the points and places an order ({@link SaharOrders#place}).
 * Endpoints: attendance/getSignList, attendance/signIn, attendance/getPointNum, attendance/getPointList,
 * attendance/getShopList, attendance/getShopDetail, attendance/exchangeGoods.
 */
public final class SaharPoints {

    static final int POINTS_PER_SIGN = 5;

    private static SaharPoints instance;

    /** uid -> days signed in. */
    private final Map<Long, Set<LocalDate>> signs = new ConcurrentHashMap<>();
    /** uid -> points. */
    private final Map<Long, Integer> points = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> goods = new ArrayList<>();
    /** uid -> points changes, newest first. */
    private final Map<Long, List<Map<String, Object>>> log = new ConcurrentHashMap<>();

    private SaharPoints() {
        addGoods(1, "保温杯", "200", 30);
        addGoods(2, "安全帽", "150", 50);
        addGoods(3, "工作手套", "20", 200);
    }

    private void addGoods(long id, String name, String price, int stock) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", id);
        g.put("name", name);
        g.put("price", price);
        g.put("stockNum", stock);
        g.put("pic", "");
        goods.add(g);
    }

    static void register(SaharApiServer s) {
        SaharPoints p = instance = new SaharPoints();
        s.on("attendance/getSignList", r -> p.signList(r.user().uid));
        s.on("attendance/signIn", r -> {
            long uid = r.user().uid;
            Set<LocalDate> days = p.signs.computeIfAbsent(uid, k -> new TreeSet<>());
            if (!days.add(LocalDate.now())) {
                throw new SaharApiServer.Failure("今天已经签到");
            }
            p.add(uid, "每日签到", POINTS_PER_SIGN);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dayNum", p.monthDays(uid).size());
            m.put("integralNum", POINTS_PER_SIGN);
            return m;
        });
        s.on("attendance/getPointNum", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("myIntegralNum", p.points.getOrDefault(r.user().uid, 0));
            return m;
        });
        s.on("attendance/getShopList", r -> WorkEndpoints.page(p.goods, r));
        s.on("attendance/getShopDetail", r -> {
            long id = r.getLong("id", 0);
            for (Map<String, Object> g : p.goods) {
                if (g.get("id").equals(id)) {
                    Map<String, Object> m = new LinkedHashMap<>(g);
                    m.put("price", Integer.parseInt((String) g.get("price")));
                    m.put("myIntegralNum", p.points.getOrDefault(r.user().uid, 0));
                    m.put("colors", java.util.Arrays.asList("默认", "蓝色"));
                    m.put("pic", java.util.Collections.singletonList(""));
                    m.put("picMany", java.util.Collections.singletonList(""));
                    return m;
                }
            }
            throw new SaharApiServer.Failure("商品不存在");
        });
        s.on("attendance/getPointList", r -> SaharPayroll.page(p.log.getOrDefault(r.user().uid, new ArrayList<>()), r));
        s.on("attendance/exchangeGoods", r -> {
            long uid = r.user().uid;
            int num = r.getInt("num", 0);
            Map<String, Object> g = p.goods(r.getLong("id", 0));
            int cost = Integer.parseInt((String) g.get("price")) * num;
            int stock = (int) g.get("stockNum");
            if (num <= 0 || num > stock) {
                throw new SaharApiServer.Failure("库存不足，不能兑换");
            }
            if (cost > p.points.getOrDefault(uid, 0)) {
                throw new SaharApiServer.Failure("积分不足,不能兑换");
            }
            g.put("stockNum", stock - num);
            p.add(uid, "兑换" + g.get("name"), -cost);
            Map<String, Object> to = SaharOrders.get().address(uid, r.getLong("address_id", 0));
            Map<String, Object> order = SaharOrders.get().place(uid, (String) g.get("name"), cost, r.get("color"), num);
            for (String f : new String[]{"receiver", "tel", "address"}) {
                order.put(f, to.get(f));
            }
            return "兑换成功";
        });
    }

    public static SaharPoints get() {
        return instance;
    }

    private Map<String, Object> goods(long id) {
        for (Map<String, Object> g : goods) {
            if (g.get("id").equals(id)) {
                return g;
            }
        }
        throw new SaharApiServer.Failure("商品不存在");
    }

    /** Adds (or spends) points and logs the change. */
    public synchronized void add(long uid, String title, int num) {
        points.merge(uid, num, Integer::sum);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("title", title);
        entry.put("num", num);
        entry.put("time", LocalDate.now().toString());
        log.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, entry);
    }

    private List<LocalDate> monthDays(long uid) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (LocalDate d : signs.getOrDefault(uid, new TreeSet<>())) {
            if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth()) {
                days.add(d);
            }
        }
        return days;
    }

    private Map<String, Object> signList(long uid) {
        LocalDate today = LocalDate.now();
        Set<LocalDate> signed = signs.getOrDefault(uid, new TreeSet<>());
        List<Map<String, Object>> month = new ArrayList<>();
        for (int day = 1; day <= today.getDayOfMonth(); day++) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("day", day);
            d.put("IsCheckIn", signed.contains(today.withDayOfMonth(day)));
            month.add(d);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("currentDate", today.toString());
        m.put("checkInToday", signed.contains(today));
        m.put("dayNum", monthDays(uid).size());
        m.put("curentMonthList", month);
        return m;
    }
}
