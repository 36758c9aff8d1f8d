package com.bytedance.bdp;

/** Stand-in for the runtime's error codes (server replies carry the code as err_no). */
public enum ErrorCode implements LoadErrorCode {
    SERVER_ERROR(1001),
    LOGIN_DENY(1002),
    PKG_NOT_FOUND(1004);

    private final int code;

    ErrorCode(int code) { this.code = code; }

    @Override public int getCode() { return code; }
}
