/*
 * Verification request body: cardNo goes out under the JSON key id, while name and phone keep
 * their own names.
 */
package com.zenrifen.chuangye.net.model;

import com.google.gson.annotations.SerializedName;

public class WithdrawVerifyRequest {
    public String name;
    @SerializedName("id")
    public String cardNo;
    public String phone;

    public WithdrawVerifyRequest(String name, String cardNo, String phone) {
        this.name = name;
        this.cardNo = cardNo;
        this.phone = phone;
    }
}
