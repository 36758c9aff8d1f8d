/*
 * Outcome of a redemption: a success flag, the new balance defaulting to "0", and an item name
 * defaulting to empty.
 */
package com.zenrifen.chuangye.net.model;

public class CaibeiRedeem {
    private boolean ok;
    private String balance;
    private String name;

    public boolean isOk() { return ok; }
    public String getBalance() { return balance == null ? "0" : balance; }
    public String getName() { return name == null ? "" : name; }
}
