package com.bytedance.sdk.djx.model;

/** Stand-in for the short-drama SDK (DJX): the host's answer to an unlock (how many episodes, how). */
public class DJXDramaUnlockInfo {
    public final long dramaId;
    public final int lockSet;
    public final DJXDramaUnlockMethod method;
    public final boolean cancelled;
    public final String price;
    public final boolean showDialog;
    public final DJXUnlockModeType modeType;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean cancelled,
                              String price, boolean showDialog, DJXUnlockModeType modeType) {
        this.dramaId = dramaId;
        this.lockSet = lockSet;
        this.method = method;
        this.cancelled = cancelled;
        this.price = price;
        this.showDialog = showDialog;
        this.modeType = modeType;
    }
}
