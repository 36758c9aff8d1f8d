/*
 * Response with three string fields whose getters return empty text instead of null, so callers
 * can skip null checks.
 */
package com.zenrifen.chuangye.net.model;

public class WithdrawConfirmResult {
    private String appId;
    private String mchId;
    private String payResult;

    public String getAppId() { return appId == null ? "" : appId; }
    public String getMchId() { return mchId == null ? "" : mchId; }
    public String getPayResult() { return payResult == null ? "" : payResult; }
}
