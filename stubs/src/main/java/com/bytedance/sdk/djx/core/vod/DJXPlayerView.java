package com.bytedance.sdk.djx.core.vod;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the short-drama SDK (DJX): the video surface of one episode (it shows a caption). */
public class DJXPlayerView extends FrameLayout {
    private boolean playing;
    private long duration;

    public DJXPlayerView(Context context) {
        super(context);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** ms */
    public long getDuration() {
        return duration;
    }

    public void setPlaying(boolean playing, long duration) {
        this.playing = playing;
        this.duration = duration;
    }
}
