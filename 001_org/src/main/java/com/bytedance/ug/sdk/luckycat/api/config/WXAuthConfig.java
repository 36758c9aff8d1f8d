package com.bytedance.ug.sdk.luckycat.api.config;

/**
 * 微信授权配置
 */
public class WXAuthConfig {
}
