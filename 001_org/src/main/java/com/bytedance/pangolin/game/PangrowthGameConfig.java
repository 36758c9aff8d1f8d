/*
 * Holds the settings the game SDK reads at start-up: the rewarded-video slot, the ad configs, the
 * log hooks, the login service, the accepted view and image sizes, the site id and the menu flags.
 * Instances come only from the nested Builder, because the constructor is private and newConfig()
 * is the only shown call to it. Builder.build() takes the object from the base builder's build()
 * and copies every builder field onto it. After that the config exposes getters only, so its
 * values are fixed once built.
 */
package com.bytedance.pangolin.game;

import com.bykv.vk.openvk.TTVfConfig;
import com.bytedance.applog.InitConfig;
import com.bytedance.bdp.bdpplatform.BaseConfig;
import com.bytedance.pangolin.game.applog.IApplog;
import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsExcitingAdEventCallback;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;
import com.bytedance.sdk.openadsdk.TTAdConfig;

public class PangrowthGameConfig extends BaseConfig {

    /**
     * Always returns the fixed name "Pangle". The Builder's appName(String) ignores its argument,
     * so no caller can change this value.
     */
    @Override
    public String getAppName() {
        return "Pangle";
    }

    private IApplog applog;

    //激励视频的广告位
    private String excitingVideoId;

    //CSJ广告的Config
    private TTAdConfig ttAdConfig;

    private AbsExcitingAdEventCallback adVideoEventCallback;

    private InitConfig applogInitConfig;

    /**
     * False unless the builder's enableEvent(true) is called, because a boolean field defaults to
     * false.
     */
    private boolean enableEvent;

    /**
     * Kept as floats. They default to 500 by 500 when the builder setters are not called.
     */
    private float expressViewAcceptedWidth, expressViewAcceptedHeight;

    /**
     * The width field keeps the spelling "With". The sizes default to 1080 wide by 1920 high.
     */
    private int imageAcceptedWith, imageAcceptedHeight;

    private TTVfConfig ttVfConfig;

    private String siteId;

    private AbstractGameProvider abstractGameProvider;

    private AbsLoginService absLoginService;


    public AbstractGameProvider getAbsGameProvider() {
        return abstractGameProvider;
    }

    public AbsExcitingAdEventCallback getAdVideoEventCallback() {
        return adVideoEventCallback;
    }

    public IApplog getApplog() {
        return applog;
    }

    public InitConfig getApplogInitConfig() {
        return applogInitConfig;
    }

    public String getExcitingVideoId() {
        return excitingVideoId;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public int getImageAcceptedWith() {
        return imageAcceptedWith;
    }

    public AbsLoginService getLoginService() {
        return absLoginService;
    }

    public String getSiteId() {
        return siteId;
    }

    public TTAdConfig getTtAdConfig() {
        return ttAdConfig;
    }

    public TTVfConfig getTtVfConfig() {
        return ttVfConfig;
    }

    public boolean isEnableEvent() {
        return enableEvent;
    }

    /**
     * Private, so a config can only be made through Builder.newConfig() and then filled in by
     * build().
     */
    private PangrowthGameConfig() {
    }

    /**
     * Every setter returns this builder, so calls can be chained before build(). A value that is
     * never set stays null, false or the default given below.
     */
    public static class Builder extends BaseConfig.BaseBuilder<PangrowthGameConfig.Builder, PangrowthGameConfig> {

        private IApplog applog;

        //激励视频的广告位
        private String excitingVideoId;

        //CSJ广告的Config
        private TTAdConfig ttAdConfig;

        private AbsExcitingAdEventCallback adVideoEventCallback;

        private InitConfig applogInitConfig;

        private boolean enableEvent;

        /**
         * These defaults reach the config whenever the matching setter is skipped. For example,
         * setting only the width to 300 gives a 300 by 500 express view.
         */
        private float expressViewAcceptedWidth = 500, expressViewAcceptedHeight = 500;

        private int imageAcceptedWith = 1080, imageAcceptedHeight = 1920;

        private TTVfConfig ttVfConfig;

        private String siteId;

        private AbstractGameProvider abstractGameProvider;

        /**
         * Both default to true, so the feedback and share menus are hidden unless
         * hideFeedbackMenu(false) or hideShareMenu(false) is called.
         */
        protected boolean hideFeedbackMenu = true;
        protected boolean hideShareMenu = true;

        private AbsLoginService absLoginService;

        public Builder AdVideoEventCallback(AbsExcitingAdEventCallback adVideoEventCallback) {
            this.adVideoEventCallback = adVideoEventCallback;
            return this;
        }

        public Builder TTAdConfig(TTAdConfig ttAdConfig) {
            this.ttAdConfig = ttAdConfig;
            return this;
        }

        public Builder absGameProvider(AbstractGameProvider abstractGameProvider) {
            this.abstractGameProvider = abstractGameProvider;
            return this;
        }

        public Builder absLoginService(AbsLoginService absLoginService) {
            this.absLoginService = absLoginService;
            return this;
        }

        public Builder applog(IApplog applog) {
            this.applog = applog;
            return this;
        }

        public Builder applogInitConfig(InitConfig applogInitConfig) {
            this.applogInitConfig = applogInitConfig;
            return this;
        }

        public Builder enableEvent(boolean enableEvent) {
            this.enableEvent = enableEvent;
            return this;
        }

        public Builder excitingVideoId(String excitingVideoId) {
            this.excitingVideoId = excitingVideoId;
            return this;
        }

        public Builder expressViewAcceptedHeight(float expressViewAcceptedHeight) {
            this.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return this;
        }

        public Builder expressViewAcceptedWidth(float expressViewAcceptedWidth) {
            this.expressViewAcceptedWidth = expressViewAcceptedWidth;
            return this;
        }

        public Builder imageAcceptedHeight(int imageAcceptedHeight) {
            this.imageAcceptedHeight = imageAcceptedHeight;
            return this;
        }

        public Builder imageAcceptedWith(int imageAcceptedWith) {
            this.imageAcceptedWith = imageAcceptedWith;
            return this;
        }

        public Builder siteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder ttVfConfig(TTVfConfig ttVfConfig) {
            this.ttVfConfig = ttVfConfig;
            return this;
        }

        /**
         * Kept only to satisfy the base builder. It drops the name and returns this, so
         * getAppName() still answers "Pangle".
         */
        @Override
        @Deprecated
        public Builder appName(String appName) {
            return this;
        }

        /**
         * Supplies the concrete instance that the private constructor otherwise keeps out of reach
         * of the base builder.
         */
        @Override
        protected PangrowthGameConfig newConfig() {
            return new PangrowthGameConfig();
        }

        @Override
        public PangrowthGameConfig build() {

            // The base build() runs first, and the builder's fields are then copied onto the
            // object it returns. The copy happens only here, so changing this builder after
            // build() does not alter a config already returned.
            PangrowthGameConfig config = super.build();
            config.applog = this.applog;

            config.excitingVideoId = excitingVideoId;
            config.ttAdConfig = ttAdConfig;
            config.adVideoEventCallback = adVideoEventCallback;
            config.applogInitConfig = applogInitConfig;
            config.enableEvent = enableEvent;
            config.expressViewAcceptedWidth = expressViewAcceptedWidth;
            config.expressViewAcceptedHeight = expressViewAcceptedHeight;
            config.imageAcceptedWith = imageAcceptedWith;
            config.imageAcceptedHeight = imageAcceptedHeight;
            config.ttVfConfig = ttVfConfig;
            config.siteId = siteId;
            config.abstractGameProvider = abstractGameProvider;


            // Moves the flags written by the overridden hide setters onto the config's inherited
            // fields. Without these lines the config would not carry this builder's hide choices.
            config.hideShareMenu = hideShareMenu;
            config.hideFeedbackMenu = hideFeedbackMenu;

            config.absLoginService = absLoginService;

            return config;
        }



        /**
         * Both overrides store into this builder's own flags and return Builder, which keeps
         * chaining typed to this subclass.
         */
        @Override
        public Builder hideFeedbackMenu(boolean hide) {
            hideFeedbackMenu = hide;
            return this;
        }

        @Override
        public Builder hideShareMenu(boolean hide) {
            hideShareMenu = hide;
            return this;
        }

    }
}
