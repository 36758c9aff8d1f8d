package com.bytedance.sdk.djx.model;

/** Stand-in for the short-drama SDK (DJX): MODE_SPECIFIC = the host shows its own unlock ads. */
public enum DJXDramaUnlockAdMode { MODE_COMMON, MODE_SPECIFIC }
