package com.bytedance.bdp;

/** Stand-in for the runtime's package load error code. */
public interface LoadErrorCode {
    int getCode();
}
