package stubs.chuangye;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in server side (see ChuangyeServer): the user's money, wallet/* (cash and points balances
 * and logs, the points apply centre, gift cards), the hidden points wallet/caibei/* (drops while
 * playing, game/caibei; shop; daily dividend), package/* (member packages bought with cash, redeem
 * codes, quarter points), withdraw/do_verify, game/ad/cashout(+claim), game/redpack(+exchange) and
 * game/desk (ad figures of the user's games from AdEndpoints, the invited team and its recharges,
 * promotion rewards, demand orders from DemandEndpoints). Points are Accounts.Account.points; cash is kept here in fen. Cash-outs wait for review
 * (reviewCashouts) and the payout channel refuses (payoutsOpen) unless a test opens it.
 */
public final class WalletEndpoints implements ChuangyeServer.Endpoints {
    /** wallet/page types */
    static final int CASH = 3;
    static final int POINTS = 17;
    static final int PAGE = 20;
    static final String[] CASHOUT_YUAN = {"0.4", "5", "10", "20", "50", "100", "200", "500"};
    public int withdrawFee = 20;
    /** Cash-outs wait for an operator (approveCashout) while this is on. */
    public boolean reviewCashouts = true;
    /** The WeChat payout channel: a claim is refused while closed. */
    public boolean payoutsOpen;
    /** The chance that one try of game/caibei drops a hidden point. */
    public double dropChance = 0.3;
    public int dropsPerDay = 3;
    public final Random random = new Random();
    /** Hidden points pool: yuan paid per hidden point today. */
    public BigDecimal unitYuan = new BigDecimal("0.05");

    /** One wallet/page row. */
    static final class Tx {
        final String id;
        final int type;
        final String title;
        final String amount;
        final boolean in;
        final String note;
        final String createdAt = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String cashoutId = "";

        Tx(String id, int type, String title, String amount, boolean in, String note) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.amount = amount;
            this.in = in;
            this.note = note;
        }
    }

    /** A cash-out: pending (review), approved (claimable), paid. */
    static final class Cashout {
        final String id;
        final long fen;
        final LocalDate day = LocalDate.now();
        String state;

        Cashout(String id, long fen, String state) {
            this.id = id;
            this.fen = fen;
            this.state = state;
        }
    }

    /** A caibei (hidden points) shop good. */
    public static final class Good {
        public final long id;
        public final String name;
        public final BigDecimal price;
        public final String category;
        public int stock;
        public int sold;

        public Good(long id, String name, String price, String category, int stock) {
            this.id = id;
            this.name = name;
            this.price = new BigDecimal(price);
            this.category = category;
            this.stock = stock;
        }
    }

    /** One user's money. */
    public static final class Wallet {
        public long cashFen;
        public BigDecimal caibei = BigDecimal.ZERO;
        public long packets;
        public long packetsToday;
        public boolean withdrawVerified;
        /** Cash paid in (recharge) and cash earned from the team's work (promotion rewards), fen. */
        public long rechargedFen;
        public long promoFen;
        final List<Tx> txs = new ArrayList<>();
        final List<Map<String, Object>> caibeiLogs = new ArrayList<>();
        final List<Map<String, Object>> dividends = new ArrayList<>();
        final List<Map<String, Object>> applies = new ArrayList<>();
        final List<Long> giftCards = new ArrayList<>();
        LocalDate day = LocalDate.now();
        int dropsToday;
        int triesToday;
        BigDecimal caibeiToday = BigDecimal.ZERO;
        boolean dividendClaimed;
        int rate = 100;
        int boostLeft = 3;
        String packageId = "";
        boolean quarterClaimed;
    }

    public final Map<Long, Wallet> wallets = new HashMap<>();
    public final List<Good> goods = new ArrayList<>(Arrays.asList(
            new Good(1, "制作次数 ×10", "2", "权益", 100),
            new Good(2, "限定头像框", "1", "装扮", 20)));
    /** Redeem codes the operators hand out: code → points. */
    public final Map<String, Long> redeemCodes = new HashMap<>();
    private final Map<String, Cashout> cashouts = new HashMap<>();
    private final Set<String> trades = new HashSet<>();
    private final Map<Long, long[]> gifts = new HashMap<>();
    private long nextId = 1;

    /** Member packages and points packs sold for cash: id, kind, name, points, price, days. */
    static final Object[][] PLANS = {
            {"pro", "member", "Pro 会员", 3000L, "9.90", 30, "每天 2 次普通抽奖"},
            {"pro_plus", "member", "Pro+ 会员", 10000L, "29.90", 30, "每天 3 次普通抽奖"},
            {"pack_1000", "pack", "积分包", 1000L, "5.00", 0, "1000 积分"}};
    static final long QUARTER_POINTS = 500;
    static final int[] GIFT_FACES = {100, 500, 1000};

    public synchronized Wallet wallet(long userId) {
        Wallet w = wallets.computeIfAbsent(userId, k -> new Wallet());
        if (!w.day.equals(LocalDate.now())) {
            w.day = LocalDate.now();
            w.dropsToday = 0;
            w.triesToday = 0;
            w.caibeiToday = BigDecimal.ZERO;
            w.dividendClaimed = false;
            w.rate = 100;
            w.boostLeft = 3;
            w.packetsToday = 0;
        }
        return w;
    }

    /** Adds a cash (fen) or points row to the user's log; points also move Account.points. */
    public synchronized void addCash(long userId, long fen, String title) {
        Wallet w = wallet(userId);
        w.cashFen += fen;
        w.txs.add(0, new Tx(id("t"), CASH, title, (fen >= 0 ? "" : "-") + yuan(Math.abs(fen)), fen >= 0, ""));
    }

    /** Cash paid in through the payment channel (a stand-in, so operators and tests call this). */
    public synchronized void recharge(long userId, long fen) {
        wallet(userId).rechargedFen += fen;
        addCash(userId, fen, "充值");
    }

    public synchronized void addPoints(Accounts.Account a, long points, String title) {
        a.points += points;
        wallet(a.id).txs.add(0, new Tx(id("t"), POINTS, title, (points >= 0 ? "" : "-") + Math.abs(points), points >= 0, ""));
    }

    public synchronized void addCaibei(long userId, BigDecimal amount, String kind) {
        Wallet w = wallet(userId);
        w.caibei = w.caibei.add(amount);
        if (amount.signum() > 0) {
            w.caibeiToday = w.caibeiToday.add(amount);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("kind", kind);
            m.put("amount", amount.toPlainString());
            m.put("at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
            w.caibeiLogs.add(0, m);
        }
    }

    /** Red packets won in games. */
    public synchronized void addPackets(long userId, long packets) {
        Wallet w = wallet(userId);
        w.packets += packets;
        w.packetsToday += packets;
    }

    /** An operator passes the user's pending cash-outs; they become claimable. */
    public synchronized void approveCashouts(long userId) {
        for (Tx t : wallet(userId).txs) {
            Cashout c = cashouts.get(t.cashoutId);
            if (c != null && "pending".equals(c.state)) c.state = "approved";
        }
    }

    /** An operator reviews a points application. */
    public synchronized void reviewApply(Accounts.Account a, boolean approve, String reply) {
        for (Map<String, Object> item : wallet(a.id).applies) {
            if (!"pending".equals(item.get("status"))) continue;
            item.put("status", approve ? "approved" : "rejected");
            item.put("reply", reply);
            if (approve) addPoints(a, ((Number) item.get("points")).longValue(), "积分申请：" + item.get("name"));
        }
    }

    public synchronized String issueRedeemCode(long points) {
        String code = "R" + Long.toString(Math.abs(random.nextLong()), 36).toUpperCase();
        redeemCodes.put(code, points);
        return code;
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("wallet/balance", this::balance);
        s.get("wallet/page", this::page);
        s.get("wallet/apply", r -> applyHome(r.user));
        s.post("wallet/apply", this::apply);
        s.get("wallet/gift", r -> giftHome(r.user));
        s.post("wallet/gift/buy", this::buyGift);
        s.post("wallet/gift/send", this::sendGift);
        s.get("wallet/caibei", r -> caibei(r.user.id));
        s.post("game/caibei", r -> drop(r.user.id));
        s.get("wallet/caibei/logs", this::caibeiLogs);
        s.get("wallet/caibei/shop", this::shop);
        s.post("wallet/caibei/redeem", this::redeemGood);
        s.get("wallet/caibei/dividend", r -> dividend(r.server, r.user));
        s.post("wallet/caibei/dividend/claim", this::claimDividend);
        s.post("wallet/caibei/dividend/boost", this::boostDividend);
        s.get("package/list", r -> catalog(r.user));
        s.post("package/pay-cash", this::payCash);
        s.post("package/redeem", this::redeem);
        s.post("package/quarter-claim", this::quarterClaim);
        s.post("withdraw/do_verify", this::verify);
        s.post("game/ad/cashout", this::cashout);
        s.post("game/ad/cashout/claim", this::claim);
        s.get("game/redpack", r -> redpack(r.user.id));
        s.post("game/redpack/exchange", this::exchangeRedpack);
        s.get("game/desk", this::desk);
    }

    // ── balances and logs ──────────────────────────────────────────────

    private synchronized Object balance(Request r) {
        Wallet w = wallet(r.user.id);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("cash", w.cashFen / 100.0);
        b.put("money", w.cashFen / 100.0);
        b.put("integral", r.user.points);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", b);
        if ("1".equals(r.text("split"))) {
            Map<String, Object> split = new LinkedHashMap<>();
            split.put("free", 0);
            split.put("general", r.user.points);
            m.put("integralSplit", split);
        }
        return m;
    }

    /** Newest first, PAGE rows a page; the cursor is the offset of the next page. */
    private synchronized Object page(Request r) {
        int type = (int) r.number("type", CASH);
        int from = (int) r.number("cursor", 0);
        List<Object> rows = new ArrayList<>();
        int seen = 0;
        for (Tx t : wallet(r.user.id).txs) {
            if (t.type != type || seen++ < from) continue;
            if (rows.size() == PAGE) break;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", t.id);
            m.put("title", t.title);
            m.put("amount", t.amount);
            m.put("type", t.type);
            m.put("direction", t.in ? "in" : "out");
            m.put("note", t.note);
            m.put("createdAt", t.createdAt);
            Cashout c = cashouts.get(t.cashoutId);
            m.put("claimable", c != null && "approved".equals(c.state));
            m.put("cashoutId", t.cashoutId);
            rows.add(m);
        }
        return new ChuangyeServer.Paged(rows, rows.size() == PAGE ? String.valueOf(from + PAGE) : "");
    }

    // ── points apply centre and gift cards ─────────────────────────────

    private synchronized Object applyHome(Accounts.Account a) {
        Map<String, Object> xhs = new LinkedHashMap<>();
        xhs.put("kind", "xhs");
        xhs.put("name", "小红书笔记");
        xhs.put("detail", "发一篇介绍制作过程的笔记，附上链接");
        xhs.put("points", 500);
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("kind", "video");
        video.put("name", "视频教程");
        video.put("detail", "录一段制作视频，附上链接");
        video.put("points", 1000);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", a.nickname);
        m.put("options", Arrays.asList(xhs, video));
        m.put("items", wallet(a.id).applies);
        m.put("invited", invitees(ChuangyeServer.get(), a).size());
        return m;
    }

    private synchronized Object apply(Request r) throws ChuangyeServer.ApiError {
        Map<String, Object> option = null;
        for (Object o : (List<?>) ((Map<?, ?>) applyHome(r.user)).get("options")) {
            if (r.text("kind").equals(((Map<?, ?>) o).get("kind"))) option = new LinkedHashMap<>((Map<String, Object>) o);
        }
        if (option == null) throw new ChuangyeServer.ApiError("没有这个申请项");
        if (r.text("note").isEmpty()) throw new ChuangyeServer.ApiError("请填写说明和链接");
        for (Map<String, Object> item : wallet(r.user.id).applies) {
            if ("pending".equals(item.get("status")) && option.get("kind").equals(item.get("kind"))) {
                throw new ChuangyeServer.ApiError("这一项正在审核");
            }
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("kind", option.get("kind"));
        item.put("name", option.get("name"));
        item.put("status", "pending");
        item.put("reply", "");
        item.put("points", option.get("points"));
        item.put("note", r.text("note"));
        item.put("createdAt", LocalDate.now().toString());
        wallet(r.user.id).applies.add(0, item);
        return item;
    }

    private static int fee(int face, int percent) {
        return face * percent / 100;
    }

    private synchronized Object giftHome(Accounts.Account a) {
        List<Object> cards = new ArrayList<>();
        for (int face : GIFT_FACES) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("face", face);
            c.put("fee", fee(face, 10));
            c.put("net", face - fee(face, 10));
            cards.add(c);
        }
        List<Object> held = new ArrayList<>();
        for (long id : wallet(a.id).giftCards) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", id);
            c.put("face", gifts.get(id)[0]);
            c.put("net", gifts.get(id)[0] - fee((int) gifts.get(id)[0], 10));
            held.add(c);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("spendable", String.valueOf(a.points));
        m.put("cards", cards);
        m.put("held", held);
        m.put("feePercent", 10);
        return m;
    }

    private synchronized Object buyGift(Request r) throws ChuangyeServer.ApiError {
        int face = (int) r.number("face", 0);
        if (Arrays.stream(GIFT_FACES).noneMatch(f -> f == face)) throw new ChuangyeServer.ApiError("没有这个面额");
        if (r.user.points < face) throw new ChuangyeServer.ApiError("600002", "积分不足");
        addPoints(r.user, -face, "购买 " + face + " 积分礼品卡");
        long id = nextId++;
        gifts.put(id, new long[]{face, r.user.id});
        wallet(r.user.id).giftCards.add(id);
        return bought(id, face);
    }

    private synchronized Object sendGift(Request r) throws ChuangyeServer.ApiError {
        long id = r.number("id", 0);
        if (!wallet(r.user.id).giftCards.contains(id)) throw new ChuangyeServer.ApiError("没有这张卡");
        Accounts.Account to = r.server.accounts.byInviteCode(r.text("code"));
        if (to == null) throw new ChuangyeServer.ApiError("邀请码不存在");
        if (to == r.user) throw new ChuangyeServer.ApiError("不能送给自己");
        int face = (int) gifts.get(id)[0];
        wallet(r.user.id).giftCards.remove(id);
        addPoints(to, face - fee(face, 10), "收到礼品卡");
        return bought(id, face);
    }

    private static Map<String, Object> bought(long id, int face) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("face", face);
        m.put("fee", fee(face, 10));
        m.put("net", face - fee(face, 10));
        return m;
    }

    // ── hidden points (caibei) ─────────────────────────────────────────

    private synchronized Map<String, Object> caibei(long userId) {
        Wallet w = wallet(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", w.caibei.toPlainString());
        m.put("drops", w.dropsToday);
        m.put("left", Math.max(0, dropsPerDay - w.triesToday));
        m.put("today", w.caibeiToday.toPlainString());
        m.put("dayMax", String.valueOf(dropsPerDay));
        return m;
    }

    /** One try while playing: a point drops with dropChance, dropsPerDay tries a day. */
    private synchronized Object drop(long userId) throws ChuangyeServer.ApiError {
        Wallet w = wallet(userId);
        if (w.triesToday >= dropsPerDay) throw new ChuangyeServer.ApiError("今天的机会用完了");
        w.triesToday++;
        boolean dropped = random.nextDouble() < dropChance;
        if (dropped) {
            w.dropsToday++;
            addCaibei(userId, BigDecimal.ONE, "game");
        }
        Map<String, Object> m = caibei(userId);
        m.put("dropped", dropped);
        m.put("amount", dropped ? "1" : "0");
        return m;
    }

    private synchronized Object caibeiLogs(Request r) {
        Wallet w = wallet(r.user.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("today", w.caibeiToday.toPlainString());
        m.put("items", w.caibeiLogs);
        return m;
    }

    private synchronized Object shop(Request r) {
        List<Object> list = new ArrayList<>();
        Set<String> categories = new java.util.LinkedHashSet<>();
        for (Good g : goods) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("name", g.name);
            m.put("price", g.price.toPlainString());
            m.put("cover", "");
            m.put("stock", g.stock);
            m.put("sold", g.sold);
            m.put("category", g.category);
            list.add(m);
            categories.add(g.category);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", wallet(r.user.id).caibei.toPlainString());
        m.put("activities", Collections.emptyList());
        m.put("goods", list);
        m.put("categories", new ArrayList<>(categories));
        return m;
    }

    private synchronized Object redeemGood(Request r) throws ChuangyeServer.ApiError {
        Good good = null;
        for (Good g : goods) if (g.id == r.number("id", -1)) good = g;
        if (good == null) throw new ChuangyeServer.ApiError("商品不存在");
        if (good.stock <= 0) throw new ChuangyeServer.ApiError("这个商品兑完了");
        Wallet w = wallet(r.user.id);
        if (w.caibei.compareTo(good.price) < 0) throw new ChuangyeServer.ApiError("隐藏积分不够");
        w.caibei = w.caibei.subtract(good.price);
        good.stock--;
        good.sold++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        m.put("balance", w.caibei.toPlainString());
        m.put("name", good.name);
        return m;
    }

    /** Today's share: hidden points × unitYuan × rate%; claiming it costs 1 hidden point per yuan. */
    private BigDecimal todayYuan(Wallet w) {
        return w.caibei.multiply(unitYuan).multiply(BigDecimal.valueOf(w.rate))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
    }

    private synchronized Object dividend(ChuangyeServer server, Accounts.Account a) {
        Wallet w = wallet(a.id);
        BigDecimal today = todayYuan(w);
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> d : w.dividends) total = total.add(new BigDecimal((String) d.get("yuan")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", w.caibei.toPlainString());
        m.put("unitYuan", unitYuan.toPlainString());
        m.put("pointsPerYuan", "1");
        m.put("pointCost", today.toPlainString());
        m.put("todayYuan", w.dividendClaimed ? "0.00" : today.toPlainString());
        m.put("claimedYuan", w.dividends.isEmpty() || !w.dividendClaimed ? "0.00" : w.dividends.get(0).get("yuan"));
        m.put("totalYuan", total.setScale(2, RoundingMode.DOWN).toPlainString());
        m.put("rate", w.rate);
        m.put("rateCap", 150);
        m.put("boostLeft", w.boostLeft);
        m.put("claimed", w.dividendClaimed);
        m.put("nextSec", w.dividendClaimed ? (int) java.time.Duration.between(LocalDateTime.now(),
                LocalDate.now().plusDays(1).atStartOfDay()).getSeconds() : 0);
        List<Object> friends = new ArrayList<>();
        for (Accounts.Account f : invitees(server, a)) {
            Map<String, Object> fm = new LinkedHashMap<>();
            fm.put("name", f.nickname);
            fm.put("avatar", f.avatar);
            friends.add(fm);
        }
        m.put("inviteCount", friends.size());
        m.put("invites", friends);
        m.put("records", w.dividends);
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("label", "今日");
        day.put("unitYuan", unitYuan.toPlainString());
        m.put("trend", Collections.singletonList(day));
        return m;
    }

    /** A rewarded ad's trade id counts once. */
    private void useTrade(String tradeId) throws ChuangyeServer.ApiError {
        if (tradeId.length() < 6) throw new ChuangyeServer.ApiError("请先看完广告");
        if (!trades.add(tradeId)) throw new ChuangyeServer.ApiError("这次广告已经用过了");
    }

    private synchronized Object claimDividend(Request r) throws ChuangyeServer.ApiError {
        Wallet w = wallet(r.user.id);
        if (w.dividendClaimed) throw new ChuangyeServer.ApiError("今天已经领过了");
        BigDecimal yuan = todayYuan(w);
        if (yuan.signum() <= 0) throw new ChuangyeServer.ApiError("今天没有可领的分红");
        useTrade(r.text("tradeId"));
        w.dividendClaimed = true;
        w.caibei = w.caibei.subtract(yuan);
        addCash(r.user.id, yuan.movePointRight(2).longValue(), "隐藏积分分红");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM-dd HH:mm")));
        row.put("title", "每日隐藏积分分红");
        row.put("yuan", yuan.toPlainString());
        w.dividends.add(0, row);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("yuan", yuan.toPlainString());
        m.put("pointCost", yuan.toPlainString());
        m.put("rate", w.rate);
        m.put("message", "分红已到账");
        return m;
    }

    private synchronized Object boostDividend(Request r) throws ChuangyeServer.ApiError {
        Wallet w = wallet(r.user.id);
        if (w.dividendClaimed) throw new ChuangyeServer.ApiError("今天已经领过了");
        if (w.boostLeft <= 0) throw new ChuangyeServer.ApiError("看广告提升每天只能 3 次");
        if (w.rate >= 150) throw new ChuangyeServer.ApiError("已经是最高倍率");
        useTrade(r.text("tradeId"));
        w.boostLeft--;
        w.rate = Math.min(150, w.rate + 10);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rate", w.rate);
        m.put("message", "倍率提高到 " + w.rate + "%");
        return m;
    }

    // ── packages ───────────────────────────────────────────────────────

    private static Object[] plan(String id) {
        for (Object[] p : PLANS) if (p[0].equals(id)) return p;
        return null;
    }

    private synchronized Object catalog(Accounts.Account a) {
        Wallet w = wallet(a.id);
        List<Object> plans = new ArrayList<>();
        for (Object[] p : PLANS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p[0]);
            m.put("kind", p[1]);
            m.put("name", p[2]);
            m.put("points", p[3]);
            m.put("price", p[4]);
            m.put("days", p[5]);
            m.put("items", Collections.singletonList(p[6]));
            plans.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("plans", plans);
        Object[] current = plan(w.packageId);
        if (current != null) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("pkgId", current[0]);
            c.put("name", current[2]);
            c.put("pointsTotal", current[3]);
            c.put("pointsLeft", a.points);
            m.put("current", c);
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("total", 4);
            q.put("period", 1);
            q.put("points", QUARTER_POINTS);
            q.put("canClaim", !w.quarterClaimed);
            m.put("quarter", q);
        }
        return m;
    }

    private synchronized Object payCash(Request r) throws ChuangyeServer.ApiError {
        Object[] p = plan(r.text("pkgId"));
        if (p == null) throw new ChuangyeServer.ApiError("套餐不存在");
        long fen = new BigDecimal((String) p[4]).movePointRight(2).longValue();
        Wallet w = wallet(r.user.id);
        if (w.cashFen < fen) throw new ChuangyeServer.ApiError("现金余额不足");
        addCash(r.user.id, -fen, "购买" + p[2]);
        addPoints(r.user, (Long) p[3], p[2] + "赠送积分");
        if ("member".equals(p[1])) {
            w.packageId = (String) p[0];
            w.quarterClaimed = false;
        }
        return null;
    }

    private synchronized Object redeem(Request r) throws ChuangyeServer.ApiError {
        Long points = redeemCodes.remove(r.text("code"));
        if (points == null) throw new ChuangyeServer.ApiError("兑换码无效或已被使用");
        addPoints(r.user, points, "兑换码");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("points", points);
        m.put("member", false);
        return m;
    }

    private synchronized Object quarterClaim(Request r) throws ChuangyeServer.ApiError {
        Wallet w = wallet(r.user.id);
        if (plan(w.packageId) == null) throw new ChuangyeServer.ApiError("开通会员后才能领取");
        if (w.quarterClaimed) throw new ChuangyeServer.ApiError("这一期已经领过了");
        w.quarterClaimed = true;
        addPoints(r.user, QUARTER_POINTS, "季度积分");
        return Collections.singletonMap("points", QUARTER_POINTS);
    }

    // ── cash-out ───────────────────────────────────────────────────────

    private synchronized Object verify(Request r) throws ChuangyeServer.ApiError {
        if (!r.text("name").matches("[\\u4e00-\\u9fa5·]{2,20}")) throw new ChuangyeServer.ApiError("姓名不正确");
        String id = r.text("id").toUpperCase();
        if (!id.matches("\\d{15}|\\d{17}[\\dX]")) throw new ChuangyeServer.ApiError("身份证号不正确");
        if (!r.text("phone").matches("1\\d{10}")) throw new ChuangyeServer.ApiError("手机号不正确");
        wallet(r.user.id).withdrawVerified = true;
        return null;
    }

    private synchronized int cashoutsToday(long userId) {
        int n = 0;
        for (Tx t : wallet(userId).txs) {
            Cashout c = cashouts.get(t.cashoutId);
            if (c != null && c.day.equals(LocalDate.now())) n++;
        }
        return n;
    }

    /** What game/ad/board adds for the cash wallet: cash-outs left today and the fee. */
    public synchronized void boardFields(long userId, Map<String, Object> board) {
        board.put("cashoutLeft", Math.max(0, 1 - cashoutsToday(userId)));
        board.put("withdrawFee", withdrawFee);
    }

    private synchronized Object cashout(Request r) throws ChuangyeServer.ApiError {
        String yuan = r.text("yuan");
        if (!Arrays.asList(CASHOUT_YUAN).contains(yuan)) throw new ChuangyeServer.ApiError("请选择提现金额");
        if (cashoutsToday(r.user.id) > 0) throw new ChuangyeServer.ApiError("每天只能提现1次，明天再来");
        long fen = new BigDecimal(yuan).movePointRight(2).longValue();
        Wallet w = wallet(r.user.id);
        if (w.cashFen < fen) throw new ChuangyeServer.ApiError("余额不足");
        long feeFen = BigDecimal.valueOf(fen * withdrawFee).divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP).longValue();
        Cashout c = new Cashout(id("c"), fen - feeFen, reviewCashouts ? "pending" : "approved");
        cashouts.put(c.id, c);
        w.cashFen -= fen;
        Tx t = new Tx(id("t"), CASH, "提现", "-" + yuan(fen), false,
                "手续费 " + yuan(feeFen) + " 元，到账 " + yuan(c.fen) + " 元");
        t.cashoutId = c.id;
        w.txs.add(0, t);
        return Collections.singletonMap("pending", reviewCashouts);
    }

    private synchronized Object claim(Request r) throws ChuangyeServer.ApiError {
        Cashout c = cashouts.get(r.text("id"));
        boolean mine = false;
        for (Tx t : wallet(r.user.id).txs) mine |= t.cashoutId.equals(r.text("id"));
        if (c == null || !mine) throw new ChuangyeServer.ApiError("提现记录不存在");
        if (!"approved".equals(c.state)) throw new ChuangyeServer.ApiError("还在审核或已领取");
        if (!wallet(r.user.id).withdrawVerified) throw new ChuangyeServer.ApiError("打款前请先填写身份信息");
        if (!payoutsOpen) throw new ChuangyeServer.ApiError("打款通道暂未开放，请稍后再领");
        c.state = "paid";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("payResult", "transfer_" + c.id);
        m.put("mchId", "stub_mch");
        m.put("appId", "stub_wx_app");
        return m;
    }

    // ── red packets ────────────────────────────────────────────────────

    private synchronized Object redpack(long userId) {
        Wallet w = wallet(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("packets", w.packets);
        m.put("yuan", yuan(w.packets / 100 * 100));
        m.put("today", w.packetsToday);
        m.put("each", 1);
        m.put("rate", 100);
        return m;
    }

    /** 100 packets make 1 yuan. */
    private synchronized Object exchangeRedpack(Request r) throws ChuangyeServer.ApiError {
        long n = r.number("packets", 0);
        Wallet w = wallet(r.user.id);
        if (n < 100 || n % 100 != 0) throw new ChuangyeServer.ApiError("请按 100 的倍数兑换");
        if (n > w.packets) throw new ChuangyeServer.ApiError("红包不够");
        w.packets -= n;
        addCash(r.user.id, n, "红包兑换");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        m.put("left", w.packets);
        m.put("packets", n);
        m.put("yuan", yuan(n));
        return m;
    }

    // ── the mine desk ──────────────────────────────────────────────────

    /** Accounts that bound this user's invite code. */
    static List<Accounts.Account> invitees(ChuangyeServer server, Accounts.Account a) {
        List<Accounts.Account> list = new ArrayList<>();
        for (long id = 100001; server.accounts.byId(id) != null; id++) {
            if (a.inviteCode().equals(server.accounts.byId(id).parentInvite)) list.add(server.accounts.byId(id));
        }
        return list;
    }

    private synchronized Object desk(Request r) {
        List<Accounts.Account> level1 = invitees(r.server, r.user);
        long level2 = 0;
        long recharged = 0;
        for (Accounts.Account f : level1) {
            recharged += wallet(f.id).rechargedFen;
            for (Accounts.Account g : invitees(r.server, f)) {
                level2++;
                recharged += wallet(g.id).rechargedFen;
            }
        }
        Map<String, Object> team = new LinkedHashMap<>();
        team.put("level1", level1.size());
        team.put("level2", level2);
        team.put("people", level1.size() + level2);
        team.put("recharged", recharged / 100.0);
        Map<String, Object> promo = new LinkedHashMap<>();
        promo.put("level1", level1.size());
        promo.put("cash", wallet(r.user.id).promoFen / 100.0);
        long fen = 0;
        long views = 0;
        long clicks = 0;
        for (GameEndpoints.Game g : r.server.area(GameEndpoints.class).games) {
            if (g.ownerId != r.user.id) continue;
            AdEndpoints.GameAds a = r.server.area(AdEndpoints.class).game(g.projectId, g.appId);
            fen += a.fen;
            views += a.views;
            clicks += a.clicks;
        }
        Map<String, Object> ads = new LinkedHashMap<>();
        ads.put("fen", fen);
        ads.put("views", views);
        ads.put("clicks", clicks);
        ads.put("ecpm", views == 0 ? 0 : fen * 10.0 / views);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ads", ads);
        m.put("team", team);
        m.put("promo", promo);
        m.put("orders", r.server.area(DemandEndpoints.class).orders(r.user.id));
        return m;
    }

    private String id(String prefix) {
        return prefix + (nextId++);
    }

    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
