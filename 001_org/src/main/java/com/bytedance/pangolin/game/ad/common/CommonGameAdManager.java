package com.bytedance.pangolin.game.ad.common;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.tt.miniapp.game.ad.GameAdManager;

/**
 * 小游戏激励视频广告（穿山甲）
 */
public class CommonGameAdManager extends GameAdManager {
    protected final AbsExcitingAdEventCallback adEventCallback;

    public CommonGameAdManager(Config config, AbsExcitingAdEventCallback adEventCallback) {
        super(config);
        this.adEventCallback = adEventCallback;
    }
}
