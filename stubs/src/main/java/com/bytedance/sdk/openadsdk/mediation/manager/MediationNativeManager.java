package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for Pangle's mediation info of a feed ad: the plain feed ads are express ads.
 */
public class MediationNativeManager {
    public boolean isExpress() {
        return true;
    }
}
