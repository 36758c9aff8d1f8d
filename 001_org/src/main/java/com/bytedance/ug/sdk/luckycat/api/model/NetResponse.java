package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * 网络请求的结果文本
 */
public class NetResponse {
    private final String content;

    public NetResponse(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
