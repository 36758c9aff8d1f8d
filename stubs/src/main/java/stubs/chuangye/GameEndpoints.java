package stubs.chuangye;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in server side (see ChuangyeServer): the game platform, game/* — games published from the
 * users' project apps, their store profiles, media and shots, boards (reviews, guides, forum),
 * plays, tips, clones, promotion and the developers' ad board (the ad figures of AdEndpoints, the
 * cash of WalletEndpoints) — plus the follows (user/follow),
 * the real-name check before play (user/verify_realname), the play token (project/play-login) and
 * the reward-ad component request (project/component/apply, queued as a project task). The AI
 * behind game/copy/generate, game/cover/generate and game/xhs/note can't be had: copy hands back
 * the game's own text, a cover is a plain solid picture.
 */
public final class GameEndpoints implements ChuangyeServer.Endpoints {
    static final int COVER_COST = 20;
    static final long PROMOTE_FEN = 500;
    static final long PROMOTE_MS = 3_600_000L;
    static final int AUTO_SHOTS = 3;
    static final long REALNAME_POINTS = 1000;
    static final String[][] CATEGORIES = {
            {"casual", "休闲"}, {"puzzle", "益智"}, {"action", "动作"}, {"sim", "模拟经营"}, {"edu", "教育"}, {"other", "其他"}};

    public static final class Post {
        public final long id;
        public final String kind;
        public final long authorId;
        public String author;
        public int rating;
        public String title;
        public String body;
        public List<String> images;
        public long createdAt = System.currentTimeMillis();
        public boolean hidden;

        public Post(long id, String kind, long authorId) {
            this.id = id;
            this.kind = kind;
            this.authorId = authorId;
        }
    }

    public static final class Game {
        public final String projectId;
        public final String appId;
        public final long ownerId;
        public String name;
        public String appType;
        public String category = "casual";
        public String intro = "";
        public String detail = "";
        public String quote = "";
        public String tags = "";
        public String makerKind = "person";
        public String makerName = "";
        public String ageRating = "16+";
        public String licenseNo = "";
        public boolean splashAd;
        public boolean rewardAdapt;
        public boolean listed = true;
        public String coverUrl = "";
        public String splashUrl = "";
        public long playCount;
        public long publishedAt = System.currentTimeMillis();
        public long updatedAt = publishedAt;
        public long promoteUntil;
        public boolean cloneAllowed = true;
        public int cloneCost = 2000;
        public final List<String> shots = new ArrayList<>();
        public int autoShots;
        public final List<Post> board = new ArrayList<>();

        public Game(String projectId, String appId, long ownerId, String name, String appType) {
            this.projectId = projectId;
            this.appId = appId;
            this.ownerId = ownerId;
            this.name = name;
            this.appType = appType;
        }

        double score() {
            int n = 0;
            double sum = 0;
            for (Post p : board) {
                if ("review".equals(p.kind) && !p.hidden && p.rating > 0) {
                    n++;
                    sum += p.rating;
                }
            }
            return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
        }
    }

    public final List<Game> games = new ArrayList<>();
    /** Uploaded and drawn images by name, served by GET game/file. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Follower id → the ids they follow. */
    public final Map<Long, Set<Long>> follows = new HashMap<>();
    private long nextId = 1;

    @Override
    public void register(ChuangyeServer s) {
        s.get("game/list", this::list);
        s.post("game/publish", this::publish);
        s.post("game/unpublish", r -> {
            owned(r).listed = false;
            return ok(null);
        });
        s.get("game/profile", r -> profile(owned(r)));
        s.post("game/profile", this::saveProfile);
        s.post("game/media", this::media);
        s.get("game/shots", this::shots);
        s.post("game/shots", this::addShot);
        s.post("game/copy/generate", this::copy);
        s.post("game/cover/generate", this::cover);
        s.openGet("game/file", this::file);
        s.get("game/board", this::board);
        s.post("game/board", this::post);
        s.post("game/board/image", this::boardImage);
        s.post("game/play", this::play);
        s.post("game/tip", this::tip);
        s.post("game/clone", this::cloneGame);
        s.post("game/promote", this::promote);
        s.get("game/ad/board", this::adBoard);
        s.post("game/xhs/note", this::xhsNote);
        s.get("user/follow", r -> followState(r, target(r), false));
        s.post("user/follow", r -> followState(r, target(r), true));
        s.post("user/verify_realname", this::verifyRealName);
        s.post("project/play-login", this::playLogin);
        s.post("project/component/apply", this::applyComponent);
    }

    // ── games ────────────────────────────────────────────────────────────

    public Game find(String projectId, String appId) {
        for (Game g : games) if (g.projectId.equals(projectId) && g.appId.equals(appId)) return g;
        return null;
    }

    private Game listed(Request r) throws ChuangyeServer.ApiError {
        Game g = find(r.text("projectId"), r.text("appId"));
        if (g == null || !g.listed) throw new ChuangyeServer.ApiError("游戏不存在或已下架");
        return g;
    }

    private Game owned(Request r) throws ChuangyeServer.ApiError {
        Game g = find(r.text("projectId"), r.text("appId"));
        if (g == null || g.ownerId != r.user.id) throw new ChuangyeServer.ApiError("只有作者可以这样做");
        return g;
    }

    private static String label(String category) {
        for (String[] c : CATEGORIES) if (c[0].equals(category)) return c[1];
        return "";
    }

    private static String typeLabel(String type) {
        switch (type) {
            case "h5": return "手机网页";
            case "web": return "电脑端";
            case "minapp": return "小程序";
            default: return "安卓端";
        }
    }

    private Map<String, Object> item(Game g, Request r) {
        Accounts.Account owner = r.server.accounts.byId(g.ownerId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("projectId", g.projectId);
        m.put("appId", g.appId);
        m.put("name", g.name);
        m.put("desc", g.intro);
        m.put("detail", g.detail);
        m.put("quote", g.quote);
        m.put("tags", g.tags);
        m.put("authorCode", owner == null ? "" : owner.inviteCode());
        m.put("ownerUserId", g.ownerId);
        m.put("makerKind", g.makerKind);
        m.put("makerName", g.makerName.isEmpty() && owner != null ? owner.nickname : g.makerName);
        m.put("ageRating", g.ageRating);
        m.put("licenseNo", g.licenseNo);
        m.put("category", g.category);
        m.put("categoryLabel", label(g.category));
        m.put("appType", g.appType);
        m.put("typeLabel", typeLabel(g.appType));
        m.put("h5Play", "h5".equals(g.appType) || "web".equals(g.appType));
        m.put("coverUrl", g.coverUrl);
        m.put("hasCover", !g.coverUrl.isEmpty());
        m.put("splashUrl", g.splashUrl);
        m.put("hasSplash", !g.splashUrl.isEmpty());
        m.put("score", g.score());
        m.put("playCount", g.playCount);
        m.put("heat", g.playCount);
        m.put("publishedAt", g.publishedAt);
        m.put("updatedAt", g.updatedAt);
        m.put("promoteUntil", g.promoteUntil);
        m.put("cloneAllowed", g.cloneAllowed);
        m.put("cloneCost", g.cloneCost);
        m.put("mine", r.user != null && g.ownerId == r.user.id);
        return m;
    }

    private Object list(Request r) {
        List<Object> items = new ArrayList<>();
        for (Game g : games) if (g.listed) items.add(item(g, r));
        Collections.reverse(items);
        return Collections.singletonMap("items", items);
    }

    static Map<String, Object> ok(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        if (message != null) m.put("message", message);
        return m;
    }

    /** Lists one app of the user's project as a game (again, after an unpublish). */
    private Object publish(Request r) throws ChuangyeServer.ApiError {
        ProjectEndpoints.Project p = r.server.area(ProjectEndpoints.class).projects.get(r.text("projectId"));
        if (p == null || p.ownerId != r.user.id) throw new ChuangyeServer.ApiError("只有项目所有者可以上架");
        ProjectEndpoints.App app = r.text("appId").isEmpty() ? (p.apps.isEmpty() ? null : p.apps.get(0)) : p.app(r.text("appId"));
        String appId = app == null ? "" : app.appId;
        if (app == null && !"single".equals(p.layout)) throw new ChuangyeServer.ApiError("应用不存在");
        if (label(r.text("category")).isEmpty()) throw new ChuangyeServer.ApiError("请选择分类");
        Game g = find(p.projectId, appId);
        if (g == null) {
            g = new Game(p.projectId, appId, r.user.id, app == null ? p.name : app.name, app == null ? p.appType : app.type);
            games.add(g);
        } else {
            g.updatedAt = System.currentTimeMillis();
        }
        g.listed = true;
        g.category = r.text("category");
        String intro = r.text("intro");
        g.intro = intro.isEmpty() ? (p.desc.isEmpty() ? g.name : p.desc) : intro;
        if ("true".equals(r.text("adPlan"))) g.splashAd = g.rewardAdapt = true;
        if (app != null) app.gameListed = true;
        return ok(null);
    }

    private Map<String, Object> profile(Game g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("intro", g.intro);
        m.put("detail", g.detail);
        m.put("quote", g.quote);
        m.put("tags", g.tags);
        m.put("makerKind", g.makerKind);
        m.put("makerName", g.makerName);
        m.put("ageRating", g.ageRating);
        m.put("licenseNo", g.licenseNo);
        m.put("coverUrl", g.coverUrl);
        m.put("hasCover", !g.coverUrl.isEmpty());
        m.put("splashUrl", g.splashUrl);
        m.put("hasSplash", !g.splashUrl.isEmpty());
        m.put("splashAd", g.splashAd);
        m.put("rewardAdapt", g.rewardAdapt);
        m.put("adSlot", adSlot(g));
        m.put("coverCost", COVER_COST);
        m.put("updatedAt", g.updatedAt);
        return m;
    }

    private static String adSlot(Game g) {
        return g.rewardAdapt ? "reward_" + g.projectId : "";
    }

    private Object saveProfile(Request r) throws ChuangyeServer.ApiError {
        Game g = owned(r);
        if (r.text("name").isEmpty()) throw new ChuangyeServer.ApiError("请填写游戏名称");
        g.name = r.text("name");
        g.detail = r.text("detail");
        g.quote = r.text("quote");
        g.tags = String.join(",", r.text("tags").split("[\\s,，]+")).replaceAll("^,", "");
        g.makerKind = "company".equals(r.text("makerKind")) ? "company" : "person";
        g.makerName = r.text("makerName");
        g.ageRating = r.text("ageRating").isEmpty() ? "16+" : r.text("ageRating");
        g.licenseNo = r.text("licenseNo");
        g.splashAd = "true".equals(r.text("splashAd"));
        g.rewardAdapt = "true".equals(r.text("rewardAdapt"));
        g.updatedAt = System.currentTimeMillis();
        Map<String, Object> m = ok("已保存");
        m.put("splashAd", g.splashAd);
        m.put("rewardAdapt", g.rewardAdapt);
        m.put("adSlot", adSlot(g));
        return m;
    }

    private String store(Request r, byte[] data, String ext) {
        String name = "f" + (nextId++) + "." + ext;
        files.put(name, data);
        return r.server.baseUrl() + "game/file?name=" + name;
    }

    private Object file(Request r) throws ChuangyeServer.ApiError {
        byte[] data = files.get(r.text("name"));
        if (data == null) throw new ChuangyeServer.ApiError("文件不存在");
        return new ChuangyeServer.Raw(r.text("name").endsWith(".png") ? "image/png" : "image/jpeg", data);
    }

    private Object media(Request r) throws ChuangyeServer.ApiError {
        Game g = owned(r);
        byte[] data = r.part("file");
        if (data == null || data.length == 0) throw new ChuangyeServer.ApiError("没有收到图片");
        String url = store(r, data, "jpg");
        if ("splash".equals(r.text("kind"))) g.splashUrl = url;
        else g.coverUrl = url;
        g.updatedAt = System.currentTimeMillis();
        Map<String, Object> m = ok(null);
        m.put("url", url);
        return m;
    }

    private Object shots(Request r) throws ChuangyeServer.ApiError {
        Game g = listed(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("urls", g.shots);
        m.put("note", g.detail);
        m.put("version", String.valueOf(1 + g.shots.size()));
        return m;
    }

    /** A manual shot from the author, or one of the first AUTO_SHOTS taken while the game runs. */
    private Object addShot(Request r) throws ChuangyeServer.ApiError {
        Game g = find(r.text("projectId"), r.text("appId"));
        if (g == null) throw new ChuangyeServer.ApiError("游戏不存在");
        boolean manual = "1".equals(r.text("manual"));
        if (manual && g.ownerId != r.user.id) throw new ChuangyeServer.ApiError("只有作者可以上传截图");
        Map<String, Object> m = new LinkedHashMap<>();
        if (!manual && g.autoShots >= AUTO_SHOTS) {
            m.put("ok", false);
            m.put("text", "full");
            return m;
        }
        byte[] data = r.part("file");
        if (data == null || data.length == 0) throw new ChuangyeServer.ApiError("没有收到截图");
        if (!manual) g.autoShots++;
        g.shots.add(store(r, data, "jpg"));
        return ok(null);
    }

    /** The AI writer stand-in: the field's text comes from what the game already says. */
    private Object copy(Request r) throws ChuangyeServer.ApiError {
        Game g = owned(r);
        String text;
        switch (r.text("field")) {
            case "title": text = g.name; break;
            case "quote": text = g.intro; break;
            case "tags": text = label(g.category); break;
            default: text = g.detail.isEmpty() ? g.intro : g.detail;
        }
        Map<String, Object> m = ok(null);
        m.put("text", text);
        m.put("cost", 0);
        return m;
    }

    private Object cover(Request r) throws ChuangyeServer.ApiError {
        Game g = owned(r);
        if (r.user.points < COVER_COST) throw new ChuangyeServer.ApiError("600002", "积分不足");
        r.user.points -= COVER_COST;
        g.coverUrl = store(r, solidPng(new Color(0x0BB789 ^ g.name.hashCode() & 0x7F7F7F)), "png");
        g.updatedAt = System.currentTimeMillis();
        Map<String, Object> m = ok(null);
        m.put("url", g.coverUrl);
        m.put("cost", COVER_COST);
        return m;
    }

    static byte[] solidPng(Color color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = img.createGraphics();
        gr.setColor(color);
        gr.fillRect(0, 0, 64, 64);
        gr.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ── boards ───────────────────────────────────────────────────────────

    private Object board(Request r) throws ChuangyeServer.ApiError {
        Game g = listed(r);
        String kind = r.text("kind");
        List<Object> items = new ArrayList<>();
        int[] stars = new int[5];
        for (int i = g.board.size() - 1; i >= 0; i--) {
            Post p = g.board.get(i);
            if (!p.kind.equals(kind) || p.hidden) continue;
            if (p.rating >= 1 && p.rating <= 5) stars[p.rating - 1]++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("kind", p.kind);
            m.put("rating", p.rating);
            m.put("title", p.title);
            m.put("body", p.body);
            m.put("author", p.author);
            m.put("createdAt", p.createdAt);
            m.put("mine", p.authorId == r.user.id);
            List<String> urls = new ArrayList<>();
            for (String name : p.images) urls.add(r.server.baseUrl() + "game/file?name=" + name);
            m.put("images", urls);
            items.add(m);
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("count", items.size());
        summary.put("score", "review".equals(kind) ? g.score() : 0);
        List<Integer> starList = new ArrayList<>();
        for (int n : stars) starList.add(n);
        summary.put("stars", starList);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("items", items);
        m.put("summary", summary);
        return m;
    }

    /** A new post; a user's review of a game is one post that a second review replaces. */
    private Object post(Request r) throws ChuangyeServer.ApiError {
        Game g = listed(r);
        String kind = r.text("kind");
        if (!kind.equals("review") && !kind.equals("guide") && !kind.equals("forum")) {
            throw new ChuangyeServer.ApiError("不支持的板块");
        }
        List<String> images = new ArrayList<>();
        JsonElement e = r.json().get("images");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                if (!files.containsKey(x.getAsString())) throw new ChuangyeServer.ApiError("图片不存在");
                images.add(x.getAsString());
            }
        }
        if (r.text("title").isEmpty() && r.text("body").isEmpty() && images.isEmpty()) {
            throw new ChuangyeServer.ApiError("内容不能为空");
        }
        int rating = (int) r.number("rating", 0);
        if (kind.equals("review") && (rating < 1 || rating > 5)) throw new ChuangyeServer.ApiError("请打 1 到 5 星");
        Post p = null;
        if (kind.equals("review")) {
            for (Post old : g.board) if (old.kind.equals(kind) && old.authorId == r.user.id) p = old;
        }
        boolean update = p != null;
        if (p == null) {
            p = new Post(nextId++, kind, r.user.id);
            g.board.add(p);
        }
        p.author = r.user.nickname;
        p.rating = kind.equals("review") ? rating : 0;
        p.title = r.text("title");
        p.body = r.text("body");
        p.images = images;
        return ok(update ? "评价已更新" : "");
    }

    private Object boardImage(Request r) throws ChuangyeServer.ApiError {
        listed(r);
        byte[] data = r.part("file");
        if (data == null || data.length == 0) throw new ChuangyeServer.ApiError("没有收到图片");
        String url = store(r, data, "jpg");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", url);
        m.put("name", url.substring(url.indexOf("name=") + 5));
        return m;
    }

    // ── play, tip, clone, promote, ads ───────────────────────────────────

    private Object play(Request r) throws ChuangyeServer.ApiError {
        Game g = listed(r);
        g.playCount++;
        Map<String, Object> m = ok(null);
        m.put("splashAd", g.splashAd);
        m.put("packets", 0);
        m.put("redpackOwn", g.ownerId == r.user.id);
        return m;
    }

    private Object tip(Request r) throws ChuangyeServer.ApiError {
        Game g = listed(r);
        long amount = r.number("amount", 0);
        if (amount <= 0) throw new ChuangyeServer.ApiError("打赏积分要大于 0");
        if (g.ownerId == r.user.id) throw new ChuangyeServer.ApiError("不能打赏自己的游戏");
        if (r.user.points < amount) throw new ChuangyeServer.ApiError("600002", "积分不足");
        Accounts.Account owner = r.server.accounts.byId(g.ownerId);
        r.user.points -= amount;
        if (owner != null) owner.points += amount;
        return ok(null);
    }

    /** Copies the game's project (its apps) into a new project of the user, for its clone cost. */
    private Object cloneGame(Request r) throws ChuangyeServer.ApiError {
        Game g = listed(r);
        if (!g.cloneAllowed) throw new ChuangyeServer.ApiError("作者没有开放克隆");
        if (g.ownerId == r.user.id) throw new ChuangyeServer.ApiError("这是你自己的游戏");
        if (r.user.points < g.cloneCost) throw new ChuangyeServer.ApiError("600002", "积分不足");
        ProjectEndpoints projects = r.server.area(ProjectEndpoints.class);
        ProjectEndpoints.Project src = projects.projects.get(g.projectId);
        String name = g.name + " 副本";
        ProjectEndpoints.Project copy = projects.create(r.user.id, name, src == null ? g.intro : src.desc,
                src == null ? g.appType : src.layout.equals("multi") ? "multi" : src.appType);
        if (src != null && "multi".equals(src.layout)) {
            for (ProjectEndpoints.App a : src.apps) projects.addApp(copy, a.type, a.name);
        }
        r.user.points -= g.cloneCost;
        Accounts.Account owner = r.server.accounts.byId(g.ownerId);
        if (owner != null) owner.points += g.cloneCost;
        Map<String, Object> m = ok(null);
        m.put("projectId", copy.projectId);
        m.put("name", copy.name);
        return m;
    }

    /** Five yuan of the developer's cash (WalletEndpoints) put the game on top for an hour. */
    private Object promote(Request r) throws ChuangyeServer.ApiError {
        Game g = owned(r);
        if (!g.listed) throw new ChuangyeServer.ApiError("游戏已下架");
        WalletEndpoints wallet = r.server.area(WalletEndpoints.class);
        if (wallet.wallet(r.user.id).cashFen < PROMOTE_FEN) throw new ChuangyeServer.ApiError("余额不足 5 元");
        wallet.addCash(r.user.id, -PROMOTE_FEN, "推广「" + g.name + "」");
        long now = System.currentTimeMillis();
        g.promoteUntil = Math.max(g.promoteUntil, now) + PROMOTE_MS;
        Map<String, Object> m = ok(null);
        m.put("spend", "5.00");
        m.put("promoteUntil", g.promoteUntil);
        return m;
    }

    /** The user's games with their ad figures (AdEndpoints), totals and the cash to spend or withdraw. */
    private Object adBoard(Request r) {
        AdEndpoints ads = r.server.area(AdEndpoints.class);
        long views = 0;
        long fen = 0;
        long[] today = new long[2];
        List<Object> list = new ArrayList<>();
        for (Game g : games) {
            if (g.ownerId != r.user.id) continue;
            AdEndpoints.GameAds a = ads.game(g.projectId, g.appId);
            views += a.views;
            fen += a.fen;
            long[] day = a.today();
            today[0] += day[0];
            today[1] += day[1];
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("projectId", g.projectId);
            m.put("appId", g.appId);
            m.put("name", g.name);
            m.put("views", a.views);
            m.put("fen", a.fen);
            m.put("impressions", a.impressions);
            m.put("clicks", a.clicks);
            m.put("ctr", a.impressions == 0 ? 0 : a.clicks * 100.0 / a.impressions);
            m.put("ecpm", a.views == 0 ? 0 : a.fen * 10.0 / a.views);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalViews", views);
        m.put("todayViews", today[0]);
        m.put("totalFen", fen);
        m.put("todayFen", today[1]);
        m.put("ecpm", views == 0 ? 0 : fen * 10.0 / views);
        m.put("games", list);
        WalletEndpoints wallet = r.server.area(WalletEndpoints.class);
        m.put("cashFen", wallet.wallet(r.user.id).cashFen);
        wallet.boardFields(r.user.id, m);
        return m;
    }

    private Object xhsNote(Request r) throws ChuangyeServer.ApiError {
        Game g = listed(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", g.name);
        m.put("content", (g.detail.isEmpty() ? g.intro : g.detail) + "\n#" + label(g.category));
        m.put("tags", label(g.category));
        m.put("ticket", "");
        return m;
    }

    // ── follows, real name, play token, components ───────────────────────

    private static Accounts.Account target(Request r) throws ChuangyeServer.ApiError {
        Accounts.Account a = r.text("code").isEmpty() ? r.server.accounts.byId(r.number("userId", 0))
                : r.server.accounts.byInviteCode(r.text("code"));
        if (a == null) throw new ChuangyeServer.ApiError("用户不存在");
        return a;
    }

    /** Whom the user follows. */
    Set<Long> following(long userId) {
        return follows.getOrDefault(userId, Collections.emptySet());
    }

    /** How many users follow the user. */
    long fans(long userId) {
        long n = 0;
        for (Set<Long> s : follows.values()) if (s.contains(userId)) n++;
        return n;
    }

    /** The follow state of a user; toggle follows or unfollows. */
    private Object followState(Request r, Accounts.Account target, boolean toggle) throws ChuangyeServer.ApiError {
        Set<Long> mine = follows.computeIfAbsent(r.user.id, k -> new HashSet<>());
        if (toggle) {
            if (target == r.user) throw new ChuangyeServer.ApiError("不能关注自己");
            if (!mine.remove(target.id)) mine.add(target.id);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", target.id);
        m.put("fans", fans(target.id));
        m.put("following", mine.contains(target.id));
        return m;
    }

    /** The ID card number: 18 characters with the GB 11643 check character, or 15 digits. */
    static boolean validCardNo(String no) {
        if (no.matches("\\d{15}")) return true;
        if (!no.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == no.charAt(17);
    }

    private Object verifyRealName(Request r) throws ChuangyeServer.ApiError {
        if (r.user.realName) throw new ChuangyeServer.ApiError("已通过实名认证");
        if (!r.user.betaBound) throw new ChuangyeServer.ApiError("请先填写内测码");
        if (!r.text("name").matches("[\\u4e00-\\u9fa5·]{2,20}")) throw new ChuangyeServer.ApiError("姓名格式不对");
        String card = r.text("cardNo").toUpperCase();
        if (!validCardNo(card)) throw new ChuangyeServer.ApiError("身份证号不正确");
        r.user.realName = true;
        Map<String, Object> m = new LinkedHashMap<>();
        boolean wechat = !r.user.wechatOpenId.isEmpty();
        if (wechat) r.user.points += REALNAME_POINTS;
        m.put("points", wechat ? REALNAME_POINTS : 0);
        m.put("needWechat", !wechat);
        return m;
    }

    /** A bare {ok, token}: the token the game's own backend signs the player in with. */
    private Object playLogin(Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean known = r.server.area(ProjectEndpoints.class).projects.containsKey(r.text("projectId"));
        m.put("ok", known);
        m.put("token", known ? r.server.accounts.signIn(r.user) : "");
        return ChuangyeServer.Raw.json(m);
    }

    /** Queues the component request as the project's AI task (see ProjectEndpoints). */
    private Object applyComponent(Request r) throws ChuangyeServer.ApiError {
        ProjectEndpoints.Project p = r.server.area(ProjectEndpoints.class).projects.get(r.text("projectId"));
        if (p == null || p.ownerId != r.user.id) throw new ChuangyeServer.ApiError("项目不存在");
        if (p.task != null && !"done".equals(p.task.state)) throw new ChuangyeServer.ApiError("上一个任务还在进行中");
        p.task = new ProjectEndpoints.Task("t" + (nextId++), r.text("userPrompt"), new ArrayList<>(), r.user.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("taskId", p.task.taskId);
        m.put("mode", "queued");
        m.put("state", "queued");
        return m;
    }
}
