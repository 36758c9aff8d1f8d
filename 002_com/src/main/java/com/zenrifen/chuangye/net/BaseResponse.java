package com.zenrifen.chuangye.net;

/**
 * 通用响应封装
 * 对接卓易通 API 统一响应格式：{code, message, data, cursor}
 */
public class BaseResponse<T> {

    // 业务状态码（code=="200001" 或 "0" 表示成功）
    private String code;
    // 提示信息
    private String message;
    // 返回数据（泛型，具体业务数据在 data 字段中）
    private T data;
    // 分页游标
    private Cursor cursor;

    // getter
    public String getCode() { return code; }
    public String getMessage() { return message; }
    public T getData() { return data; }
    public Cursor getCursor() { return cursor; }

    /**
     * 判断请求是否业务成功
     * 成功码 "200001" 或 "0"
     */
    public boolean isSuccess() {
        // Either code counts as success. Putting the constant first makes a null code return false
        // instead of throwing.
        return "200001".equals(code) || "0".equals(code);
    }

    /**
     * 判断是否为登录失效（业务码 401）
     */
    public boolean isTokenExpired() {
        return "401".equals(code);
    }

    /**
     * 判断是否为余额不足（业务码 600002）
     */
    public boolean isInsufficientFunds() {
        return "600002".equals(code);
    }

    // 分页游标
    public static class Cursor {
        private String after;

        public String getAfter() { return after; }
    }
}
