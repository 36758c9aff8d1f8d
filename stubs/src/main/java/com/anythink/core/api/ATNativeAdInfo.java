package com.anythink.core.api;

/**
 * Stand-in for the TopOn (anythink) SDK's native ad info: only the video controller contract that
 * the program implements.
 */
public interface ATNativeAdInfo {

    interface AdController {
        void pauseVideo();

        void resumeVideo();

        void setVideoMute(boolean mute);
    }
}
