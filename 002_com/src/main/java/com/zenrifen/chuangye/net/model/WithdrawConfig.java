/*
 * Model of one withdrawal option with helpers that format its amount, cost and estimated payout as
 * display text.
 */
package com.zenrifen.chuangye.net.model;

import java.math.BigDecimal;

public class WithdrawConfig {
    private long id;
    private double amount;
    private double costAmount;
    private double feeRate;

    public long getId() { return id; }
    public double getAmount() { return amount; }
    public double getCostAmount() { return costAmount; }
    public double getFeeRate() { return feeRate; }

    public String getAmountText() {
        if (amount == (long) amount) return (long) amount + " 元现金";
        return amount + " 元现金";
    }

    public String getCostText() {
        // A non-positive costAmount falls back to amount; trailing zeros are stripped, so 10.50
        // shows as 10.5 and 100.0 as 100.
        double v = costAmount > 0 ? costAmount : amount;
        return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString() + " 红包";
    }

    public String getActualArrivalText() {
        if (feeRate <= 0) return "";
        // feeRate is a fraction: amount 100 with feeRate 0.006 gives 99.40.
        double actual = amount * (1.0 - feeRate);
        return "预估到账: " + String.format("%.2f", actual);
    }
}
