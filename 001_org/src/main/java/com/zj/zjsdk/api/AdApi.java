package com.zj.zjsdk.api;

import android.app.Activity;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdLoadListener;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdLoadListener;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdLoadListener;
import com.zj.zjsdk.api.v2.h5.ZJH5AdLoadListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdLoadListener;
import com.zj.zjsdk.api.v2.news.ZJNewsAdLoadListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdLoadListener;
import com.zj.zjsdk.api.v2.task.ZJTaskAdLoadListener;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdConfig;
import com.zj.zjsdk.api.v2.tube.ZJTubeAdLoadListener;

/**
 * SDK 核心提供的加载入口，每种广告一个方法，参数与各 loadAd 相同
 */
public interface AdApi {

    void splashAd(Activity activity, String posId, int logoWidthInPixel, int logoHeightInPixel, ZJSplashAdLoadListener listener);

    void rewardedAd(Activity activity, String appId, String posId, String customData, boolean isServerSideVerify, ZJRewardedAdLoadListener listener);

    void interstitialAd(Activity activity, String adUnitId, String placementId, boolean muteble, ZJInterstitialAdLoadListener listener);

    void nativeExpressAd(Activity activity, String adUnitId, int adCount, int width, int height, boolean muteble, ZJNativeExpressAdLoadListener listener);

    void drawAd(String adUnitId, int count, int width, int height, ZJDrawAdLoadListener listener);

    void contentAd(String adUnitId, int adType, ZJContentAdLoadListener listener);

    void news(String appId, String adId, ZJNewsAdLoadListener listener);

    void task(String posId, String appId, ZJTaskAdLoadListener listener);

    void h5Ad(String posId, ZjUser user, ZJH5AdLoadListener listener);

    void tubeAd(String posId, ZJTubeAdConfig adConfig, ZJTubeAdLoadListener listener);
}
