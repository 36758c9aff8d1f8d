package com.zenrifen.chuangye.net.model;

/**
 * Card number and name are stored as given, nulls included.
 */
public class RealNameRequest {
    public String cardNo;
    public String name;

    public RealNameRequest(String cardNo, String name) {
        this.cardNo = cardNo;
        this.name = name;
    }
}
