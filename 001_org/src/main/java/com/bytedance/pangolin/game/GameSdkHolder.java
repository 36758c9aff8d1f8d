package com.bytedance.pangolin.game;

/**
 * 游戏 SDK 的全局信息：与 init 保存配置的 b_2.m 是同一个对象
 */
public final class GameSdkHolder {
    public static final b_2 instance = b_2.m;

    private GameSdkHolder() {
    }
}
