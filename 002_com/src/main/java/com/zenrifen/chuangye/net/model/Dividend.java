/*
 * Holds a snapshot of the points dividend: balance, today's and lifetime yuan, rate, boosts, the
 * invite list, a countdown, a trend series, and records. Money values are kept as preformatted
 * strings, so the getters only substitute "0.00", "0" or "1" when a value is missing. The getters
 * also supply a default rate and cap, and clamp counters to zero or more. The nested types
 * describe trend points, claim results, record rows and invited friends.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

public class Dividend {
    private String balance;
    private String pointCost;
    private String unitYuan;
    private String pointsPerYuan;
    private String todayYuan;
    private String totalYuan;
    private String claimedYuan;
    private int rate;
    private int rateCap;
    /**
     * Starts at 3, so an instance whose boostLeft is never overwritten reports three boosts left.
     */
    private int boostLeft = 3;
    private int inviteCount;
    private boolean claimed;
    private int nextSec;
    private List<Day> trend;
    private List<Row> records;
    private List<Friend> invites;

    public String getBalance() { return balance == null ? "0" : balance; }
    /**
     * When pointCost is null or empty, the method falls back to getTodayYuan. That value can
     * itself be the "0.00" default.
     */
    public String getPointCost() { return pointCost == null || pointCost.isEmpty() ? getTodayYuan() : pointCost; }
    public String getUnitYuan() { return unitYuan == null ? "0.00" : unitYuan; }
    public String getPointsPerYuan() { return pointsPerYuan == null || pointsPerYuan.isEmpty() ? "1" : pointsPerYuan; }
    public String getTodayYuan() { return todayYuan == null ? "0.00" : todayYuan; }
    public String getTotalYuan() { return totalYuan == null ? "0.00" : totalYuan; }
    public String getClaimedYuan() { return claimedYuan == null ? "0.00" : claimedYuan; }
    /**
     * Non-positive values become defaults: a rate of 0 reads as 100, and a cap of 0 reads as 150.
     */
    public int getRate() { return rate <= 0 ? 100 : rate; }
    public int getRateCap() { return rateCap <= 0 ? 150 : rateCap; }
    /**
     * Clamps negative counts and seconds to 0. For example, -5 reads as 0.
     */
    public int getBoostLeft() { return Math.max(0, boostLeft); }
    public int getInviteCount() { return Math.max(0, inviteCount); }
    public boolean isClaimed() { return claimed; }
    public int getNextSec() { return Math.max(0, nextSec); }
    public List<Day> getTrend() { return trend == null ? Collections.emptyList() : trend; }
    public List<Row> getRecords() { return records == null ? Collections.emptyList() : records; }
    public List<Friend> getInvites() { return invites == null ? Collections.emptyList() : invites; }

    public static class Day {
        private String label;
        private String unitYuan;
        public String getLabel() { return label == null ? "" : label; }
        public String getUnitYuan() { return unitYuan == null ? "0.00" : unitYuan; }
    }

    /**
     * Unlike Dividend.getRate, getRate here returns the raw value with no default, so it can be 0.
     * getPointCost returns "" rather than falling back to a yuan value.
     */
    public static class Claim {
        private String source;
        private String yuan;
        private String message;
        private String pointCost;
        private int rate;
        public String getSource() { return source == null ? "" : source; }
        public String getYuan() { return yuan == null ? "0.00" : yuan; }
        public String getMessage() { return message == null ? "" : message; }
        public String getPointCost() { return pointCost == null ? "" : pointCost; }
        public int getRate() { return rate; }
    }

    public static class Row {
        private String at;
        private String title;
        private String yuan;
        public String getAt() { return at == null ? "" : at; }
        /**
         * A missing title shows the fixed daily dividend label, while an empty title stays empty.
         */
        public String getTitle() { return title == null ? "每日隐藏积分分红" : title; }
        public String getYuan() { return yuan == null ? "0.00" : yuan; }
    }

    public static class Friend {
        private String name;
        private String avatar;
        public String getName() { return name == null || name.isEmpty() ? "友" : name; }
        public String getAvatar() { return avatar == null ? "" : avatar; }
    }
}
