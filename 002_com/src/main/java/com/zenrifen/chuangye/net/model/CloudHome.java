/*
 * Cloud drive home page: raw quota and used counts, preformatted size texts, plan name, usage
 * percent, parent folder id and the items in that folder. String getters fill gaps with display
 * defaults, and the list getter never returns null.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

/** 云盘首页：quota/used 容量、quotaText 展示、items 列表。 */
public class CloudHome {
    private long quota;
    private long used;
    private String quotaText;
    private String usedText;
    private String plan;
    private int percent;
    private String parent;
    private List<Item> items;

    public long getQuota() { return quota; }
    public long getUsed() { return used; }
    /**
     * Missing texts fall back to "2.0GB" for the quota and "0B" for used space, independent of the
     * numeric quota and used fields.
     */
    public String getQuotaText() { return quotaText == null ? "2.0GB" : quotaText; }
    public String getUsedText() { return usedText == null ? "0B" : usedText; }
    public String getPlan() { return plan == null ? "基础" : plan; }
    /**
     * The percent is returned as sent; nothing here computes it from used and quota.
     */
    public int getPercent() { return percent; }
    /**
     * A missing parent id reads as "0".
     */
    public String getParent() { return parent == null ? "0" : parent; }
    public List<Item> getItems() { return items == null ? Collections.<Item>emptyList() : items; }

    /**
     * One entry in the listing. Its kind is a raw string, and fav is an int returned as received.
     */
    public static class Item {
        private String id;
        private String kind;
        private String name;
        private String time;
        private String sizeText;
        private int fav;
        public String getId() { return id == null ? "" : id; }
        public String getKind() { return kind == null ? "" : kind; }
        public String getName() { return name == null ? "" : name; }
        public String getTime() { return time == null ? "" : time; }
        public String getSizeText() { return sizeText == null ? "" : sizeText; }
        public int getFav() { return fav; }
    }
}
