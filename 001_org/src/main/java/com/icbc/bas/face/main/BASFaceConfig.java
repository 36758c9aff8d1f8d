/*
 * Extends the base face config with three options read from the parameter string: action icon
 * tips, in-frame face tips and prompt language. The constructor checks each option against its
 * allowed range, and setupConfig copies all three into an Intent. When mConfigObject is null, the
 * options keep their Java defaults of false, false and 0.
 */
package com.icbc.bas.face.main;

import android.content.Intent;

import com.icbc.bas.face.base.BASFaceBaseConfig;

public class BASFaceConfig extends BASFaceBaseConfig {

    /**
     * 是否播放动作的图标提示
     */
    private boolean mIsTipsEnable;
    /**
     * 检测人脸是否在预览框中提示
     */
    private boolean mIsFaceTipsEnable;
    /**
     * 提示语言
     */
    private int mLanguage;

    public final static String BAS_LIVE_TIPS_ENABLE = "tipsEnable";

    public final static String BAS_LIVE_FACETIPS_ENABLE = "faceTipsEnable";

    public final static String BAS_LIVE_LANGUAGE = "language";

    public final static int DEFAULT_TIPS_SWITCH = 1;

    public final static int DEFAULT_FACETIPS_SWITCH = 1;

    public final static int DEFAULT_LIVE_LANGUAGE = 0;

    public BASFaceConfig(String appParameter) {
        super (appParameter);
        if (mConfigObject != null) {
            // Raw substring test on the whole parameter text. If the key is absent, the optInt
            // fallback is the default 1. If the key appears without a usable integer, the fallback
            // -1 fails the range check and the constructor throws.
            boolean isExistTipsEnable = appParameter.contains(BAS_LIVE_TIPS_ENABLE);
            int tipsEnable = mConfigObject.optInt(BAS_LIVE_TIPS_ENABLE, !isExistTipsEnable ? DEFAULT_TIPS_SWITCH : -1);
            if (tipsEnable < 0 || tipsEnable > 1) {
                throw new RuntimeException("CloudwalkSDK-" + "是否播放动作的图标提示仅支持0：不播放，1：播放");
            }
            mIsTipsEnable = (tipsEnable != 0);

            boolean isExistFaceTipsEnable = appParameter.contains(BAS_LIVE_FACETIPS_ENABLE);
            int faceTipsEnable = mConfigObject.optInt(BAS_LIVE_FACETIPS_ENABLE, !isExistFaceTipsEnable ? DEFAULT_FACETIPS_SWITCH : -1);
            if (faceTipsEnable < 0 || faceTipsEnable > 1) {
                throw new RuntimeException("CloudwalkSDK-" + "是否播放检测人脸是否在预览框中提示仅支持0：不播放，1：播放");
            }
            mIsFaceTipsEnable = (faceTipsEnable != 0);

            boolean isExistLanguage = appParameter.contains(BAS_LIVE_LANGUAGE);
            // Same pattern as the two switches. Only 0, 1 and 2 pass, which match the three sound
            // variants that MediaController chooses between.
            mLanguage = mConfigObject.optInt(BAS_LIVE_LANGUAGE, !isExistLanguage ? DEFAULT_LIVE_LANGUAGE : -1);
            if (mLanguage < 0 || mLanguage > 2) {
                throw new RuntimeException("CloudwalkSDK-" + "语言类型仅支持0：简体中文，1：粤语（繁体中文），2：英文");
            }
        }
    }

    public boolean isTipsEnable() {
        return mIsTipsEnable;
    }

    public boolean isFaceTipsEnable() {
        return mIsFaceTipsEnable;
    }

    public int getLiveLangeuage() {
        return mLanguage;
    }

    @Override
    public Intent setupConfig(Intent srcIntent) {
        // Base extras go in first, then the three options under the same keys used to parse them,
        // as boolean, boolean and int.
        super.setupConfig(srcIntent);
        srcIntent.putExtra(BAS_LIVE_TIPS_ENABLE, isTipsEnable());
        srcIntent.putExtra(BAS_LIVE_FACETIPS_ENABLE, isFaceTipsEnable());
        srcIntent.putExtra(BAS_LIVE_LANGUAGE, getLiveLangeuage());
        return srcIntent;
    }

}
