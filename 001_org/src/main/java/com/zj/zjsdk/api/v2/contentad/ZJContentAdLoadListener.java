package com.zj.zjsdk.api.v2.contentad;

import com.zj.zjsdk.api.v2.ZJLoadListener;

public interface ZJContentAdLoadListener extends ZJLoadListener<ZJContentAd> {
}
