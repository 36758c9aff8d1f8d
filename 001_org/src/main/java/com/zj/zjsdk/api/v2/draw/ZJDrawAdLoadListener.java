package com.zj.zjsdk.api.v2.draw;

import com.zj.zjsdk.api.v2.ZJLoadListener;

public interface ZJDrawAdLoadListener extends ZJLoadListener<ZJDrawAd> {
}
