package org.welvelio.android.sahar.ui.study;

import cn.jzvd.JZDataSource;

/**
 * 一个课程视频: 地址和标题。
 */
public class VideoItem extends JZDataSource {

    public VideoItem(String url, String title) {
        super(url, title);
    }
}
