package com.bytedance.bdp;

/** Stand-in for the runtime's package kinds. */
public enum PkgType { route }
