/*
 * Request body holding only withdrawId, fixed at construction.
 */
package com.zenrifen.chuangye.net.model;

public class WithdrawConfirmRequest {
    private long withdrawId;

    public WithdrawConfirmRequest(long withdrawId) {
        this.withdrawId = withdrawId;
    }
}
