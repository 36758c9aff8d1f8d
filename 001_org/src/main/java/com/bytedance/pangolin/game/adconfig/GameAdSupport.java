package com.bytedance.pangolin.game.adconfig;

import com.bytedance.pangolin.game.PangrowthGameConfig;

/**
 * 小游戏激励视频用哪套广告：配置给出且宿主接入了对应 SDK 才开启
 */
public class GameAdSupport {
    private static boolean commonAdEnabled;
    private static boolean oppoAdEnabled;

    public static void init(PangrowthGameConfig config) {
        commonAdEnabled = config.getTtAdConfig() != null && com.bytedance.pangolin.game.c.a_2.b();
        oppoAdEnabled = config.getTtVfConfig() != null && com.bytedance.pangolin.game.c.a_2.c();
    }

    public static boolean isCommonAdEnabled() {
        return commonAdEnabled;
    }

    public static boolean isOppoAdEnabled() {
        return oppoAdEnabled;
    }
}
