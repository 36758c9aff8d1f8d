package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for a Pangle full-screen vertical (draw) feed ad.
 */
public class TTDrawFeedAd extends TTFeedAd {

    public TTDrawFeedAd(Context context) {
        super(context);
        adView = stubs.AdStubs.placeholder(context, "竖版视频");
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }
}
