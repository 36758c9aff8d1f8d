package com.bytedance.sdk.djx.model;

/** Stand-in for the short-drama SDK (DJX): a failed query. */
public class DJXError {
    public final int code;
    public final String msg;

    public DJXError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
