package stubs.chuangye;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): the demand plaza, demand/* (paid requests whose bounty,
 * points or wallet cash, is held from the publisher on publish, paid to the taker when the publisher
 * confirms the delivery, less 10% and 5% to the taker's two inviters, and returned on cancel; point
 * transfers sold as demands and bought for their cash price; their images).
 */
public final class DemandEndpoints implements ChuangyeServer.Endpoints {
    public static final long MIN_BOUNTY = 20;
    public static final long MIN_TRANSFER = 300;

    public static final class Demand {
        public final long id;
        public final long publisherId;
        public long takerId;
        public String title = "";
        public String body = "";
        public String requirement = "";
        public String kind = "mini";
        public String rewardKind = "points";
        /** open → taken → delivered → done (or back to taken on rework, open on drop); cancelled. */
        public String status = "open";
        public String delivery = "";
        public long bounty;
        /** What the taker got on done (the bounty less the uplines' shares). */
        public long paid;
        public long priceFen;
        public boolean wantApp;
        public final List<String> images = new ArrayList<>();
        public final String createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        Demand(long id, long publisherId) {
            this.id = id;
            this.publisherId = publisherId;
        }
    }

    public final List<Demand> demands = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1;

    @Override
    public void register(ChuangyeServer s) {
        s.get("demand/list", r -> {
            String scope = r.text("scope").isEmpty() ? "plaza" : r.text("scope");
            List<Object> items = new ArrayList<>();
            for (int i = demands.size() - 1; i >= 0; i--) {
                Demand d = demands.get(i);
                boolean hit = "posted".equals(scope) ? d.publisherId == r.user.id
                        : "taken".equals(scope) ? d.takerId == r.user.id
                        : "open".equals(d.status) && d.publisherId != r.user.id;
                if (hit) items.add(json(r, d));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("items", items);
            m.put("minBounty", MIN_BOUNTY);
            m.put("scope", scope);
            return m;
        });
        s.post("demand/image", r -> {
            byte[] data = r.part("file");
            if (data == null || data.length == 0) throw new ChuangyeServer.ApiError("图片上传失败");
            String name = "d" + (nextId++) + ".jpg";
            files.put(name, data);
            return Collections.singletonMap("name", name);
        });
        s.openGet("demand/file", r -> {
            byte[] data = files.get(r.text("name"));
            if (data == null) throw new ChuangyeServer.ApiError("图片不存在");
            return new ChuangyeServer.Raw("image/jpeg", data);
        });
        s.post("demand/publish", this::publish);
        s.post("demand/take", r -> step(r, "open", false, d -> {
            if ("transfer".equals(d.kind)) throw new ChuangyeServer.ApiError("转让的积分请直接购买");
            d.takerId = r.user.id;
            d.status = "taken";
        }));
        s.post("demand/buy", r -> step(r, "open", false, d -> buy(r, d)));
        s.post("demand/deliver", r -> step(r, "taken", false, d -> {
            if (d.takerId != r.user.id) throw new ChuangyeServer.ApiError("只有接单人可以交付");
            if (r.text("body").isEmpty()) throw new ChuangyeServer.ApiError("请填写交付内容");
            d.delivery = r.text("body");
            d.status = "delivered";
        }));
        s.post("demand/rework", r -> step(r, "delivered", true, d -> d.status = "taken"));
        s.post("demand/done", r -> step(r, "delivered", true, d -> pay(r, d)));
        s.post("demand/drop", r -> step(r, "taken", false, d -> {
            if (d.takerId != r.user.id) throw new ChuangyeServer.ApiError("只有接单人可以放弃");
            d.takerId = 0;
            d.delivery = "";
            d.status = "open";
        }));
        s.post("demand/cancel", r -> step(r, "open", true, d -> {
            give(r, d.publisherId, d.bounty, d, "需求取消退回");
            d.status = "cancelled";
        }));
    }

    interface Step {
        void apply(Demand d) throws ChuangyeServer.ApiError;
    }

    /** One move of a demand in the given status; byPublisher: only its publisher may make it, else not. */
    private Object step(Request r, String status, boolean byPublisher, Step step) throws ChuangyeServer.ApiError {
        Demand d = null;
        for (Demand x : demands) if (x.id == r.number("id", 0)) d = x;
        if (d == null) throw new ChuangyeServer.ApiError("需求不存在");
        if (!status.equals(d.status)) throw new ChuangyeServer.ApiError("需求状态已变化，请刷新");
        if (byPublisher != (d.publisherId == r.user.id)) {
            throw new ChuangyeServer.ApiError(byPublisher ? "只有发布者可以这样做" : "不能接自己发布的需求");
        }
        step.apply(d);
        return reply(d);
    }

    /** The answer to a demand's publish or move: its id and bounty. */
    private static Map<String, Object> reply(Demand d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("ok", true);
        m.put("bounty", d.bounty);
        return m;
    }

    /** Cash or points (the demand's reward kind) to a user. */
    private static void give(Request r, long userId, long amount, Demand d, String title) {
        WalletEndpoints wallets = r.server.area(WalletEndpoints.class);
        if ("cash".equals(d.rewardKind)) wallets.addCash(userId, amount, title);
        else wallets.addPoints(r.server.accounts.byId(userId), amount, title);
    }

    /** The held bounty goes to the taker; 10% of it to the taker's inviter and 5% to that one's inviter. */
    private static void pay(Request r, Demand d) {
        d.paid = d.bounty;
        Accounts.Account up = r.server.accounts.byId(d.takerId);
        for (int percent : new int[]{10, 5}) {
            up = up == null ? null : r.server.accounts.byInviteCode(up.parentInvite);
            if (up == null) break;
            long share = d.bounty * percent / 100;
            d.paid -= share;
            give(r, up.id, share, d, "团队接单奖励");
            if ("cash".equals(d.rewardKind)) r.server.area(WalletEndpoints.class).wallet(up.id).promoFen += share;
        }
        give(r, d.takerId, d.paid, d, "需求赏金");
        d.status = "done";
    }

    /** A points transfer: the buyer pays its price in cash to the seller and gets the points. */
    private static void buy(Request r, Demand d) throws ChuangyeServer.ApiError {
        if (!"transfer".equals(d.kind)) throw new ChuangyeServer.ApiError("这个需求要接单，不能购买");
        WalletEndpoints wallets = r.server.area(WalletEndpoints.class);
        if (wallets.wallet(r.user.id).cashFen < d.priceFen) throw new ChuangyeServer.ApiError("600002", "现金余额不足");
        wallets.addCash(r.user.id, -d.priceFen, "购买积分");
        wallets.addCash(d.publisherId, d.priceFen, "转让积分");
        wallets.addPoints(r.user, d.bounty, "购买积分");
        d.takerId = r.user.id;
        d.status = "done";
    }

    /** The mine desk's orders: cash bounties (yuan) paid and earned on finished demands, demands under way. */
    Map<String, Object> orders(long userId) {
        long spent = 0;
        long earned = 0;
        long doing = 0;
        for (Demand d : demands) {
            boolean mine = d.publisherId == userId || d.takerId == userId;
            if (mine && ("taken".equals(d.status) || "delivered".equals(d.status))) doing++;
            if (!"done".equals(d.status) || !"cash".equals(d.rewardKind)) continue;
            if (d.publisherId == userId) spent += d.bounty;
            if (d.takerId == userId) earned += d.paid;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("spent", spent / 100);
        m.put("earned", earned / 100);
        m.put("doing", doing);
        return m;
    }

    private Object publish(Request r) throws ChuangyeServer.ApiError {
        Demand d = new Demand(nextId++, r.user.id);
        d.title = r.text("title");
        d.body = r.text("body");
        d.requirement = r.text("requirement");
        d.kind = r.text("kind").isEmpty() ? "mini" : r.text("kind");
        d.rewardKind = "cash".equals(r.text("rewardKind")) ? "cash" : "points";
        d.bounty = r.number("bounty", 0);
        d.priceFen = r.number("priceFen", 0);
        d.wantApp = "true".equals(r.text("wantApp"));
        if (d.title.isEmpty() || d.body.isEmpty()) throw new ChuangyeServer.ApiError("请填写需求标题和内容");
        boolean transfer = "transfer".equals(d.kind);
        if (transfer && d.bounty < MIN_TRANSFER) throw new ChuangyeServer.ApiError("转让至少 " + MIN_TRANSFER + " 积分");
        if (transfer && d.priceFen < 100) throw new ChuangyeServer.ApiError("金额至少 1 元");
        WalletEndpoints wallets = r.server.area(WalletEndpoints.class);
        boolean cash = "cash".equals(d.rewardKind);
        if (cash && d.bounty < 100) throw new ChuangyeServer.ApiError("现金奖励至少 1 元");
        if (cash && wallets.wallet(r.user.id).cashFen < d.bounty) throw new ChuangyeServer.ApiError("600002", "现金余额不足");
        if (!cash && !transfer && d.bounty < MIN_BOUNTY) throw new ChuangyeServer.ApiError("至少 " + MIN_BOUNTY + " 积分");
        if (!cash && r.user.points < d.bounty) throw new ChuangyeServer.ApiError("600002", "积分不足，无法发布");
        for (String name : r.text("images").split(",")) {
            if (name.isEmpty()) continue;
            if (!files.containsKey(name)) throw new ChuangyeServer.ApiError("图片不存在");
            d.images.add(r.server.baseUrl() + "demand/file?name=" + name);
        }
        if (cash) wallets.addCash(r.user.id, -d.bounty, "发布需求");
        else wallets.addPoints(r.user, -d.bounty, transfer ? "转让积分" : "发布需求");
        demands.add(d);
        return reply(d);
    }

    private static Map<String, Object> json(Request r, Demand d) {
        Accounts.Account publisher = r.server.accounts.byId(d.publisherId);
        Accounts.Account taker = r.server.accounts.byId(d.takerId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("publisherId", d.publisherId);
        m.put("takerId", d.takerId);
        m.put("title", d.title);
        m.put("body", d.body);
        m.put("requirement", d.requirement);
        m.put("kind", d.kind);
        m.put("kindLabel", kindLabel(d.kind));
        m.put("rewardKind", d.rewardKind);
        m.put("status", d.status);
        m.put("statusLabel", statusLabel(d.status));
        m.put("delivery", d.delivery);
        m.put("bounty", d.bounty);
        m.put("publisher", publisher == null ? "" : publisher.nickname);
        m.put("taker", taker == null ? "" : taker.nickname);
        m.put("role", d.publisherId == r.user.id ? "publisher" : d.takerId == r.user.id ? "taker" : "");
        m.put("wantApp", d.wantApp);
        m.put("images", d.images);
        m.put("priceFen", d.priceFen);
        m.put("createdAt", d.createdAt);
        return m;
    }

    private static String statusLabel(String status) {
        switch (status) {
            case "open": return "待接单";
            case "taken": return "进行中";
            case "delivered": return "待确认";
            case "done": return "已完成";
            default: return "已取消";
        }
    }

    private static String kindLabel(String kind) {
        switch (kind) {
            case "paw": return "短腿猫制造";
            case "app": return "APP";
            case "admin": return "管理后台";
            case "transfer": return "转让积分礼品卡";
            default: return "小程序";
        }
    }
}
