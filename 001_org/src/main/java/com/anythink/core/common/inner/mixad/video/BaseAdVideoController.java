/*
 * Adapts a BaseAd to ATNativeAdInfo.AdController by forwarding pause, resume and mute calls to it.
 */
package com.anythink.core.common.inner.mixad.video;

import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.BaseAd;

public final class BaseAdVideoController implements ATNativeAdInfo.AdController {
    /**
     * Set only by the constructor and never reassigned; a null ad turns every control call into a
     * no-op.
     */
    private BaseAd baseAd;

    public BaseAdVideoController(BaseAd baseAd) {
        this.baseAd = baseAd;
    }

    @Override
    public final void pauseVideo() {
        if (baseAd != null) {
            baseAd.pauseVideo();
        }
    }

    @Override
    public final void resumeVideo() {
        if (baseAd != null) {
            baseAd.resumeVideo();
        }
    }

    @Override
    public final void setVideoMute(boolean mute) {
        if (baseAd != null) {
            baseAd.setVideoMute(mute);
        }
    }
}
