package stubs.chuangye;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server side (see ChuangyeServer): the ad settings the server hands out, game/ad/*
 * (the ad SDKs themselves are stand-ins too). A settled rewarded view counts once per trade id and
 * earns its game shareFen (counted for the day too); traffic reports count a game's clicks (kind "*_click") or impressions.
 */
public final class AdEndpoints implements ChuangyeServer.Endpoints {
    public boolean enabled = true;
    public String appId = "stub_ad_app";
    public String splashSlot = "stub_splash";
    public String rewardSlot = "stub_reward";
    public int shareFen = 5;

    /** One game's ad figures, keyed by "projectId/appId" in {@link #games}. */
    public static final class GameAds {
        public long views;
        public long fen;
        public long impressions;
        public long clicks;
        /** Settled views and their earnings on {@link #day}. */
        public LocalDate day = LocalDate.now();
        public long viewsToday;
        public long fenToday;

        /** Today's settled views and earnings (0 once the day has passed). */
        public long[] today() {
            return day.equals(LocalDate.now()) ? new long[]{viewsToday, fenToday} : new long[2];
        }
    }

    public final Map<String, GameAds> games = new LinkedHashMap<>();
    private final Set<String> settledTrades = new HashSet<>();

    public synchronized GameAds game(String projectId, String appId) {
        return games.computeIfAbsent(projectId + "/" + appId, k -> new GameAds());
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("game/ad/config", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("enabled", enabled);
            m.put("appId", appId);
            m.put("splashSlot", splashSlot);
            m.put("rewardSlot", rewardSlot);
            return m;
        });
        s.post("game/ad/settle", r -> {
            String projectId = r.text("projectId");
            String tradeId = r.text("tradeId");
            if (projectId.isEmpty() || tradeId.length() < 6) {
                throw new ChuangyeServer.ApiError("结算参数不全");
            }
            synchronized (this) {
                if (!settledTrades.add(tradeId)) {
                    throw new ChuangyeServer.ApiError("这次广告已经结算过了");
                }
                GameAds ads = game(projectId, r.text("appId"));
                ads.views++;
                ads.fen += shareFen;
                long[] today = ads.today();
                ads.day = LocalDate.now();
                ads.viewsToday = today[0] + 1;
                ads.fenToday = today[1] + shareFen;
            }
            return GameEndpoints.ok("已结算");
        });
        s.post("game/ad/traffic", r -> {
            String projectId = r.text("projectId");
            if (projectId.isEmpty()) {
                throw new ChuangyeServer.ApiError("缺少项目");
            }
            synchronized (this) {
                GameAds ads = game(projectId, r.text("appId"));
                if (r.text("kind").endsWith("_click")) {
                    ads.clicks++;
                } else {
                    ads.impressions++;
                }
            }
            return GameEndpoints.ok("已记录");
        });
    }
}
