/*
 * Model of one withdrawal record; getStatusText maps the integer status onto one of six labels
 * through the STATUS constants. amount and fee fall back to 0.00 when absent, while createdAt and
 * remark are returned as is and may be null.
 */
package com.zenrifen.chuangye.net.model;

public class WithdrawRecord {
    public static final int STATUS_AUDITING = 1;
    public static final int STATUS_PROCESSING = 2;
    public static final int STATUS_DONE = 3;
    public static final int STATUS_FAIL = 4;
    public static final int STATUS_CLAIMABLE = 5;
    public static final int STATUS_REJECTED = 6;

    private long id;
    private String amount;
    private String fee;
    private int status;
    private String createdAt;
    private String remark;

    public long getId() { return id; }
    public String getAmount() { return amount == null ? "0.00" : amount; }
    public String getFee() { return fee == null ? "0.00" : fee; }
    public int getStatus() { return status; }
    public String getCreatedAt() { return createdAt; }
    public String getRemark() { return remark; }

    public String getStatusText() {
        // Any code outside 1 to 6, including 0 when the JSON has no status, yields the
        // unknown-status label.
        switch (status) {
            case STATUS_AUDITING: return "审核中";
            case STATUS_PROCESSING: return "处理中";
            case STATUS_DONE: return "已完成";
            case STATUS_FAIL: return "领取失败";
            case STATUS_CLAIMABLE: return "待领取";
            case STATUS_REJECTED: return "已拒绝";
            default: return "未知状态";
        }
    }
}
