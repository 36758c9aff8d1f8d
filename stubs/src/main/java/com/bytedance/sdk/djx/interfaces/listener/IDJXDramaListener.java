package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Stand-in for the short-drama SDK (DJX): player events. The maps carry "index", "drama_id" and
 * "video_duration" (seconds).
 */
public interface IDJXDramaListener {
    void onDJXPageChange(int position, Map params);

    void onDJXVideoPlay(Map params);

    void onDJXVideoCompletion(Map params);

    /** The playing episode's position, in ms. */
    void onDurationChange(long current);

    View createCustomView(ViewGroup container, Map params);
}
