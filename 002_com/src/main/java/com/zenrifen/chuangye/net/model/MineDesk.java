/*
 * Models the personal desk response: ad earnings with per-game rows, order totals, team figures
 * with a member list, promotion totals, an invite reward and a minimum demand amount. The section
 * getters never return null. When a section is missing they return a new object whose fields are
 * all zero or null, made afresh on each call, so changes to it are not kept. Some getters supply
 * defaults, such as a demand floor of 20 and fallback names for games and members.
 */
package com.zenrifen.chuangye.net.model;

import java.util.List;

/** Personal working-desk data, consumed through accessors. */
public class MineDesk {
    private Ads ads;
    private MineDesk.Orders orders;
    private Team team;
    private long inviteReward;
    /**
     * A stored 0 or negative value reads back as 20 through getDemandMin, so -5 gives 20 and 50
     * gives 50.
     */
    private long demandMin;

    private MineDesk.Promo promo;

    public Ads getAds() { return ads == null ? new Ads() : ads; }
    public MineDesk.Orders getOrders() { return orders == null ? new MineDesk.Orders() : orders; }
    public Team getTeam() { return team == null ? new Team() : team; }

    public MineDesk.Promo getPromo() { return promo == null ? new MineDesk.Promo() : promo; }

    public long getInviteReward() { return inviteReward; }

    /** Minimum MP accepted for each demand submission; 20 when not set. */
    public long getDemandMin() { return demandMin <= 0
            ? 20L : demandMin; }

    public static class Ads {
        private long fen;
        private long views;
        private long clicks;
        private double ecpm;
        private List<MineDesk.GameRow> games;

        public long getFen() { return fen; }
        public long getViews() { return views; }
        public long getClicks() { return clicks; }
        public double getEcpm() { return ecpm; }
        /**
         * Returned unguarded, so an absent games array gives null even when getAds has supplied a
         * default Ads.
         */
        public List<MineDesk.GameRow> getGames() { return games; }
    }

    public static class GameRow {
        private String name;
        private long fen;
        private long views;
        private double ecpm;

        public String getName() {
            // A null name and an empty name both read as the placeholder game name.
            return name == null || name.isEmpty() ? "未命名游戏" : name;
        }
        public long getFen() { return fen; }
        public long getViews() { return views; }
        public double getEcpm() { return ecpm; }
    }

    public static class Orders {
        private long spent;
        private long earned;
        private long doing;

        public long getSpent() { return spent; }
        public long getEarned() { return earned; }
        public long getDoing() { return doing; }
    }

    public static class Team {
        /** Member count; falls back to level-1 plus level-2 when not set. */
        private long people;
        private long level1;
        private long level2;
        private double spent;
        private double recharged;
        private long heat;
        private long ads;
        private List<MineDesk.Member> members;

        /**
         * For example, people 0 with level1 3 and level2 4 gives 7, while people 12 is returned as
         * is, whatever the levels hold.
         */
        public long getPeople() { return people > 0 ? people : level1 + level2; }
        public long getLevel1() { return level1; }
        public long getLevel2() { return level2; }
        public double getSpent() { return spent; }
        public double getRecharged() { return recharged; }
        public long getHeat() { return heat; }
        public long getAds() { return ads; }
        public List<MineDesk.Member> getMembers() { return members; }
    }

    public static class Promo {
        private long level1;
        private long earned;
        private long reward;
        private double cash;

        public long getLevel1() { return level1; }
        public long getEarned() { return earned; }
        public long getReward() { return reward; }
        public double getCash() { return cash; }
    }

    public static class Member {
        private String name;
        private String joined;

        public String getName() {
            // Follows the same rule as GameRow.getName: a null or empty name yields the
            // placeholder player name.
            return name == null || name.isEmpty() ? "玩家" : name;
        }
        public String getJoined() { return joined == null ? "" : joined; }
    }
}
