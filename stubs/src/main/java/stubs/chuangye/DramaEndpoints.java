package stubs.chuangye;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server side (see ChuangyeServer): watch-to-earn shares (forum/drama/equity*), per user.
 * Each newly watched (unlocked by ad) episode earns SHARE, up to CAP a day; the watch clock earns
 * SHARE each CLOCK_SECONDS of watching, up to CAP claims a day.
 */
public final class DramaEndpoints implements ChuangyeServer.Endpoints {
    public static final double SHARE = 0.1;
    public static final int CAP = 20;
    public static final long CLOCK_SECONDS = 180;

    public static final class Equity {
        public double shares;
        public int today;
        public int clockToday;
        /** When the current clock window started (s); 0 = not yet. */
        public long clockFrom;
        String day = "";
        final Set<String> watched = new HashSet<>();
    }

    public final Map<Long, Equity> equities = new HashMap<>();

    public synchronized Equity equity(long userId) {
        Equity e = equities.computeIfAbsent(userId, k -> new Equity());
        String today = LocalDate.now().toString();
        if (!today.equals(e.day)) {
            e.day = today;
            e.today = 0;
            e.clockToday = 0;
        }
        return e;
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("forum/drama/equity", r -> {
            synchronized (this) {
                return json(equity(r.user.id), 0);
            }
        });
        s.post("forum/drama/equity/watch", r -> {
            synchronized (this) {
                Equity e = equity(r.user.id);
                long dramaId = r.number("dramaId", 0);
                long index = r.number("index", 0);
                if (dramaId <= 0 || index <= 0) throw new ChuangyeServer.ApiError("缺少剧集");
                double gained = 0;
                if (e.today < CAP && e.watched.add(dramaId + ":" + index)) {
                    e.today++;
                    e.shares += SHARE;
                    gained = SHARE;
                }
                return json(e, gained);
            }
        });
        s.post("forum/drama/equity/clock", r -> {
            synchronized (this) {
                Equity e = equity(r.user.id);
                long now = System.currentTimeMillis() / 1000L;
                if (e.clockFrom == 0) e.clockFrom = now;
                double gained = 0;
                if ("true".equals(r.text("claim")) && e.clockToday < CAP && now - e.clockFrom >= CLOCK_SECONDS) {
                    e.clockToday++;
                    e.shares += SHARE;
                    e.clockFrom = now;
                    gained = SHARE;
                }
                return json(e, gained);
            }
        });
    }

    private static Map<String, Object> json(Equity e, double gained) {
        long now = System.currentTimeMillis() / 1000L;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shares", Math.round(e.shares * 10) / 10.0);
        m.put("gained", gained);
        m.put("yuan", 8.8);
        m.put("today", e.today);
        m.put("cap", CAP);
        m.put("clockToday", e.clockToday);
        m.put("clockCap", CAP);
        m.put("waitSec", e.clockFrom == 0 ? CLOCK_SECONDS : Math.max(0, CLOCK_SECONDS - (now - e.clockFrom)));
        return m;
    }
}
