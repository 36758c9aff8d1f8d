package com.bytedance.android.openliveplugin;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;

/**
 * Stand-in for the live plugin loader: the live plugin itself can't be had, so there is no room
 * service until one is set here (as the loaded plugin would).
 */
public final class LivePluginHelper {

    public static IOuterLiveRoomService liveRoomService;

    private LivePluginHelper() {
    }

    public static IOuterLiveRoomService getLiveRoomService() {
        return liveRoomService;
    }
}
