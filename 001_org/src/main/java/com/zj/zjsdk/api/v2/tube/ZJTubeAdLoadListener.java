package com.zj.zjsdk.api.v2.tube;

import com.zj.zjsdk.api.v2.ZJLoadListener;

public interface ZJTubeAdLoadListener extends ZJLoadListener<ZJTubeAd> {
}
