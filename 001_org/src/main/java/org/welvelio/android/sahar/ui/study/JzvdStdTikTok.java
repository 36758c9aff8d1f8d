package org.welvelio.android.sahar.ui.study;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.welvelio.android.sahar.ui.salary.activity.OnVideoCompleteListener;

import cn.jzvd.JzvdStd;

/**
 * 课程视频列表里的播放器: 封面图是 thumbImageView, 播完时通知 OnVideoCompleteListener。
 */
public class JzvdStdTikTok extends JzvdStd {

    public ImageView thumbImageView;
    private OnVideoCompleteListener completeListener;

    public JzvdStdTikTok(Context context) {
        super(context);
        thumbImageView = posterImageView;
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = posterImageView;
    }

    public void setOnVideoCompleteListener(OnVideoCompleteListener listener) {
        completeListener = listener;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (completeListener != null) {
            completeListener.onComplete(getContext());
        }
    }
}
