/*
 * Request body with public fields. Both constructors store amount and version as strings; the
 * first narrows amountId with an int cast and writes a null version as the text null.
 */
package com.zenrifen.chuangye.net.model;

public class WithdrawRequest {
    public String amount;
    public int amountId;
    public String version;

    public WithdrawRequest(double amount, long amountId, Integer version) {
        this.amount = String.valueOf(amount);
        this.amountId = (int) amountId;
        this.version = String.valueOf(version);
    }

    public WithdrawRequest(String amount, int amountId, int version) {
        this.amount = amount;
        this.amountId = amountId;
        this.version = String.valueOf(version);
    }
}
