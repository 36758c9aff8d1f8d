/*
 * Holds share, yuan and daily-count figures. Its getters replace non-positive values with
 * defaults: yuan becomes 8.8, and cap and clockCap become 20. Negative waits are clamped to 0.
 */
package com.zenrifen.chuangye.net.model;

public class DramaEquity {
    private double shares;
    private double yuan;
    private double gained;
    private int cap;
    private int today;
    private int clockToday;
    private int clockCap;
    private int waitSec;

    public double getShares() { return shares; }
    public double getYuan() { return yuan <= 0 ? 8.8 : yuan; }
    public double getGained() { return gained; }
    public int getCap() { return cap <= 0 ? 20 : cap; }
    public int getToday() { return today; }
    public int getClockToday() { return clockToday; }
    public int getClockCap() { return clockCap <= 0 ? 20 : clockCap; }
    public int getWaitSec() { return Math.max(0, waitSec); }
}
