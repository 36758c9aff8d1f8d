package org.welvelio.android.sahar.ui.salary.activity;

import org.welvelio.android.sahar.ui.study.JzvdStdTikTok;

/**
 * 视频列表项绑定完数据：播放器和位置。
 */
public interface BindListener {

    void onBind(JzvdStdTikTok player, int position);
}
