/*
 * Holds an acceleration status that Gson reads from the keys count, max and rate, with plain
 * getters and setters. Rate stays a string, while count and max are longs.
 */
package com.zenrifen.chuangye.net.model;

import com.google.gson.annotations.SerializedName;

public class AccelerateStatus {
    @SerializedName("count") private long count;
    @SerializedName("max") private long max;
    @SerializedName("rate") private String rate;
    public long getCount() { return count; }
    public long getMax() { return max; }
    public String getRate() { return rate; }
    public void setCount(long v) { count = v; }
    public void setMax(long v) { max = v; }
    public void setRate(String v) { rate = v; }
}
