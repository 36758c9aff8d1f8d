package com.zj.zjsdk.api.v2.express;

import com.zj.zjsdk.api.v2.ZJLoadListener;

public interface ZJNativeExpressAdLoadListener extends ZJLoadListener<ZJNativeExpressAd> {
}
