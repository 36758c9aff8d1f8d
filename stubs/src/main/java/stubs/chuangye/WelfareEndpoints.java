package stubs.chuangye;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in server side (see ChuangyeServer): the welfare pages, forum/daily (sign-in with its
 * streak, the day's tasks, with the pond of PondEndpoints; feed bought with points), forum/gacha (draws after a rewarded ad, prizes paid
 * into the wallet), forum/promo (promotion tasks reviewed by an operator) and forum/qr (the
 * public-account and group QR pictures). Task progress comes from the other areas through record.
 */
public final class WelfareEndpoints implements ChuangyeServer.Endpoints {
    /** Points of day 1..7 of a streak; day 30 is doubled. */
    static final int[] SIGN_POINTS = {220, 240, 260, 280, 300, 320, 500};
    static final int FEED_PRICE = 300;
    /** Task id, title, sub, need, points. */
    static final Object[][] TASKS = {
            {"game", "制作一个小游戏", "今天新建项目，或把小游戏上架到游戏页", 1, 300},
            {"post", "发表社区内容", "今天在社区发出一篇内容", 1, 200},
            {"like", "点赞", "今天给 5 条内容点赞", 5, 100},
            {"invite", "邀请好友", "今天有人使用你的邀请码加入", 1, 500}};
    /** Prize kind, name, amount, weight. */
    static final Object[][] PRIZES = {
            {"point", "100 积分", "100", 60}, {"hidden", "1 隐藏积分", "1", 30},
            {"cash", "0.50 元", "0.50", 9}, {"phone", "手机", "1", 1}};
    /** Promotion channels: channel, label, colour, points. */
    static final Object[][] CHANNELS = {
            {"xhs", "小红书", "#FF2442", 300}, {"douyin", "抖音", "#111111", 300}, {"bilibili", "B站", "#00A1D6", 200}};
    public int normalDaily = 2;
    /** 0 = members only, 1 = a rewarded ad per normal draw, 2 = no ad. */
    public int adMode = 1;

    /** One user's welfare state. */
    public static final class Welfare {
        LocalDate signedOn;
        public int streak;
        public final Map<String, Integer> progress = new HashMap<>();
        public final Set<String> claimed = new HashSet<>();
        LocalDate day = LocalDate.now();
        public boolean pondVip;
        public int superTickets;
        int normalUsed;
        /** channel → {status, reviewNote, link} of today's submission */
        final Map<String, Map<String, String>> promos = new HashMap<>();
    }

    public final Map<Long, Welfare> users = new HashMap<>();
    private final Set<String> trades = new HashSet<>();

    public synchronized Welfare welfare(long userId) {
        Welfare w = users.computeIfAbsent(userId, k -> new Welfare());
        if (!w.day.equals(LocalDate.now())) {
            w.day = LocalDate.now();
            w.progress.clear();
            w.claimed.clear();
            w.normalUsed = 0;
            w.promos.clear();
        }
        return w;
    }

    /** Another area reports progress on a task today ("game", "post", "like", "invite"). */
    public synchronized void record(long userId, String task) {
        welfare(userId).progress.merge(task, 1, Integer::sum);
    }

    /** An operator reviews today's promotion of a channel; approval pays its points. */
    public synchronized void reviewPromo(ChuangyeServer server, Accounts.Account a, String channel, boolean approve, String note) {
        Map<String, String> p = welfare(a.id).promos.get(channel);
        if (p == null || !"pending".equals(p.get("status"))) return;
        p.put("status", approve ? "approved" : "rejected");
        p.put("reviewNote", note);
        for (Object[] c : CHANNELS) {
            if (approve && c[0].equals(channel)) server.area(WalletEndpoints.class).addPoints(a, (Integer) c[3], c[1] + "推介");
        }
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("forum/daily", r -> home(r.user));
        s.post("forum/daily/sign", this::sign);
        s.post("forum/daily/claim", this::claim);
        s.post("forum/pond/feed/buy", this::buyFeed);
        s.get("forum/gacha", r -> gacha(r.user));
        s.post("forum/gacha/draw", this::draw);
        s.get("forum/promo", r -> promo(r.user));
        s.post("forum/promo/submit", this::submitPromo);
        s.get("forum/qr", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("group", r.server.baseUrl() + "forum/qr/image?kind=group");
            m.put("oa", r.server.baseUrl() + "forum/qr/image?kind=oa");
            return m;
        });
        s.openGet("forum/qr/image", r -> new ChuangyeServer.Raw("image/png", qrPicture(r.text("kind"))));
    }

    // ── sign-in and tasks ──────────────────────────────────────────────

    private static boolean signedToday(Welfare w) {
        return LocalDate.now().equals(w.signedOn);
    }

    /** The streak still counts if the last sign-in was today or yesterday. */
    private static int liveStreak(Welfare w) {
        return w.signedOn != null && !w.signedOn.isBefore(LocalDate.now().minusDays(1)) ? w.streak : 0;
    }

    /** The day of the streak that today's sign-in is (or was). */
    private static int todayIndex(Welfare w) {
        return signedToday(w) ? w.streak : liveStreak(w) + 1;
    }

    static int pointsOf(int dayIndex) {
        int p = SIGN_POINTS[(dayIndex - 1) % SIGN_POINTS.length];
        return dayIndex % 30 == 0 ? p * 2 : p;
    }

    private synchronized Object home(Accounts.Account a) {
        Welfare w = welfare(a.id);
        int today = todayIndex(w);
        int first = (today - 1) / SIGN_POINTS.length * SIGN_POINTS.length + 1;
        List<Object> days = new ArrayList<>();
        for (int i = first; i < first + SIGN_POINTS.length; i++) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("index", i);
            d.put("points", pointsOf(i));
            d.put("doubleBonus", i % 30 == 0);
            d.put("state", i < today ? "done" : i == today ? "today" : "wait");
            days.add(d);
        }
        PondEndpoints ponds = ChuangyeServer.get().area(PondEndpoints.class);
        Map<String, Object> pond;
        synchronized (ponds) {
            pond = PondEndpoints.pondJson(ponds.pond(a.id));
        }
        pond.put("feedPrice", FEED_PRICE);
        pond.put("points", String.valueOf(a.points));
        pond.put("vip", w.pondVip);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("signed", signedToday(w));
        m.put("streak", liveStreak(w));
        m.put("days", days);
        m.put("pond", pond);
        m.put("tasks", tasks(a));
        return m;
    }

    private List<Object> tasks(Accounts.Account a) {
        Welfare w = welfare(a.id);
        List<Object> list = new ArrayList<>();
        for (Object[] t : TASKS) {
            int need = (Integer) t[3];
            int done = Math.min(w.progress.getOrDefault((String) t[0], 0), need);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t[0]);
            m.put("title", t[1]);
            m.put("sub", t[2]);
            m.put("need", need);
            m.put("done", done);
            m.put("points", t[4]);
            m.put("ready", done >= need);
            m.put("claimed", w.claimed.contains(t[0]));
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> result(String message, long points) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", message);
        m.put("points", points);
        return m;
    }

    /** tradeId: a rewarded ad's trade id, or "vip" while the pond VIP lasts. */
    private synchronized Object sign(Request r) throws ChuangyeServer.ApiError {
        Welfare w = welfare(r.user.id);
        if (signedToday(w)) throw new ChuangyeServer.ApiError("今天已经签过了");
        String trade = r.text("tradeId");
        if ("vip".equals(trade)) {
            if (!w.pondVip) throw new ChuangyeServer.ApiError("请先看完广告");
        } else if (trade.length() < 6 || !trades.add(trade)) {
            throw new ChuangyeServer.ApiError("请先看完广告");
        }
        w.streak = liveStreak(w) + 1;
        w.signedOn = LocalDate.now();
        int points = pointsOf(w.streak);
        r.server.area(WalletEndpoints.class).addPoints(r.user, points, "每日签到");
        return result("签到成功，" + points + " 积分已到账", points);
    }

    private synchronized Object claim(Request r) throws ChuangyeServer.ApiError {
        String kind = r.text("kind");
        for (Object t : tasks(r.user)) {
            Map<?, ?> task = (Map<?, ?>) t;
            if (!kind.equals(task.get("id"))) continue;
            if (Boolean.TRUE.equals(task.get("claimed"))) throw new ChuangyeServer.ApiError("今天已经领过了");
            if (!Boolean.TRUE.equals(task.get("ready"))) throw new ChuangyeServer.ApiError("任务还没完成");
            welfare(r.user.id).claimed.add(kind);
            int points = (Integer) task.get("points");
            r.server.area(WalletEndpoints.class).addPoints(r.user, points, "任务：" + task.get("title"));
            return result("领取成功，" + points + " 积分已到账", points);
        }
        throw new ChuangyeServer.ApiError("没有这个任务");
    }

    private synchronized Object buyFeed(Request r) throws ChuangyeServer.ApiError {
        if (r.user.points < FEED_PRICE) throw new ChuangyeServer.ApiError("600002", "积分不足");
        r.server.area(WalletEndpoints.class).addPoints(r.user, -FEED_PRICE, "兑换高级饲料");
        PondEndpoints ponds = r.server.area(PondEndpoints.class);
        synchronized (ponds) {
            ponds.pond(r.user.id).feed++;
        }
        return result("兑换了 1 个高级饲料", -FEED_PRICE);
    }

    // ── gacha ──────────────────────────────────────────────────────────

    private synchronized Map<String, Object> gacha(Accounts.Account a) {
        Welfare w = welfare(a.id);
        List<Object> prizes = new ArrayList<>();
        for (Object[] p : PRIZES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("kind", p[0]);
            m.put("name", p[1]);
            m.put("amount", p[2]);
            prizes.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("prizes", prizes);
        m.put("normalDaily", normalDaily);
        m.put("normalLeft", Math.max(0, normalDaily - w.normalUsed));
        m.put("superLeft", w.superTickets);
        m.put("adMode", adMode);
        m.put("member", false);
        m.put("invited", WalletEndpoints.invitees(ChuangyeServer.get(), a).size());
        return m;
    }

    /** pool "super" spends a ticket; "normal" needs a rewarded ad's tradeId (adMode 1). */
    private synchronized Object draw(Request r) throws ChuangyeServer.ApiError {
        Welfare w = welfare(r.user.id);
        if ("super".equals(r.text("pool"))) {
            if (w.superTickets <= 0) throw new ChuangyeServer.ApiError("没有超级抽奖券，邀请好友得券");
            w.superTickets--;
        } else {
            if (adMode == 0) throw new ChuangyeServer.ApiError("普通抽奖需要开通 9.9 Pro 会员");
            if (w.normalUsed >= normalDaily) throw new ChuangyeServer.ApiError("今天的普通抽奖次数用完了");
            if (adMode == 1) {
                String trade = r.text("tradeId");
                if (trade.length() < 6 || !trades.add(trade)) throw new ChuangyeServer.ApiError("请先看完广告");
            }
            w.normalUsed++;
        }
        WalletEndpoints wallet = r.server.area(WalletEndpoints.class);
        int total = 0;
        for (Object[] p : PRIZES) total += (Integer) p[3];
        int roll = wallet.random.nextInt(total);
        Object[] prize = PRIZES[0];
        for (Object[] p : PRIZES) {
            roll -= (Integer) p[3];
            if (roll < 0) {
                prize = p;
                break;
            }
        }
        String amount = (String) prize[2];
        if ("point".equals(prize[0])) wallet.addPoints(r.user, Long.parseLong(amount), "扭蛋奖品");
        if ("hidden".equals(prize[0])) wallet.addCaibei(r.user.id, new BigDecimal(amount), "gacha");
        if ("cash".equals(prize[0])) wallet.addCash(r.user.id, new BigDecimal(amount).movePointRight(2).longValue(), "扭蛋奖品");
        Map<String, Object> m = gacha(r.user);
        m.put("kind", prize[0]);
        m.put("name", prize[1]);
        m.put("message", "phone".equals(prize[0]) ? "抽中手机，客服会联系你领奖" : "奖品已到账");
        return m;
    }

    // ── promotion tasks ────────────────────────────────────────────────

    private synchronized Object promo(Accounts.Account a) {
        Welfare w = welfare(a.id);
        List<Object> items = new ArrayList<>();
        for (Object[] c : CHANNELS) {
            Map<String, String> p = w.promos.getOrDefault((String) c[0], new HashMap<>());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("channel", c[0]);
            m.put("label", c[1]);
            m.put("color", c[2]);
            m.put("points", c[3]);
            m.put("status", p.getOrDefault("status", ""));
            m.put("reviewNote", p.getOrDefault("reviewNote", ""));
            m.put("title", "用一句话做出自己的小游戏");
            m.put("body", "分享我在" + c[1] + "上用 PawAI 做小游戏的过程 #AI做游戏");
            m.put("image", "");
            items.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", items);
        m.put("note", "每个平台每天一篇，审核通过后积分到账");
        return m;
    }

    private synchronized Object submitPromo(Request r) throws ChuangyeServer.ApiError {
        String channel = r.text("channel");
        boolean known = false;
        for (Object[] c : CHANNELS) known |= c[0].equals(channel);
        if (!known) throw new ChuangyeServer.ApiError("没有这个平台");
        if (!r.text("link").startsWith("http") && r.text("images").isEmpty()) {
            throw new ChuangyeServer.ApiError("请提交作品链接或截图");
        }
        Welfare w = welfare(r.user.id);
        Map<String, String> p = w.promos.get(channel);
        if (p != null && !"rejected".equals(p.get("status"))) throw new ChuangyeServer.ApiError("这个平台今天已经交过了");
        p = new HashMap<>();
        p.put("status", "pending");
        p.put("link", r.text("link"));
        w.promos.put(channel, p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        return m;
    }

    /** A plain square picture standing for the QR code of the group or the public account. */
    private static byte[] qrPicture(String kind) throws ChuangyeServer.ApiError {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 120);
        g.setColor("oa".equals(kind) ? new Color(0x07C160) : new Color(0x3D7BFA));
        g.fillRect(20, 20, 80, 80);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new ChuangyeServer.ApiError("图片生成失败");
        }
    }
}
