/*
 * Carries an amount as text and a target id as text through public fields, stored as given.
 */
package com.zenrifen.chuangye.net.model;

public class TransRequest {
    public String amount;
    public String targetId;

    public TransRequest(String amount, String targetId) {
        this.amount = amount;
        this.targetId = targetId;
    }
}
