/*
 * Describes one gacha machine: its titles, prize list, costs, remaining daily draws, invite
 * progress, membership, and ad requirement. Getters replace missing titles with display text and
 * non-positive costs or quotas with defaults. They also clamp remaining counts to zero or more.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

public class Gacha {
    private String kind;
    private String title;
    private String name;
    private String slogan;
    private List<Prize> prizes;
    private int normalCost;
    private int normalDaily;
    private int normalLeft;
    private int superLeft;
    private int inviteNeed;
    private int invited;
    private boolean member;
    private boolean freeDraw;
    private int adMode;
    private boolean needAd;
    private String message;

    public String getKind() { return kind == null ? "" : kind; }
    public String getTitle() { return title == null || title.isEmpty() ? "Paw扭蛋机" : title; }
    public String getName() { return name == null ? "" : name; }
    public String getSlogan() { return slogan == null || slogan.isEmpty() ? "大奖等你拿" : slogan; }
    public List<Prize> getPrizes() { return prizes == null ? Collections.emptyList() : prizes; }
    /**
     * Non-positive values fall back as follows: a cost of 0 reads as 100, a daily quota of 0 reads
     * as 2, and an invite requirement of 0 reads as 1.
     */
    public int getNormalCost() { return normalCost <= 0 ? 100 : normalCost; }
    public int getNormalDaily() { return normalDaily <= 0 ? 2 : normalDaily; }
    public int getNormalLeft() { return Math.max(normalLeft, 0); }
    public int getSuperLeft() { return Math.max(superLeft, 0); }
    public int getInviteNeed() { return inviteNeed <= 0 ? 1 : inviteNeed; }
    public int getInvited() { return Math.max(invited, 0); }
    public boolean isMember() { return member; }
    public boolean isFreeDraw() { return freeDraw; }
    public int getAdMode() { return adMode; }
    /**
     * Either the explicit needAd flag or adMode equal to 1 makes an ad required. getAdMode still
     * returns the raw mode.
     */
    public boolean isNeedAd() { return needAd || adMode == 1; }
    public String getMessage() { return message == null ? "" : message; }

    public static class Prize {
        private String name;
        private String kind;
        private String amount;
        public String getName() { return name == null ? "" : name; }
        public String getKind() { return kind == null ? "" : kind; }
        public String getAmount() { return amount == null ? "" : amount; }
    }
}
