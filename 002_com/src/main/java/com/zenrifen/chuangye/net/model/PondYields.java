/*
 * Wraps a list of yield entries, and getItems falls back to an empty list when none were set.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

/** 鱼塘历史产出明细 */
public class PondYields {
    private List<Item> items;

    public List<Item> getItems() { return items != null ? items : Collections.<Item>emptyList(); }

    public static class Item {
        private String at;
        private String amount;
        private String title;

        public String getAt() { return at != null ? at : ""; }
        /**
         * amount stays a string, so a missing value comes back as the text "0", not a number. A
         * null or empty title falls back to "小鱼产量".
         */
        public String getAmount() { return amount != null ? amount : "0"; }
        public String getTitle() { return title != null && !title.isEmpty() ? title : "小鱼产量"; }
    }
}
