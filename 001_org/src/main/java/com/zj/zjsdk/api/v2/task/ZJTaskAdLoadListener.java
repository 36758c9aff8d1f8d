package com.zj.zjsdk.api.v2.task;

import com.zj.zjsdk.api.v2.ZJLoadListener;

public interface ZJTaskAdLoadListener extends ZJLoadListener<ZJTaskAd> {
}
