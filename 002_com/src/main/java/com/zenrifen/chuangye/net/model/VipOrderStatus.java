/*
 * Holds the reported state of a VIP order, with the user's resulting VIP flag, name and expiry;
 * the strings may be null.
 */
package com.zenrifen.chuangye.net.model;

public class VipOrderStatus {
    private boolean isVip;
    private String status;
    private String vipExpiryAt;
    private String vipName;

    public String getStatus() {
        return status;
    }

    public String getVipExpiryAt() {
        return vipExpiryAt;
    }

    public String getVipName() {
        return vipName;
    }

    public boolean isVip() {
        return isVip;
    }

}
