package com.bytedance.pangrowthsdk.luckycat.api.basic;

/**
 * Stand-in for the Pangrowth SDK's rewarded-video event callback, subclassed by the host app.
 */
public abstract class AbsExcitingAdEventCallback {
}
