package com.bytedance.sdk.djx.model;

/** Stand-in for the short-drama SDK (DJX): unlock mode. */
public enum DJXUnlockModeType { UNLOCKTYPE_DEFAULT }
