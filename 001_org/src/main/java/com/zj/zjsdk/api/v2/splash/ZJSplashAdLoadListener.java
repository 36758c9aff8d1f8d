package com.zj.zjsdk.api.v2.splash;

import com.zj.zjsdk.api.v2.ZJLoadListener;

public interface ZJSplashAdLoadListener extends ZJLoadListener<ZJSplashAd> {
}
