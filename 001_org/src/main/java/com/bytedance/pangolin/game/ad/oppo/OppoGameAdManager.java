package com.bytedance.pangolin.game.ad.oppo;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.tt.miniapp.game.ad.GameAdManager;

/**
 * 小游戏激励视频广告（VF，Oppo 渠道）
 */
public class OppoGameAdManager extends GameAdManager {
    protected final AbsExcitingAdEventCallback adEventCallback;

    public OppoGameAdManager(Config config, AbsExcitingAdEventCallback adEventCallback) {
        super(config);
        this.adEventCallback = adEventCallback;
    }
}
