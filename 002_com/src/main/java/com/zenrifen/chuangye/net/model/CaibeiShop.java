/*
 * Shop page payload holding the balance plus lists of activities, goods and category names, with
 * nested Activity and Good records. Every string getter returns a default instead of null, and
 * every list getter returns an empty list when the field was absent. Callers can therefore iterate
 * and display without null checks.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

/** 彩贝商城：balance + activities + goods + categories。 */
public class CaibeiShop {
    private String balance;
    private List<Activity> activities;
    private List<Good> goods;
    private List<String> categories;

    public String getBalance() { return balance == null ? "0" : balance; }
    /**
     * The empty fallback lists are immutable, so callers should copy a list before modifying it.
     */
    public List<Activity> getActivities() {
        return activities == null ? Collections.<Activity>emptyList() : activities;
    }
    public List<Good> getGoods() {
        return goods == null ? Collections.<Good>emptyList() : goods;
    }
    public List<String> getCategories() {
        return categories == null ? Collections.<String>emptyList() : categories;
    }

    /**
     * Promotional activity entry. Its id stays 0 when the key is absent, and its text and cover
     * default to empty.
     */
    public static class Activity {
        private long id;
        private String title;
        private String subtitle;
        private String cover;

        public long getId() { return id; }
        public String getTitle() { return title == null ? "" : title; }
        public String getSubtitle() { return subtitle == null ? "" : subtitle; }
        public String getCover() { return cover == null ? "" : cover; }
    }

    /**
     * Sellable item. Its price is kept as a string and defaults to "0", and its category defaults
     * to empty.
     */
    public static class Good {
        private long id;
        private String name;
        private String price;
        private String cover;
        private int stock;
        private int sold;
        private String category;

        public long getId() { return id; }
        public String getName() { return name == null ? "" : name; }
        public String getPrice() { return price == null ? "0" : price; }
        public String getCover() { return cover == null ? "" : cover; }
        /**
         * Stock and sold are returned as received, without the zero clamping that Caibei applies
         * to its counters.
         */
        public int getStock() { return stock; }
        public int getSold() { return sold; }
        public String getCategory() { return category == null ? "" : category; }
    }
}
