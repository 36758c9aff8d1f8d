package stubs.chuangye;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): the ad settings the server hands out, game/ad/*
 * (the ad SDKs themselves are stand-ins too).
 */
public final class AdEndpoints implements ChuangyeServer.Endpoints {
    public boolean enabled = true;
    public String appId = "stub_ad_app";
    public String splashSlot = "stub_splash";
    public String rewardSlot = "stub_reward";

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
    }
}
