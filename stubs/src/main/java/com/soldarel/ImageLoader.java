package com.soldarel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the image loader state of the ZJ ad SDK's library (not served by any registry):
 * set once Doodle has started its first load.
 */
public final class ImageLoader {
    public static final AtomicBoolean initialized = new AtomicBoolean();

    private ImageLoader() {
    }
}
