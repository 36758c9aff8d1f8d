package org.welvelio.android.sahar.ui.salary.activity;

import org.welvelio.android.sahar.ui.study.JzvdStdTikTok;

/**
 * 视频列表项点击（返回按钮）：播放器和位置。
 */
public interface OnItemClickListener2 {

    void onItemClick(JzvdStdTikTok player, int position);
}
