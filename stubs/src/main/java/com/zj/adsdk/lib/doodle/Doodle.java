package com.zj.adsdk.lib.doodle;

import com.soldarel.ImageLoader;
import com.soldarel.ImageRequest;

/**
 * Stand-in for the ZJ ad SDK's image loader entry (not served by any registry): load(url) gives a
 * request that fetches and shows the image; hasActiveLoads tells whether one is still in flight.
 */
public final class Doodle {
    private Doodle() {
    }

    public static ImageRequest load(String url) {
        ImageLoader.initialized.set(true);
        return new ImageRequest(url);
    }

    public static boolean hasActiveLoads() {
        return ImageRequest.activeLoads.get() > 0;
    }
}
