package org.welvelio.android.sahar.ui.base.activity;

import cc.velledex.android.basicuse.activity.WhiteMediaActivity;

/**
 * 白底标题栏、可以拍照或从相册选图片的页面：selectMedia 打开选择，选好后回调 onMediaResult（类型、文件路径）。
 */
public abstract class WhiteMediaActivity3 extends WhiteMediaActivity {

    /**
     * 打开或关闭侧滑返回。这些页面没有侧滑返回的手势，所以什么也不做。
     */
    public void setSwipeBackEnabled(boolean enabled) {
    }
}
