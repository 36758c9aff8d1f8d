package com.zj.zjsdk;

/**
 * Stand-in for the ZJ ad SDK's start configuration (app id, user id, debug flag).
 */
public final class ZJConfig {
    public final String appId;
    public final String userId;
    public final boolean debug;

    private ZJConfig(Builder builder) {
        appId = builder.appId;
        userId = builder.userId;
        debug = builder.debug;
    }

    public static final class Builder {
        private final String appId;
        private String userId = "";
        private boolean debug;

        public Builder(String appId) {
            this.appId = appId;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ZJConfig build() {
            return new ZJConfig(this);
        }
    }
}
