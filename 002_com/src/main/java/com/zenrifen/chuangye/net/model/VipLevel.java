/*
 * Describes one VIP level. The price is kept as a Gson JsonElement so that it can arrive as a
 * number, a string or another JSON shape.
 */
package com.zenrifen.chuangye.net.model;

import com.google.gson.JsonElement;

public class VipLevel {
    private String detail;
    private long id;
    private String name;
    private JsonElement price;
    private int validityDays;

    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A missing price or JSON null gives "0". A primitive uses getAsString, so the number 9.9
     * gives "9.9" and the string "9.90" keeps "9.90". An object or array is returned as its JSON
     * text.
     */
    public String getPrice() {
        if (price == null || price.isJsonNull()) {
            return "0";
        }
        return price.isJsonPrimitive() ? price.getAsString() : price.toString();
    }

    public int getValidityDays() {
        return validityDays;
    }
}
