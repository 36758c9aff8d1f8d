/*
 * Immutable settings for the tube page, built through the nested Builder. Each Builder setter
 * stores one value and returns the Builder for chaining. build() hands the Builder to the private
 * constructor, which copies every value into a public final field. Most values are read through
 * the Builder's static getters, but isCustomUnlock and pageStyle are read straight from public
 * Builder fields. Anything not set keeps the Builder default: new user true, an empty user id,
 * three free and two unlock episodes, top tube id -1, page style 0, zero offsets and margins,
 * false for the other flags, and a null profile name.
 */
package com.zj.zjsdk.api.v2.tube;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ZJTubeAdConfig {

    public final boolean isNewUser; //配置是否是新用户
    /**
     * Never null in a built config: the Builder starts it at an empty string and ignores null or
     * empty input.
     */
    public final String userId ; //用户ID
    /**
     * Always at least 1, because the setter clamps with Math.max(1, n).
     */
    public final int freeEpisodeCount ; //免费观看剧集数，若不传 默认3
    /**
     * Always at least 1, by the same clamp in setUnlockEpisodeCount.
     */
    public final int unlockEpisodeCount ; //单次解锁剧集数，若不传 默认2
    public final boolean isHideTitleBar ; //是否隐藏整个TitleBar，默认false
    public final boolean isDisableUnlockTipDialog ; //是否禁用解锁提示弹窗，默认false
    public final boolean isCustomUnlock ; //是否自定义解锁流程，默认false，解锁回调：ZJTubeAdInteractionListener#showCustomUnlockDialog
    public final boolean isDisableShowTubePanelEntry ; //是否禁用显示短剧面板入口，默认false
    public final boolean isHideDetailTitleBar ; //是否隐藏详情页的标题栏，默认false
    public final boolean isHideDetailBottomTitle ; //是否隐藏详情页的底部标题，默认false
    public final boolean isHideDetailBottomDesc ; //是否隐藏详情页的底部描述，默认false
    public final boolean isHideDetailPlaySeekbar ; //是否隐藏详情页的视频进度条，默认false
    /**
     * Stays null unless setProfileName is called with a value, since no default is applied.
     */
    public final String profileName ;
    @TubePageStyle
    public final int pageStyle ; //页面的显示样式
    /**
     * -1 unless setTopTubeId was called.
     */
    public final int topTubeId ; //首次进入页面,要定位的短剧ID
    public final boolean isHideChangeBtn ; //是否隐藏换一换的文字
    public final boolean isHideMoreBtn ; //是否隐藏更多剧场标题的文字
    public final boolean isOnlyICPNumber ; //是否只展示ICP备案号
    /**
     * Stored as given; no range check is made, so a negative value passes through.
     */
    public final int bottomOffset ; //设置页面底部的一些按钮距离底部的偏移量 如果传0 则在底部
    public final int titleTopMargin ; //设置标题和提醒顶部距离容器的顶部距离 默认是顶部
    public final int titleLeftMargin ; //设置标题和提醒左侧距离容器的左侧距离 默认是左侧
    public final int titleRightMargin ; //设置标题和提醒右侧距离容器的右侧距离 默认是右侧

    /**
     * CLASS retention keeps this annotation out of runtime reflection. It only groups the allowed
     * page style ints, which are implicitly public static final.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface TubePageStyle {
        /**
         * 推荐频道、片库频道都展示
         */
        int STYLE_DEFAULT = 0;
        /**
         * 仅展示推荐频道
         */
        int STYLE_RECOMMEND_CHANNEL_ONLY = 1;
        /**
         * 仅展示片库频道
         */
        int STYLE_TUBE_CHANNEL_ONLY = 2;
    }

    /**
     * Private, so Builder.build() is the only way to create a config. Every field is copied once,
     * so later Builder changes never reach a config that already exists.
     */
    private ZJTubeAdConfig(Builder builder) {
        isNewUser = Builder.getNewUser(builder);
        userId = Builder.getUserId(builder);
        freeEpisodeCount = Builder.getFreeEpisodeCount(builder);
        unlockEpisodeCount = Builder.getUnlockEpisodeCount(builder);
        isHideTitleBar = Builder.getHideTitleBar(builder);
        isDisableUnlockTipDialog = Builder.getDisableUnlockTipDialog(builder);
        // Read directly from the public Builder field, which callers may also assign without using
        // the setter.
        isCustomUnlock = builder.isCustomUnlock;
        isDisableShowTubePanelEntry = Builder.getDisableShowTubePanelEntry(builder);
        isHideDetailTitleBar = Builder.getHideDetailTitleBar(builder);
        isHideDetailBottomTitle = Builder.getHideDetailBottomTitle(builder);
        isHideDetailBottomDesc = Builder.getHideDetailBottomDesc(builder);
        isHideDetailPlaySeekbar = Builder.getHideDetailPlaySeekbar(builder);
        profileName = Builder.getProfileName(builder);
        // Also read from a public Builder field. Its default of 0 equals STYLE_DEFAULT.
        pageStyle = builder.pageStyle;
        topTubeId = Builder.getTopTubeId(builder);
        isHideChangeBtn = Builder.getHideChangeBtn(builder);
        isHideMoreBtn = Builder.getHideMoreBtn(builder);
        isOnlyICPNumber = Builder.getOnlyICPNumber(builder);
        bottomOffset = Builder.getBottomOffset(builder);
        titleTopMargin = Builder.getTitleTopMargin(builder);
        titleLeftMargin = Builder.getTitleLeftMargin(builder);
        titleRightMargin = Builder.getTitleRightMargin(builder);
    }

    /**
     * Mutable and reusable. Each build() call snapshots the current values into a new config, so
     * one Builder can produce several configs that differ only in what was changed between calls.
     */
    public static final class Builder {
        private boolean newUser = true;
        private String userId = "";
        private int freeEpisodeCount = 3;
        private int unlockEpisodeCount = 2;
        private boolean hideTitleBar;
        private boolean disableUnlockTipDialog;
        /**
         * Public, unlike most Builder fields, so it can be set without isCustomUnlock(boolean).
         */
        public boolean isCustomUnlock;
        private boolean disableShowTubePanelEntry;
        private boolean hideDetailTitleBar;
        private boolean hideDetailBottomTitle;
        private boolean hideDetailBottomDesc;
        private boolean hideDetailPlaySeekbar;
        private String profileName;
        @TubePageStyle
        public int pageStyle;
        private int topTubeId  = -1;
        private boolean hideChangeBtn;
        private boolean hideMoreBtn;
        private boolean onlyICPNumber;
        private int bottomOffset = 0;
        private int titleTopMargin = 0;
        private int titleLeftMargin = 0;
        private int titleRightMargin = 0;

        /**
         * Offset from the bottom; 0 keeps the buttons at the bottom, and no limits are enforced.
         */
        public Builder bottomOffset(int bottomOffset) {
            this.bottomOffset = bottomOffset;
            return this;
        }

        /**
         * Safe to call repeatedly; each call returns a separate instance.
         */
        public ZJTubeAdConfig build() {
            return new ZJTubeAdConfig(this);
        }

        public Builder isCustomUnlock(boolean isCustomUnlock) {
            this.isCustomUnlock = isCustomUnlock;
            return this;
        }

        public Builder isDisableShowTubePanelEntry(boolean isDisableShowTubePanelEntry) {
            this.disableShowTubePanelEntry = isDisableShowTubePanelEntry;
            return this;
        }

        public Builder isDisableUnlockTipDialog(boolean isDisableUnlockTipDialog) {
            this.disableUnlockTipDialog = isDisableUnlockTipDialog;
            return this;
        }

        public Builder isHideChangeBtn(boolean isHideChangeBtn) {
            this.hideChangeBtn = isHideChangeBtn;
            return this;
        }

        public Builder isHideDetailBottomDesc(boolean isHideDetailBottomDesc) {
            this.hideDetailBottomDesc = isHideDetailBottomDesc;
            return this;
        }

        public Builder isHideDetailBottomTitle(boolean isHideDetailBottomTitle) {
            this.hideDetailBottomTitle = isHideDetailBottomTitle;
            return this;
        }

        public Builder isHideDetailPlaySeekbar(boolean isHideDetailPlaySeekbar) {
            this.hideDetailPlaySeekbar = isHideDetailPlaySeekbar;
            return this;
        }

        public Builder isHideDetailTitleBar(boolean isHideDetailTitleBar) {
            this.hideDetailTitleBar = isHideDetailTitleBar;
            return this;
        }

        public Builder isHideMoreBtn(boolean isHideMoreBtn) {
            this.hideMoreBtn = isHideMoreBtn;
            return this;
        }

        public Builder isHideTitleBar(boolean isHideTitleBar) {
            this.hideTitleBar = isHideTitleBar;
            return this;
        }

        public Builder isNewUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        public Builder isOnlyICPNumber(boolean isOnlyICPNumber) {
            this.onlyICPNumber = isOnlyICPNumber;
            return this;
        }

        /**
         * Clamps to at least 1. For example, 0 or -5 store 1, while 4 stores 4.
         */
        public Builder setFreeEpisodeCount(int freeEpisodeCount) {
            this.freeEpisodeCount = Math.max(1,freeEpisodeCount);
            return this;
        }

        /**
         * The annotation signals intent only; values outside 0 to 2 are stored unchanged.
         */
        public Builder setPageStyle(@TubePageStyle int pageStyle) {
            this.pageStyle = pageStyle;
            return this;
        }

        /**
         * null is accepted and stored as is.
         */
        public Builder setProfileName(String profileName) {
            this.profileName = profileName;
            return this;
        }

        /**
         * Takes an int, while ZJTubeAdChannelData and ZJTubeAdItem hold tubeId as a long.
         */
        public Builder setTopTubeId(int topTubeId) {
            this.topTubeId = topTubeId;
            return this;
        }

        /**
         * Same clamp: 0 stores 1, and 3 stores 3.
         */
        public Builder setUnlockEpisodeCount(int unlockEpisodeCount) {
            this.unlockEpisodeCount = Math.max(1,unlockEpisodeCount);
            return this;
        }

        public Builder setUserId(String userId) {
            // A null or empty id is ignored and the previous value stays. For example,
            // setUserId("abc") followed by setUserId(null) leaves "abc".
            if (!TextUtils.isEmpty(userId)) {
                this.userId = userId;
            }
            return this;
        }

        /**
         * Margins are stored without any range check, as are the right and top margins below.
         */
        public Builder titleLeftMargin(int titleLeftMargin) {
            this.titleLeftMargin = titleLeftMargin;
            return this;
        }

        public Builder titleRightMargin(int titleRightMargin) {
            this.titleRightMargin = titleRightMargin;
            return this;
        }

        public Builder titleTopMargin(int titleTopMargin) {
            this.titleTopMargin = titleTopMargin;
            return this;
        }

        /**
         * Static accessors that take the Builder as an argument. They are public, so callers can
         * also read a Builder's current values before build().
         */
        public static boolean getNewUser(Builder builder) {
            return builder.newUser;
        }
        public static String getUserId(Builder builder) {
            return builder.userId;
        }
        public static int getFreeEpisodeCount(Builder builder) {
            return builder.freeEpisodeCount;
        }
        public static int getUnlockEpisodeCount(Builder builder) {
            return builder.unlockEpisodeCount;
        }
        public static boolean getHideTitleBar(Builder builder) {
            return builder.hideTitleBar;
        }
        public static boolean getDisableUnlockTipDialog(Builder builder) {
            return builder.disableUnlockTipDialog;
        }
        public static boolean getDisableShowTubePanelEntry(Builder builder) {
            return builder.disableShowTubePanelEntry;
        }
        public static boolean getHideDetailTitleBar(Builder builder) {
            return builder.hideDetailTitleBar;
        }
        public static boolean getHideDetailBottomTitle(Builder builder) {
            return builder.hideDetailBottomTitle;
        }
        public static boolean getHideDetailBottomDesc(Builder builder) {
            return builder.hideDetailBottomDesc;
        }
        public static boolean getHideDetailPlaySeekbar(Builder builder) {
            return builder.hideDetailPlaySeekbar;
        }
        public static String getProfileName(Builder builder) {
            return builder.profileName;
        }
        public static int getTopTubeId(Builder builder) {
            return builder.topTubeId;
        }
        public static boolean getHideChangeBtn(Builder builder) {
            return builder.hideChangeBtn;
        }
        public static boolean getHideMoreBtn(Builder builder) {
            return builder.hideMoreBtn;
        }
        public static boolean getOnlyICPNumber(Builder builder) {
            return builder.onlyICPNumber;
        }
        public static int getBottomOffset(Builder builder) {
            return builder.bottomOffset;
        }
        public static int getTitleTopMargin(Builder builder) {
            return builder.titleTopMargin;
        }
        public static int getTitleLeftMargin(Builder builder) {
            return builder.titleLeftMargin;
        }
        public static int getTitleRightMargin(Builder builder) {
            return builder.titleRightMargin;
        }
    }
}
