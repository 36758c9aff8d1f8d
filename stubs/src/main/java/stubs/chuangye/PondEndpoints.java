package stubs.chuangye;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in server side (see ChuangyeServer): each user's fish pond (forum/pond/*) and the pond
 * part of forum/daily. A fish grows one stage an hour and can be caught at stage 4; a catch frees
 * the pond for a fry. Daily tasks (videos, ads for points, one catch), the sky chest and the team
 * boost count per day; rewarded calls need an unused ad trade id.
 * GET forum/daily is answered by the welfare area (WelfareEndpoints), with pondJson as its pond.
 */
public final class PondEndpoints implements ChuangyeServer.Endpoints {
    public static final long STAGE_SECONDS = 3600;
    public static final int TEAM_STAGES = 5;

    public static final class Fish {
        public final String id;
        public final int kind;
        public long born;
        public int mood = 80;

        Fish(String id, int kind, long born) {
            this.id = id;
            this.kind = kind;
            this.born = born;
        }

        public int stage(long now) {
            return (int) Math.min(4, 1 + Math.max(0, now - born) / STAGE_SECONDS);
        }

        int yieldLow() {
            return 400 + kind * 20;
        }
    }

    /** One of the six berths round the pond; name is the angler holding it until untilAt (s). */
    public static final class Berth {
        public String name = "";
        public long untilAt;
    }

    public static final class Quest {
        public final String id;
        public final String title;
        public final int need;
        public final int feed;
        public final String reward;
        public int done;
        public boolean claimed;

        Quest(String id, String title, int need, int feed, String reward) {
            this.id = id;
            this.title = title;
            this.need = need;
            this.feed = feed;
            this.reward = reward;
        }
    }

    public static final class Pond {
        public final List<Fish> fish = new ArrayList<>();
        public final Berth[] berths = new Berth[6];
        public int cap = 3;
        public int fry = 3;
        public int feed;
        public long grams;
        public int teamStage = 1;
        public int teamProgress;
        public int boosts;
        public int chests;
        public final List<Quest> quests = new ArrayList<>();
        String day = "";
        int serial;
        final Set<String> trades = new HashSet<>();

        Quest quest(String id) {
            for (Quest q : quests) if (q.id.equals(id)) return q;
            return null;
        }

        /** The fish newly released, born now. */
        public Fish release(long now) {
            serial++;
            Fish f = new Fish(Integer.toHexString(serial * 0x9E3779B1), serial % 20 + 1, now);
            fish.add(f);
            return f;
        }
    }

    public final Map<Long, Pond> ponds = new HashMap<>();
    private final Random random = new Random();

    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The user's pond as of today (created with three fish, daily counts reset). */
    public synchronized Pond pond(long userId) {
        Pond p = ponds.get(userId);
        if (p == null) {
            p = new Pond();
            for (int i = 0; i < p.berths.length; i++) p.berths[i] = new Berth();
            for (int i = 0; i < p.cap; i++) p.release(now());
            ponds.put(userId, p);
        }
        String today = LocalDate.now().toString();
        if (!today.equals(p.day)) {
            p.day = today;
            p.boosts = 0;
            p.chests = 0;
            p.quests.clear();
            p.quests.add(new Quest("video", "看 3 个视频", 3, 1, "1袋饵料"));
            p.quests.add(new Quest("ad", "看广告领金币", 5, 0, "每次200金币"));
            p.quests.add(new Quest("catch", "捞 1 条鱼", 1, 2, "2袋饵料"));
        }
        return p;
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("forum/pond/berths", r -> {
            synchronized (this) {
                Pond p = pond(r.user.id);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < p.berths.length; i++) {
                    Berth b = p.berths[i];
                    if (b.untilAt <= now()) b.name = "";
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("slot", i);
                    m.put("yuan", "0.10");
                    m.put("name", b.name);
                    m.put("untilAt", b.name.isEmpty() ? 0 : b.untilAt);
                    m.put("locked", i >= 4);
                    list.add(m);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("berths", list);
                m.put("now", now());
                m.put("vip", false);
                return m;
            }
        });
        s.post("forum/pond/catch", r -> {
            synchronized (this) {
                Pond p = pond(r.user.id);
                Fish fish = null;
                for (Fish f : p.fish) if (f.id.equals(r.text("id"))) fish = f;
                if (fish == null) throw new ChuangyeServer.ApiError("这条鱼不在塘里");
                if (fish.stage(now()) < 4) throw new ChuangyeServer.ApiError("还没到捕捞期");
                int grams = fish.yieldLow() + random.nextInt(201);
                p.fish.remove(fish);
                p.grams += grams;
                Quest q = p.quest("catch");
                q.done++;
                if (p.fry > 0) {
                    p.fry--;
                    p.release(now());
                }
                Map<String, Object> m = result("捞到一条，重 " + grams + " 克");
                m.put("grams", grams);
                m.put("yield", grams);
                Map<String, Object> pond = pondJson(p);
                pond.put("points", String.valueOf(r.user.points));
                m.put("pond", pond);
                return m;
            }
        });
        s.post("forum/pond/chest", r -> {
            synchronized (this) {
                Pond p = pond(r.user.id);
                useTrade(p, r.text("tradeId"));
                if (p.chests >= 3) throw new ChuangyeServer.ApiError("今天的宝箱开完了");
                p.chests++;
                p.feed++;
                return result("宝箱里有 1 袋饵料");
            }
        });
        s.get("forum/pond/tasks", r -> {
            synchronized (this) {
                return tasks(pond(r.user.id), "");
            }
        });
        s.post("forum/pond/tasks/video", r -> {
            synchronized (this) {
                Pond p = pond(r.user.id);
                Quest q = p.quest("video");
                if (q.done >= q.need) throw new ChuangyeServer.ApiError("今天的视频任务已做完");
                q.done++;
                return tasks(p, "视频任务 +1");
            }
        });
        s.post("forum/pond/tasks/ad", r -> {
            synchronized (this) {
                Pond p = pond(r.user.id);
                Quest q = p.quest("ad");
                if (q.done >= q.need) throw new ChuangyeServer.ApiError("今天的广告次数用完了");
                useTrade(p, r.text("tradeId"));
                q.done++;
                q.claimed = q.done >= q.need;
                r.server.area(WalletEndpoints.class).addPoints(r.user, 200, "鱼塘看广告");
                return tasks(p, "金币 +200");
            }
        });
        s.post("forum/pond/tasks/claim", r -> {
            synchronized (this) {
                Pond p = pond(r.user.id);
                Quest q = p.quest(r.text("id"));
                if (q == null || q.claimed || q.done < q.need) throw new ChuangyeServer.ApiError("任务还没完成");
                q.claimed = true;
                p.feed += q.feed;
                return result("领到 " + q.feed + " 袋饵料");
            }
        });
        s.get("forum/pond/team", r -> {
            synchronized (this) {
                return team(pond(r.user.id), "");
            }
        });
        s.post("forum/pond/team/boost", r -> {
            synchronized (this) {
                Pond p = pond(r.user.id);
                if (p.boosts >= 3 || p.teamStage > TEAM_STAGES) throw new ChuangyeServer.ApiError("今天已经增重过了");
                useTrade(p, r.text("tradeId"));
                p.boosts++;
                if (++p.teamProgress >= 100) {
                    r.server.area(WalletEndpoints.class).addPoints(r.user, p.teamStage * 100L, "鱼场增重");
                    p.teamStage++;
                    p.teamProgress = 0;
                }
                return team(p, "鱼场增重了 1%");
            }
        });
    }

    /** A rewarded call's ad trade id counts once. */
    private static void useTrade(Pond p, String tradeId) throws ChuangyeServer.ApiError {
        if (tradeId.length() < 6) throw new ChuangyeServer.ApiError("没有看完广告");
        if (!p.trades.add(tradeId)) throw new ChuangyeServer.ApiError("这次广告已经用过了");
    }

    private static Map<String, Object> result(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", message);
        return m;
    }

    /** The pond as forum/daily carries it (Daily.Pond). */
    public static Map<String, Object> pondJson(Pond p) {
        long now = now();
        List<Object> fish = new ArrayList<>();
        for (Fish f : p.fish) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("kind", f.kind);
            m.put("born", f.born);
            m.put("care", f.born);
            m.put("mood", f.mood);
            m.put("stage", f.stage(now));
            m.put("yieldLow", f.yieldLow());
            m.put("yieldHigh", f.yieldLow() + 200);
            fish.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("level", 1);
        m.put("levelName", "普通");
        m.put("cap", p.cap);
        m.put("feed", p.feed);
        m.put("fry", p.fry);
        m.put("fish", fish);
        m.put("now", now);
        return m;
    }

    private static Map<String, Object> tasks(Pond p, String message) {
        List<Object> list = new ArrayList<>();
        for (Quest q : p.quests) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", q.id);
            m.put("title", q.title);
            m.put("need", q.need);
            m.put("done", q.done);
            m.put("feed", q.feed);
            m.put("reward", q.reward);
            m.put("ready", !q.claimed && q.done >= q.need);
            m.put("claimed", q.claimed);
            list.add(m);
        }
        Map<String, Object> m = result(message);
        m.put("tasks", list);
        return m;
    }

    private static Map<String, Object> team(Pond p, String message) {
        Map<String, Object> m = result(message);
        m.put("stage", Math.min(p.teamStage, TEAM_STAGES));
        m.put("stages", TEAM_STAGES);
        m.put("progress", p.teamProgress);
        m.put("kg", String.format(java.util.Locale.US, "%.1f", p.grams / 1000.0));
        m.put("reward", p.teamStage * 100 + "金币");
        m.put("canBoost", p.boosts < 3 && p.teamStage <= TEAM_STAGES);
        m.put("allDone", p.teamStage > TEAM_STAGES);
        return m;
    }
}
