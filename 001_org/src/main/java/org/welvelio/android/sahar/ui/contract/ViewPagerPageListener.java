package org.welvelio.android.sahar.ui.contract;

import android.view.View;

/**
 * 整页翻动的视频列表：布局完成、离开一页、选中一页。
 */
public interface ViewPagerPageListener {

    /** 第一次布局完成 */
    void onInitComplete();

    /**
     * 离开一页
     *
     * @param isNext 是否翻到下一页
     */
    void onPageRelease(boolean isNext, int position, View view);

    /**
     * 选中一页
     *
     * @param isBottom 是否是最后一页
     */
    void onPageSelected(int position, boolean isBottom);
}
