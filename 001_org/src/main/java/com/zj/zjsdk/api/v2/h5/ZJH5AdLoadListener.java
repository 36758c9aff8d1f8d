package com.zj.zjsdk.api.v2.h5;

import com.zj.zjsdk.api.v2.ZJLoadListener;

public interface ZJH5AdLoadListener extends ZJLoadListener<ZJH5Ad> {
}
