package com.bytedance.sdk.djx.model;

/** Stand-in for the short-drama SDK (DJX): how episodes are unlocked. */
public enum DJXDramaUnlockMethod { METHOD_AD, METHOD_PAY }
