package com.bytedance.bdp.bdpplatform;

/**
 * Stand-in for the mini-game platform's base host config (the platform itself can't be had):
 * the host's identity and menu switches, built by a BaseBuilder subclass.
 */
public class BaseConfig {
    protected String appId;
    protected String appName;
    protected boolean debug;
    protected String hostAppName;
    protected String channel;
    protected boolean hideFeedbackMenu;
    protected boolean hideShareMenu;
    protected int versionCode;
    protected String versionName;
    protected String deviceId;
    protected String hostAbi;
    protected String fileProviderAuthority;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getHostAppName() {
        return hostAppName;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isHideFeedbackMenu() {
        return hideFeedbackMenu;
    }

    public boolean isHideShareMenu() {
        return hideShareMenu;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHostAbi() {
        return hostAbi;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }

    public abstract static class BaseBuilder<B extends BaseBuilder<B, C>, C extends BaseConfig> {
        private final BaseConfig values = new BaseConfig();

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B appId(String appId) {
            values.appId = appId;
            return self();
        }

        public B appName(String appName) {
            values.appName = appName;
            return self();
        }

        public B debug(boolean debug) {
            values.debug = debug;
            return self();
        }

        public B hostAppName(String hostAppName) {
            values.hostAppName = hostAppName;
            return self();
        }

        public B channel(String channel) {
            values.channel = channel;
            return self();
        }

        public B hideFeedbackMenu(boolean hide) {
            values.hideFeedbackMenu = hide;
            return self();
        }

        public B hideShareMenu(boolean hide) {
            values.hideShareMenu = hide;
            return self();
        }

        public B versionCode(int versionCode) {
            values.versionCode = versionCode;
            return self();
        }

        public B versionName(String versionName) {
            values.versionName = versionName;
            return self();
        }

        public B deviceId(String deviceId) {
            values.deviceId = deviceId;
            return self();
        }

        public B hostAbi(String hostAbi) {
            values.hostAbi = hostAbi;
            return self();
        }

        public B fileProviderAuthority(String authority) {
            values.fileProviderAuthority = authority;
            return self();
        }

        protected abstract C newConfig();

        public C build() {
            C config = newConfig();
            config.appId = values.appId;
            config.appName = values.appName;
            config.debug = values.debug;
            config.hostAppName = values.hostAppName;
            config.channel = values.channel;
            config.hideFeedbackMenu = values.hideFeedbackMenu;
            config.hideShareMenu = values.hideShareMenu;
            config.versionCode = values.versionCode;
            config.versionName = values.versionName;
            config.deviceId = values.deviceId;
            config.hostAbi = values.hostAbi;
            config.fileProviderAuthority = values.fileProviderAuthority;
            return config;
        }
    }
}
