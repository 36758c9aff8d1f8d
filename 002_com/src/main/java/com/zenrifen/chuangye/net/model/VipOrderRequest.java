/*
 * Carries only the id of the VIP level to order.
 */
package com.zenrifen.chuangye.net.model;

public class VipOrderRequest {
    private long levelId;

    public VipOrderRequest(long levelId) {
        this.levelId = levelId;
    }
}
