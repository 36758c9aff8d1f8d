package com.anythink.core.common.inner.mixad.video;

import static org.junit.Assert.assertEquals;

import com.anythink.core.api.BaseAd;

import org.junit.Test;

public class BaseAdVideoControllerTest {

    @Test
    public void forwardsVideoControlsToTheAd() {
        final StringBuilder calls = new StringBuilder();
        BaseAdVideoController controller = new BaseAdVideoController(new BaseAd() {
            @Override public void pauseVideo() { calls.append("pause,"); }
            @Override public void resumeVideo() { calls.append("resume,"); }
            @Override public void setVideoMute(boolean mute) { calls.append("mute=").append(mute); }
        });
        controller.pauseVideo();
        controller.resumeVideo();
        controller.setVideoMute(true);
        assertEquals("pause,resume,mute=true", calls.toString());

        // without an ad every control is ignored
        BaseAdVideoController empty = new BaseAdVideoController(null);
        empty.pauseVideo();
        empty.resumeVideo();
        empty.setVideoMute(false);
    }
}
