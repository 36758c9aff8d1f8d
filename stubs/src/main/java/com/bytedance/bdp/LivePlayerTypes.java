package com.bytedance.bdp;

/** Stand-in for the runtime's live-player option types. */
public final class LivePlayerTypes {
    private LivePlayerTypes() {}

    public enum DisplayMode { FILL, CONTAIN, COVER }
}
