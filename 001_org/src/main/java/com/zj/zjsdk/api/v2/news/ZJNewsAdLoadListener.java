package com.zj.zjsdk.api.v2.news;

import com.zj.zjsdk.api.v2.ZJLoadListener;

public interface ZJNewsAdLoadListener extends ZJLoadListener<ZJNewsAd> {
}
