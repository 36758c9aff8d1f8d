package com.bytedance.sdk.djx;

import java.util.Map;

/** Stand-in for the short-drama SDK (DJX): the outcome of an unlock ad (verified or not). */
public final class DJXRewardAdResult {
    public final boolean verified;
    public final Map<String, Object> extra;

    public DJXRewardAdResult(boolean verified, Map<String, Object> extra) {
        this.verified = verified;
        this.extra = extra;
    }
}
