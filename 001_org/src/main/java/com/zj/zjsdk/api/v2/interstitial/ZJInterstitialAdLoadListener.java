package com.zj.zjsdk.api.v2.interstitial;

import com.zj.zjsdk.api.v2.ZJLoadListener;

public interface ZJInterstitialAdLoadListener extends ZJLoadListener<ZJInterstitialAd> {
}
