/*
 * Holds the result of creating a VIP order: amount, level name, payment order info and trade
 * number, all as strings that may be null.
 */
package com.zenrifen.chuangye.net.model;

public class VipOrderResult {
    private String amount;
    private String name;
    private String orderInfo;
    private String outTradeNo;

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
