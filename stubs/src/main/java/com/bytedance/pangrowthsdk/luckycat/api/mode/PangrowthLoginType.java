package com.bytedance.pangrowthsdk.luckycat.api.mode;

/**
 * Stand-in for the Pangrowth SDK's login sources.
 */
public enum PangrowthLoginType {
    MICROGAME
}
