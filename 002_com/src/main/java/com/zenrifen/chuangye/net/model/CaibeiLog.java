/*
 * Caibei transaction log with the daily gold counters and a list of entries. The getters clamp
 * negatives and turn nulls into "0", empty strings or an empty list.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

/** 彩贝流水。 */
public class CaibeiLog {
    private int goldToday;
    private int goldMax;
    private String today;
    private List<Item> items;

    public int getGoldMax() { return Math.max(0, goldMax); }
    public int getGoldToday() { return Math.max(0, goldToday); }
    public String getToday() { return today == null ? "0" : today; }
    /**
     * The fallback from Collections.emptyList() is immutable, so callers must not add to it when
     * items was absent.
     */
    public List<Item> getItems() { return items == null ? Collections.<Item>emptyList() : items; }

    public static class Item {
        private String kind;
        private String amount;
        private String at;

        public String getAmount() { return amount == null ? "0" : amount; }
        public String getAt() { return at == null ? "" : at; }

        /**
         * Maps kind to a display label. Any kind other than team or pond, including null, is
         * labelled as playing a game.
         */
        public String label() {
            if ("team".equals(kind)) return "团队奖励";
            if ("pond".equals(kind)) return "池塘";
            return "玩游戏";
        }
    }
}
