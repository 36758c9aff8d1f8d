/*
 * Describes one shop the user owns: its level, gold rate, expiry and claim times. The gold rate
 * and today's claimable amount arrive as strings, and two helpers parse them into doubles. The
 * plain getters return fields unguarded, so missing values come back null. Setters let the object
 * be filled or changed in place.
 */
package com.zenrifen.chuangye.net.model;

/** A treasure shop owned by the current user. */
public class OwnedTreasureShop {
    private TreasureShopLevel level;
    private String goldPerMinute;
    private String expiresAt;
    private int remainingDays;
    private boolean expired;
    private String todayClaimable;
    private String lastClaimAt;
    private String purchasedAt;

    public TreasureShopLevel getLevel() { return level; }
    public String getGoldPerMinute() { return goldPerMinute; }
    public String getExpiresAt() { return expiresAt; }
    public int getRemainingDays() { return remainingDays; }
    public boolean isExpired() { return expired; }
    public String getTodayClaimable() { return todayClaimable; }
    public String getLastClaimAt() { return lastClaimAt; }
    public String getPurchasedAt() { return purchasedAt; }
    public double getGoldPerMinuteDouble() {
        // Any parse failure maps to 0. A null value makes parseDouble throw NullPointerException
        // and "abc" makes it throw NumberFormatException, and both are caught. " 1.5 " parses to
        // 1.5 because parseDouble trims surrounding whitespace.
        try { return Double.parseDouble(goldPerMinute); } catch (Exception e) { return 0; }
    }
    public double getTodayClaimableDouble() {
        // Uses the same parsing rule as getGoldPerMinuteDouble, so a missing or malformed amount
        // reads as 0.
        try { return Double.parseDouble(todayClaimable); } catch (Exception e) { return 0; }
    }

    public void setLevel(TreasureShopLevel level) { this.level = level; }
    public void setGoldPerMinute(String goldPerMinute) { this.goldPerMinute = goldPerMinute; }
    public void setExpiresAt(String expiresAt) { this.expiresAt = expiresAt; }
    public void setRemainingDays(int remainingDays) { this.remainingDays = remainingDays; }
    public void setExpired(boolean expired) { this.expired = expired; }
    public void setTodayClaimable(String todayClaimable) { this.todayClaimable = todayClaimable; }
    public void setLastClaimAt(String lastClaimAt) { this.lastClaimAt = lastClaimAt; }
    public void setPurchasedAt(String purchasedAt) { this.purchasedAt = purchasedAt; }
}
