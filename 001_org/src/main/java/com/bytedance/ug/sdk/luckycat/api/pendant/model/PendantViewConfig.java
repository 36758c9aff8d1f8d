/*
 * Holds the pendant's four dependency interfaces plus a debug flag. Callers fill it either through
 * the setters or through the nested Builder. Any field that is never set stays null, and its
 * getter then returns null, so readers must check for null. Both ways write the same private
 * fields, so they can be mixed on one instance.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.model;

import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantExtraConfig;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantViewEventConfig;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantViewNetworkConfig;

public class PendantViewConfig {

    private IPendantAccountConfig mAccountConfig;
    private IPendantViewEventConfig mEventConfig;
    private IPendantExtraConfig mExtraConfig;
    private IPendantViewNetworkConfig mNetworkConfig;

    private boolean mIsDebug;

    public IPendantAccountConfig getAccountConfig() {
        return mAccountConfig;
    }

    public IPendantViewEventConfig getEventConfig() {
        return mEventConfig;
    }

    public IPendantExtraConfig getExtraConfig() {
        return mExtraConfig;
    }

    public IPendantViewNetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public void setAccountConfig(IPendantAccountConfig accountConfig) {
        mAccountConfig = accountConfig;
    }

    public void setDebug(boolean debug) {
        mIsDebug = debug;
    }

    public void setEventConfig(IPendantViewEventConfig eventConfig) {
        mEventConfig = eventConfig;
    }

    public void setExtraConfig(IPendantExtraConfig extraConfig) {
        mExtraConfig = extraConfig;
    }

    public void setNetworkConfig(IPendantViewNetworkConfig networkConfig) {
        mNetworkConfig = networkConfig;
    }

    public static class Builder{
        /**
         * Created once per Builder, and every setter writes straight into it.
         */
        private PendantViewConfig mConfig;

        public Builder() {
            mConfig = new PendantViewConfig();
        }

        /**
         * Returns the same instance on every call rather than a copy, so a setter called after
         * build still changes a config that was already handed out.
         */
        public PendantViewConfig build() {
            return mConfig;
        }

        public Builder setAccountConfig(IPendantAccountConfig config) {
            mConfig.mAccountConfig = config;
            return this;
        }

        public Builder setEventConfig(IPendantViewEventConfig config) {
            mConfig.mEventConfig = config;
            return this;
        }

        public Builder setExtraConfig(IPendantExtraConfig config) {
            mConfig.mExtraConfig = config;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            mConfig.mIsDebug = isDebug;
            return this;
        }

        public Builder setNetworkConfig(IPendantViewNetworkConfig config) {
            mConfig.mNetworkConfig = config;
            return this;
        }
    }
}
