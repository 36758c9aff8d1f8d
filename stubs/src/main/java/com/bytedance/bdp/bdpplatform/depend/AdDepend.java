package com.bytedance.bdp.bdpplatform.depend;

import com.tt.miniapp.ad.model.AdType;
import com.tt.miniapp.game.ad.GameAdManager;

/**
 * Stand-in for a mini-game platform hook that the host implements: ads in games.
 */
public interface AdDepend {
    void initAdDepend();

    boolean isSupportAd(AdType type);

    GameAdManager createGameAdManager(GameAdManager.Config config);
}
