package com.bytedance.bdp;

/** Stand-in: maps a server err_no to its ErrorCode; an unknown code is a server error. */
public final class ErrorCodeMapper {
    private ErrorCodeMapper() {}

    public static ErrorCode fromCode(int code) {
        for (ErrorCode each : ErrorCode.values()) {
            if (each.getCode() == code) return each;
        }
        return ErrorCode.SERVER_ERROR;
    }
}
