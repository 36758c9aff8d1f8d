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
 * points or wallet cash, is held from the publisher on publish; point transfers sold as demands;
 * their images).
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
        public String status = "open";
        public long bounty;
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
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("ok", true);
        m.put("bounty", d.bounty);
        return m;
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
        m.put("statusLabel", "open".equals(d.status) ? "待接单" : d.status);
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
