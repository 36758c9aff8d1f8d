package com.anythink.core.api;

/**
 * Stand-in for the TopOn (anythink) SDK's base ad: an ad network adapter overrides the video
 * controls; an ad without video ignores them.
 */
public abstract class BaseAd {

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void setVideoMute(boolean mute) {
    }
}
