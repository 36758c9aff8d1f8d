/*
 * Describes a points application page: an account, two boxed flags, an invite target and count, a
 * pending text, and option and item lists. Every getter substitutes a default instead of passing
 * null through. Account falls back to "玩家", absent Booleans read as false, null lists become an
 * immutable empty list, and counts are clamped at zero.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

/** 积分申请中心 */
public class PointApplyHome {
    private String account;
    private Boolean xhs;
    private int need;
    private int invited;
    private String pending;
    private List<Option> options;
    private List<Item> items;
    private Boolean ready;

    public String getAccount() { return account != null && !account.isEmpty() ? account : "玩家"; }
    public boolean isXhs() { return xhs != null && xhs; }
    /**
     * A zero or negative need becomes 3, so need=0 or need=-2 gives 3, while need=5 stays 5.
     */
    public int getNeed() { return need > 0 ? need : 3; }
    public int getInvited() { return Math.max(0, invited); }
    public String getPending() { return pending != null ? pending : ""; }
    /**
     * The fallback from Collections.emptyList is immutable, so a caller that adds to the returned
     * list fails whenever the field was null.
     */
    public List<Option> getOptions() { return options != null ? options : Collections.<Option>emptyList(); }
    public List<Item> getItems() { return items != null ? items : Collections.<Item>emptyList(); }
    public boolean isReady() { return ready != null && ready; }

    /**
     * Option getters clamp points and need with Math.max(0, x), so points=-10 reads as 0.
     */
    public static class Option {
        private String kind;
        private String name;
        private String detail;
        private int points;
        private int need;
        private Boolean member;
        public String getKind() { return kind != null ? kind : ""; }
        public String getName() { return name != null ? name : ""; }
        public String getDetail() { return detail != null ? detail : ""; }
        public int getPoints() { return Math.max(0, points); }
        public int getNeed() { return Math.max(0, need); }
        public boolean isMember() { return member != null && member; }
    }

    public static class Item {
        private String kind;
        private String name;
        private String status;
        private String reply;
        private String createdAt;
        private int points;
        public String getKind() { return kind != null ? kind : ""; }
        public String getName() { return name != null ? name : ""; }
        public String getStatus() { return status != null ? status : ""; }
        public String getReply() { return reply != null ? reply : ""; }
        public String getCreatedAt() { return createdAt != null ? createdAt : ""; }
        public int getPoints() { return Math.max(0, points); }
        /** 中文状态文案（不含原始英文状态码） */
        public String statusText() {
            if ("approved".equals(status)) return "已通过";
            if ("rejected".equals(status)) return "未通过";
            return "审核中";
        }
    }
}
