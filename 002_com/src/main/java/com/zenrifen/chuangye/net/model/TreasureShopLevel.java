/*
 * Holds one shop level's costs and output figures as strings, with setters and getters for each.
 * Three of the figures also have double getters that parse the string and return 0 when it cannot
 * be read.
 */
package com.zenrifen.chuangye.net.model;

public class TreasureShopLevel {

    private String dailyOutput;
    private String goldPerMinute;
    private long id;
    private String name;
    private String profitRate;
    private String purchaseCost;
    private String revenue30Days;

    public String getDailyOutput() {
        return dailyOutput;
    }

    /**
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on bad
     * text, and both are caught. So "12.5" gives 12.5, while null or "abc" give 0. A stored "0"
     * also gives 0 and cannot be told apart from bad input.
     */
    public double getDailyOutputDouble() {
        try {
            return Double.parseDouble(dailyOutput);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getGoldPerMinute() {
        return goldPerMinute;
    }

    /**
     * The same parse and fallback as for daily output. For example, "0.5" gives 0.5, and null
     * gives 0.
     */
    public double getGoldPerMinuteDouble() {
        try {
            return Double.parseDouble(goldPerMinute);
        } catch (Exception e) {
            return 0;
        }
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfitRate() {
        return profitRate;
    }

    public String getPurchaseCost() {
        return purchaseCost;
    }

    /**
     * The same pattern: "100" gives 100.0, while a missing or malformed cost gives 0.
     */
    public double getPurchaseCostDouble() {
        try {
            return Double.parseDouble(purchaseCost);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getRevenue30Days() {
        return revenue30Days;
    }

    public void setDailyOutput(String dailyOutput) {
        this.dailyOutput = dailyOutput;
    }

    public void setGoldPerMinute(String goldPerMinute) {
        this.goldPerMinute = goldPerMinute;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    public void setPurchaseCost(String purchaseCost) {
        this.purchaseCost = purchaseCost;
    }

    public void setRevenue30Days(String revenue30Days) {
        this.revenue30Days = revenue30Days;
    }
}
