package com.bytedance.applog;

/**
 * Stand-in for the AppLog analytics SDK's start config.
 */
public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
