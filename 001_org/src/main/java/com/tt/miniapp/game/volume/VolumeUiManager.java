package com.tt.miniapp.game.volume;

import android.view.View;

import com.tt.miniapp.R;

/** 音量面板的界面管理：记录面板最近一次被触摸的时间；面板带拦截标记时由面板消费触摸 */
public class VolumeUiManager {
    static final int TAG_KEY_INTERCEPT = R.id.microapp_m_volume_intercept;

    long lastTouchTime;

    /** 交给面板的触摸处理，持有管理器和面板 */
    static class InterceptTouchHandler implements VolumeLayout.InterceptTouchListener {
        final VolumeUiManager manager;
        final View panelView;

        InterceptTouchHandler(VolumeUiManager manager, View panelView) {
            this.manager = manager;
            this.panelView = panelView;
        }
    }
}
