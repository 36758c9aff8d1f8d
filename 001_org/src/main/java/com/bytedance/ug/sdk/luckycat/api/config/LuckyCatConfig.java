package com.bytedance.ug.sdk.luckycat.api.config;

/**
 * LuckyCat 初始化配置
 */
public class LuckyCatConfig {
}
