/*
 * Account snapshot for the Caibei balance, gold, drops and daily earnings. Its getters replace
 * missing strings with display defaults and clamp most counters at zero.
 */
package com.zenrifen.chuangye.net.model;

/** 彩贝账户：余额 balance、gold（金贝）、goldToday/goldMax 金贝房、
 *  drops/dropped、today 今日已赚、dayMax 日上限、left 今日剩余。 */
public class Caibei {
    private String balance;
    private String amount;
    private int gold;
    private boolean dropped;
    private int drops;
    private int left;
    private int goldToday;
    /**
     * 金贝房每日额度；为 0 表示未开放。
     */
    private int goldMax;
    private String today;
    private String dayMax;

    public String getBalance() { return balance == null ? "0" : balance; }
    public String getAmount() { return amount == null ? "" : amount; }
    public int getGold() { return Math.max(0, gold); }
    public boolean isDropped() { return dropped; }
    public int getDrops() { return Math.max(0, drops); }
    /**
     * Unlike the other counters, left is returned as received, so a negative value passes through.
     */
    public int getLeft() { return left; }
    public int getGoldToday() { return Math.max(0, goldToday); }
    public int getGoldMax() { return Math.max(0, goldMax); }
    public String getToday() { return today == null ? "0" : today; }
    /**
     * A missing or empty daily cap falls back to "3", just as a missing today falls back to "0".
     */
    public String getDayMax() { return dayMax == null || dayMax.isEmpty() ? "3" : dayMax; }

    /**
     * @return goldMax&gt;0 且 goldToday&lt;goldMax 为有效房间
     */
    public boolean goldRoom() {
        // Example: goldMax 5 with goldToday 5 gives false, and goldToday 4 gives true. Any
        // negative or zero goldMax clamps to 0 and always gives false.
        return getGoldMax() > 0 && getGoldToday() < getGoldMax();
    }
}
