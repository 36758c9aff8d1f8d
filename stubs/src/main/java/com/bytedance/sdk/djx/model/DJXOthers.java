package com.bytedance.sdk.djx.model;

/** Stand-in for the short-drama SDK (DJX): paging facts that come with a query's answer. */
public class DJXOthers {
    public final boolean hasMore;

    public DJXOthers(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
