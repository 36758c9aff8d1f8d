/*
 * Nested data holders for a fish-pond game: pond, yard, pen, market, reward, friend and ranking
 * panels, plus small request holders that take their values in a constructor. No class here has
 * setters, so fields change only from outside this code. Most getters substitute a fallback when a
 * value is null, empty, zero or out of range, so a screen can render from a partly filled object.
 * Home is the top-level aggregate and Pond its largest branch, reaching Market, Gift, Warehouse,
 * God, Guide and Keeper. Instances share no state and getters need no call order; their only side
 * effect is allocating fresh default objects.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 鹅塘的模型。
 *
 * <p>getter 大多做 null/0 兜底，字段缺失时也能渲染。
 */
public class Daily {

    /** 鹅塘主屏。 */
    public static class Home {
        private boolean signed;     // 今天签没签过到
        private int streak;         // 连续签到天数
        private List<Day> days;
        private Pond pond;          // 鱼塘
        private Yard chicken;       // 养鸡面板
        private Pen pen;            // 猪棚面板
        private List<Task> tasks;

        public boolean isSigned() { return signed; }
        public int getStreak() { return streak; }
        /**
         * A null list becomes an immutable empty list, so callers can iterate without a null check
         * but must not add to what is returned.
         */
        public List<Day> getDays() { return days == null ? Collections.emptyList() : days; }
        /**
         * A missing section is not stored back, so each call allocates and returns a distinct
         * default object, whose own getters then supply their fallbacks, such as level 1 and cap 3
         * for a Pond.
         */
        public Pond getPond() { return pond == null ? new Pond() : pond; }
        public Yard getChicken() { return chicken == null ? new Yard() : chicken; }
        public Pen getPen() { return pen == null ? new Pen() : pen; }
        public List<Task> getTasks() { return tasks == null ? Collections.emptyList() : tasks; }
    }

    /** 新人引导进度。 */
    public static class Guide {
        private int step;
        private int feed;          // 引导里送的饵料数（默认 2）
        private int gold;          // 送的金币（默认 1000）
        private boolean gifted;
        public int getStep() { return step; }
        /**
         * A zero or negative feed falls back to 2 and gold to 1000, so the guide gift never shows
         * zero; step and gifted have no fallback.
         */
        public int getFeed() { return feed <= 0 ? 2 : feed; }
        public int getGold() { return gold <= 0 ? 1000 : gold; }
        public boolean isGifted() { return gifted; }
    }

    /** 看护。 */
    public static class Keeper {
        private boolean on;           // 是否开启
        private boolean running;
        private String until;
        private boolean feed;         // 自动喂
        private boolean haul;         // 自动收
        private boolean buy;          // 自动进货
        private boolean plus;
        private int yuan;             // 价格（默认 ¥30）
        private int plusYuan;         // 钓王版价（默认 ¥68）
        private int upgradeYuan;
        private KeeperReport report;  // 看护的打理战报
        public boolean isOn() { return on; }
        public boolean isRunning() { return running; }
        /**
         * until stays text and is never parsed here; null reads as an empty string.
         */
        public String getUntil() { return until == null ? "" : until; }
        public boolean isFeed() { return feed; }
        public boolean isHaul() { return haul; }
        public boolean isBuy() { return buy; }
        public boolean isPlus() { return plus; }
        /**
         * Prices below 1 fall back to 30 and 68. getUpgradeYuan only clamps at zero, so a missing
         * upgrade price reads as 0 rather than a default.
         */
        public int getYuan() { return yuan <= 0 ? 30 : yuan; }
        public int getPlusYuan() { return plusYuan <= 0 ? 68 : plusYuan; }
        public int getUpgradeYuan() { return Math.max(upgradeYuan, 0); }
        /**
         * Returned as is and possibly null, unlike the sections Pond substitutes, so callers must
         * check it before calling any().
         */
        public KeeperReport getReport() { return report; }
    }

    /** 看护的打理战报。 */
    public static class KeeperReport {
        private int bought;
        private int fed;
        private int caught;
        private int fish;
        private int gold;
        private int grams;
        /** 有没有买过、喂过或收过。 */
        public boolean any() { return bought > 0 || fed > 0 || caught > 0; }
        /**
         * any() reads the raw counters and ignores fish, gold and grams, so a report with only
         * gold earned counts as empty. These getters clamp negatives to 0 for display.
         */
        public int getBought() { return Math.max(bought, 0); }
        public int getFed() { return Math.max(fed, 0); }
        public int getCaught() { return Math.max(caught, 0); }
        public int getFish() { return Math.max(fish, 0); }
        public int getGold() { return Math.max(gold, 0); }
        public int getGrams() { return Math.max(grams, 0); }
    }

    /** 一天的签到格子。 */
    public static class Day {
        private int index;          // 第几天
        private int points;
        private boolean doubleBonus;
        private String state;
        public int getIndex() { return index; }
        public int getPoints() { return points; }
        public boolean isDouble() { return doubleBonus; }
        /**
         * Only null maps to "wait"; an empty string passes through, so a comparison against "wait"
         * fails for it.
         */
        public String getState() { return state == null ? "wait" : state; }
    }

    /** 成就任务。 */
    public static class Task {
        private String id;
        private String title;
        private String sub;
        private int need;
        private int done;
        private int feed;           // 完成后领几饵料
        private int points;         // 完成后领几积分
        private boolean ready;
        private boolean claimed;
        private boolean yardClaimed;
        public String getId() { return id == null ? "" : id; }
        public String getTitle() { return title == null ? "" : title; }
        public String getSub() { return sub == null ? "" : sub; }
        /**
         * need and points come back raw and may be zero or negative, while done and feed are
         * clamped at zero. A ratio of getDone() to getNeed() must guard against need being 0.
         */
        public int getNeed() { return need; }
        public int getDone() { return Math.max(done, 0); }
        public int getFeed() { return Math.max(feed, 0); }
        public int getPoints() { return points; }
        public boolean isReady() { return ready; }
        public boolean isClaimed() { return claimed; }
        public boolean isYardClaimed() { return yardClaimed; }
    }

    /** 鱼塘。 */
    public static class Pond {
        private int level;
        private String levelName;
        private String hidden;      // 隐藏值
        private int cap;            // 鱼池容量
        private int feed;           // 饵料
        private int feedGift;
        private int feedPrice;
        private int fry;
        private String cash;        // 现金钱包
        private java.util.List<Fish> fish;
        private int harvest;
        private boolean vip;
        private Keeper keeper;
        private long now;
        private boolean dog;
        private java.util.List<PondTier> tiers;
        private java.util.List<Order> orders;

        private String price;
        private String points;
        private String nextName;
        private String nextPrice;
        private int nextCap;
        private Market market;
        private Gift gift;
        private Warehouse warehouse;
        private God god;
        private Guide guide;
        private int vipYuan;        // 月卡价（默认 ¥30）

        /**
         * Header fallbacks: level 1, name 普通 and hidden "0". String fallbacks apply on null or
         * empty, int fallbacks on zero or negative.
         */
        public int getLevel() { return level <= 0 ? 1 : level; }
        public String getLevelName() { return levelName == null || levelName.isEmpty() ? "普通" : levelName; }
        public String getHidden() { return hidden == null || hidden.isEmpty() ? "0" : hidden; }
        /** 本档容量，没下发（0）时按 3 兜底。 */
        public int getCap() { return cap <= 0 ? 3 : cap; }
        /**
         * feed, feedGift, fry and harvest only clamp at 0, whereas feedPrice falls back to 300
         * when it is not positive.
         */
        public int getFeed() { return Math.max(feed, 0); }
        public int getFeedGift() { return Math.max(feedGift, 0); }
        public int getFeedPrice() { return feedPrice <= 0 ? 300 : feedPrice; }
        public int getFry() { return Math.max(fry, 0); }
        public String getCash() { return cash == null || cash.isEmpty() ? "0" : cash; }
        public List<Fish> getFish() { return fish == null ? Collections.emptyList() : fish; }
        public int getHarvest() { return Math.max(harvest, 0); }
        public boolean isVip() { return vip; }
        /**
         * now is a raw timestamp with no fallback, so a missing value reads as 0 and time
         * arithmetic against it must handle that case.
         */
        public long getNow() { return now; }
        public boolean hasDog() { return dog; }
        public java.util.List<PondTier> getTiers() { return tiers == null ? Collections.emptyList() : tiers; }

        public List<Order> getOrders() { return orders == null ? Collections.emptyList() : orders; }
        public String getNextName() { return nextName == null ? "" : nextName; }
        public String getNextPrice() { return nextPrice == null ? "" : nextPrice; }
        public int getNextCap() { return Math.max(nextCap, 0); }
        /**
         * Same 30 fallback as Keeper.getYuan, applied independently.
         */
        public int getVipYuan() { return vipYuan <= 0 ? 30 : vipYuan; }
        /**
         * price falls back to "1" and points to "0". Both stay text, so no parsing or rounding
         * happens here.
         */
        public String getPrice() { return price == null || price.isEmpty() ? "1" : price; }
        public String getPoints() { return points == null || points.isEmpty() ? "0" : points; }
        /**
         * The only nested section of Pond returned without a fallback, so a null market reaches
         * the caller and the market panel has to check for it.
         */
        public Market getMarket() { return market; }
        /**
         * An absent gift becomes a fresh Gift whose getDay() is 1 and getGold() 1500.
         */
        public Gift getGift() { return gift == null ? new Gift() : gift; }
        public Warehouse getWarehouse() { return warehouse == null ? new Warehouse() : warehouse; }
        public God getGod() { return god == null ? new God() : god; }
        public Guide getGuide() { return guide == null ? new Guide() : guide; }
        /**
         * keeper falls back to a default Keeper whose switches are all false and whose prices read
         * 30 and 68.
         */
        public Keeper getKeeper() { return keeper == null ? new Keeper() : keeper; }
    }

    /** 回收码单条。 */
    public static class Order {
        private String id;
        private String title;
        private String cover;
        private int need;
        private String reward;
        public String getId() { return id == null ? "" : id; }
        /**
         * The title falls back to 回收小鱼 and reward to "0" on null or empty, while id and cover only
         * map null to empty.
         */
        public String getTitle() { return title == null || title.isEmpty() ? "回收小鱼" : title; }
        public String getCover() { return cover == null ? "" : cover; }
        public int getNeed() { return Math.max(need, 0); }
        public String getReward() { return reward == null || reward.isEmpty() ? "0" : reward; }
    }

    /** 钱满 UI。 */
    public static class Warehouse {
        private String kg;
        private String arrive;
        private String cash;        // 现金钱包
        private String estimate;
        private String tier;
        private String rate;        // 兑换率
        private String today;
        private boolean claimed;
        private String pending;

        /**
         * Money-like strings fall back to "0.00", and rate falls back to a fixed text; tier maps
         * only null to empty.
         */
        public String getKg() { return kg == null || kg.isEmpty() ? "0.00" : kg; }
        public String getArrive() { return arrive == null || arrive.isEmpty() ? "0.00" : arrive; }
        public String getCash() { return cash == null || cash.isEmpty() ? "0.00" : cash; }
        public String getTier() { return tier == null ? "" : tier; }
        public String getRate() { return rate == null || rate.isEmpty() ? "100元=1元" : rate; }
        public String getToday() { return today == null || today.isEmpty() ? "0.00" : today; }
        public boolean isClaimed() { return claimed; }
        /**
         * estimate and pending fall back to "0" rather than "0.00", unlike the amounts above.
         */
        public String getEstimate() { return estimate == null || estimate.isEmpty() ? "0" : estimate; }
        public String getPending() { return pending == null || pending.isEmpty() ? "0" : pending; }
        /**
         * goals and rates are declared below these getters. Declaration order inside a class does
         * not affect access, so both still default to an immutable empty list.
         */
        public List<WeightGoal> getGoals() { return goals == null ? Collections.emptyList() : goals; }
        public List<RateTier> getRates() { return rates == null ? Collections.emptyList() : rates; }
        private List<WeightGoal> goals;
        private List<RateTier> rates;     // 兑换率阶梯展示
    }

    /** 兑换率阶梯单档。 */
    public static class RateTier {
        private String label;       // 阶梯名
        private String rate;        // 兑换率
        private int kg;
        private boolean on;         // 当前档命中

        public String getLabel() { return label == null ? "" : label; }
        public String getRate() { return rate == null ? "" : rate; }
        /**
         * kg clamps at 0, while on is the raw hit flag with no derivation from kg.
         */
        public int getKg() { return Math.max(kg, 0); }
        public boolean isOn() { return on; }
    }

    /** 斤数阶梯单档。 */
    public static class WeightGoal {
        private String title;
        private String yuan;
        private String kind;
        private String state;   // done / ready / wait
        private String percent;

        public String getTitle() { return title == null ? "" : title; }
        public String getYuan() { return yuan == null || yuan.isEmpty() ? "0" : yuan; }
        public String getKind() { return kind == null ? "" : kind; }
        /**
         * Only null becomes "wait"; an empty state is returned as "".
         */
        public String getState() { return state == null ? "wait" : state; }
        public String getPercent() { return percent == null ? "" : percent; }
        /**
         * isDone and isReady test the raw field, so a null state gives false for both, matching
         * the "wait" that getState reports. The comparison is case-sensitive, so "DONE" also gives
         * false.
         */
        public boolean isDone() { return "done".equals(state); }
        public boolean isReady() { return "ready".equals(state); }
    }

    /** 封神 UI。 */
    public static class God {
        private int count;
        private List<GodFish> items;
        private List<Integer> claimed;
        private int claimable;
        private List<GodCard> cards;
        private boolean div;
        private boolean hash;
        private boolean point;
        private String pointLine;
        private String divLine;
        private String hashLine;

        public int getCount() { return Math.max(count, 0); }
        public List<GodFish> getItems() { return items == null ? Collections.emptyList() : items; }
        /**
         * A list of integers returned as given; nothing here checks it against items or count.
         */
        public List<Integer> getClaimed() { return claimed == null ? Collections.emptyList() : claimed; }
        public int getClaimable() { return Math.max(claimable, 0); }
        public List<GodCard> getCards() { return cards == null ? Collections.emptyList() : cards; }
        public boolean isDiv() { return div; }
        public boolean isHash() { return hash; }
        public boolean isPoint() { return point; }
        /**
         * Each line has a fixed fallback on null or empty. The amounts match the daily budgets in
         * GodCard.getGain (2000, 300 and 5000), so the two stay in step only if both are changed
         * together.
         */
        public String getPointLine() { return pointLine == null || pointLine.isEmpty() ? "每日2000积分" : pointLine; }
        public String getDivLine() { return divLine == null || divLine.isEmpty() ? "每日300元" : divLine; }
        public String getHashLine() { return hashLine == null || hashLine.isEmpty() ? "每日5000积分" : hashLine; }
    }

    /** 封神 UI 的一条灵物。 */
    public static class GodFish {
        private String kind;
        private String name;
        private boolean claimable;
        public String getKind() { return kind == null ? "" : kind; }
        public String getName() { return name == null ? "" : name; }
        /**
         * text is declared after its getter; like kind and name, it maps null to empty.
         */
        public String getText() { return text == null ? "" : text; }
        private String text;
        public boolean isClaimable() { return claimable; }
    }

    /** 货栈 UI。 */
    public static class Market {
        private int refresh;
        private int done;
        private int stay;
        private boolean anytime;
        private int hour;           // 每天刷新点
        private boolean open;
        private long openAt;
        private long closeAt;
        private long nextAt;
        private long windowAt;
        private java.util.List<MarketTier> tiers;

        /**
         * Fallbacks: refresh 1 and stay 30 when not positive; done clamps at 0.
         */
        public int getRefresh() { return refresh <= 0 ? 1 : refresh; }
        public int getDone() { return Math.max(done, 0); }
        public int getStay() { return stay <= 0 ? 30 : stay; }
        public boolean isAnytime() { return anytime; }
        /**
         * An hour outside 0..23, such as 24 or -1, becomes 16, while a valid 0 is kept.
         */
        public int getHour() { return hour < 0 || hour > 23 ? 16 : hour; }
        public boolean isOpen() { return open; }
        public long getOpenAt() { return openAt; }
        public long getCloseAt() { return closeAt; }
        public java.util.List<MarketTier> getTiers() { return tiers == null ? Collections.emptyList() : tiers; }
        /**
         * A nextAt of 0 or less falls back to openAt, so nextAt 0 with openAt 1000 reads 1000.
         * openAt itself has no fallback and can be 0.
         */
        public long getNextAt() { return nextAt <= 0L ? openAt : nextAt; }
        public long getWindowAt() { return windowAt; }
    }

    /**
     * One step of the market's tiered rewards. step is raw, need clamps at 0 and reward falls back
     * to "0" on null or empty.
     */
    public static class MarketTier {
        private int step;
        private int need;
        private String reward;
        private boolean done;

        public String getReward() { return reward == null || reward.isEmpty() ? "0" : reward; }
        public boolean isDone() { return done; }
        public int getStep() { return step; }
        public int getNeed() { return Math.max(need, 0); }
    }

    /** 7 连签礼包。 */
    public static class Gift {
        private int day;            // 今天第几天
        private boolean claimed;    // 今天领没领
        private int gold;
        private List<GiftDay> days;

        /** 1..7，超过 7 天按周循环。 */
        public int getDay() {
            int d = day;
            // Any day below 1, including a missing 0, is treated as day 1.
            if (d < 1) d = 1;
            // Days past 7 wrap into 1..7: day 8 gives (7 % 7) + 1 = 1, day 9 gives 2, day 14 gives
            // 7. Subtracting before the modulo keeps day 7 itself at 7 instead of 0.
            if (d > 7) d = (d - 1) % 7 + 1;
            return d;
        }
        public boolean isClaimed() { return claimed; }
        public List<GiftDay> getDays() { return days == null ? Collections.emptyList() : days; }
        /**
         * The fallback grows by 500 a day from 1500: day 1 gives 1500, day 4 gives 3000, day 7
         * gives 4500. It uses the wrapped day, so a raw day 9 gives 2000.
         */
        public int getGold() { return gold <= 0 ? (getDay() - 1) * 500 + 1500 : gold; }
    }

    /** 7 格单格。 */
    public static class GiftDay {
        private int day;
        private int gold;
        private String state;

        public int getDay() { return day < 1 ? 1 : day; }
        /**
         * Same formula as Gift.getGold, but getDay here only raises values below 1 and never
         * wraps, so day 9 yields 5500 here against 2000 in Gift.
         */
        public int getGold() { return gold <= 0 ? (getDay() - 1) * 500 + 1500 : gold; }
        public String getState() { return state == null ? "wait" : state; }
    }

    /** 圈子。 */
    public static class Team {
        private String kg;
        private int stage;
        private int stages;
        private boolean done;
        private int friends;
        private String needKg;
        private String reward;
        private int progress;       // 进度 0~100
        private boolean canBoost;
        private long nextAt;
        private long now;
        private boolean redpackReady;
        private boolean redpackClaimed;
        private String message;
        private boolean allDone;
        private String granted;
        private String redpack;
        private String redpack1;
        private String redpack2;
        private String redpackPay;

        public String getKg() { return kg == null || kg.isEmpty() ? "0" : kg; }
        /**
         * stage and stages only clamp at 0; nothing here enforces stage not exceeding stages.
         */
        public int getStage() { return Math.max(stage, 0); }
        public int getStages() { return Math.max(stages, 0); }
        public boolean isDone() { return done; }
        public int getFriends() { return Math.max(friends, 0); }
        public String getNeedKg() { return needKg == null || needKg.isEmpty() ? "0" : needKg; }
        public String getReward() { return reward == null || reward.isEmpty() ? "0" : reward; }
        /**
         * Clamped into 0..100: 150 reads 100 and -5 reads 0, so a progress bar never overflows.
         */
        public int getProgress() { return Math.max(0, Math.min(progress, 100)); }
        public boolean isCanBoost() { return canBoost; }
        public long getNextAt() { return nextAt; }
        public long getNow() { return now; }
        public boolean isRedpackReady() { return redpackReady; }
        public boolean isRedpackClaimed() { return redpackClaimed; }
        /**
         * Each redpack amount falls back to "0.00" on null or empty, while message and granted map
         * only null to empty.
         */
        public String getRedpack() { return redpack == null || redpack.isEmpty() ? "0.00" : redpack; }
        public String getRedpack1() { return redpack1 == null || redpack1.isEmpty() ? "0.00" : redpack1; }
        public String getRedpack2() { return redpack2 == null || redpack2.isEmpty() ? "0.00" : redpack2; }
        public String getRedpackPay() { return redpackPay == null || redpackPay.isEmpty() ? "0.00" : redpackPay; }
        public String getMessage() { return message == null ? "" : message; }
        public boolean isAllDone() { return allDone; }
        public String getGranted() { return granted == null ? "" : granted; }
    }

    /**
     * A single slot entry. yuan falls back to "0.10" on null or empty, while slot, untilAt and
     * locked are returned raw.
     */
    public static class Berth {
        private int slot;
        private String yuan;
        private String kind;
        private String name;    // 展示名
        private long untilAt;
        private boolean locked;
        public String getYuan() { return yuan == null || yuan.isEmpty() ? "0.10" : yuan; }
        public String getKind() { return kind == null ? "" : kind; }
        public String getName() { return name == null ? "" : name; }
        public int getSlot() { return slot; }
        public long getUntilAt() { return untilAt; }
        public boolean isLocked() { return locked; }
    }

    /**
     * The berth list defaults to an immutable empty list. cash and berthPaid map null only to
     * empty, not to "0" as Pond.getCash does.
     */
    public static class Berths {
        private java.util.List<Berth> berths;
        private String cash;
        private String berthPaid;
        private long now;
        private boolean vip;
        public java.util.List<Berth> getBerths() { return berths == null ? java.util.Collections.emptyList() : berths; }
        public String getCash() { return cash == null ? "" : cash; }
        public String getBerthPaid() { return berthPaid == null ? "" : berthPaid; }
        public long getNow() { return now; }
        public boolean isVip() { return vip; }
    }

    /** 鱼塘档位。 */
    public static class PondTier {
        private int level;      // 档位数
        private String name;    // 档位名
        private int cap;
        private String price;
        private int bonus;
        private int feed;
        private boolean owned;
        private boolean on;
        /**
         * level and cap are raw here, so a tier can report cap 0 even though Pond.getCap
         * substitutes 3 for the current pond.
         */
        public int getLevel() { return level; }
        public String getName() { return name == null ? "" : name; }
        public int getCap() { return cap; }
        public String getPrice() { return price == null ? "" : price; }
        public int getBonus() { return Math.max(bonus, 0); }
        public int getFeed() { return Math.max(feed, 0); }
        public boolean isOwned() { return owned; }
        public boolean isOn() { return on; }
    }

    /** 养鸡面板。 */
    public static class Yard {
        private int left;
        private int eggs;
        private String hidden;        // 隐藏值
        private int eaten;
        private boolean ready;
        private String eggPoints;
        private int need;
        private int feed;
        public int getFeed() { return Math.max(feed, 0); }
        /**
         * hidden falls back to "0", eggPoints to "0.100" and need to 100. The counters only clamp
         * at 0.
         */
        public String getHidden() { return hidden == null || hidden.isEmpty() ? "0" : hidden; }
        public int getLeft() { return Math.max(left, 0); }
        public int getEggs() { return Math.max(eggs, 0); }
        public int getEaten() { return Math.max(eaten, 0); }
        public boolean isReady() { return ready; }
        public String getEggPoints() { return eggPoints == null || eggPoints.isEmpty() ? "0.100" : eggPoints; }
        public int getNeed() { return need <= 0 ? 100 : need; }
    }

    /** 动作结果。 */
    public static class Result {
        private int yield;
        private int grams;
        private int points;
        private String goldBalance;
        private String godText;
        private String message;
        private Yard chicken;
        private Pond pond;
        private Market market;
        private List<GodCard> godCards;
        /**
         * yield and grams clamp at 0, while points is raw and may be negative.
         */
        public int getYield() { return Math.max(yield, 0); }
        public int getGrams() { return Math.max(grams, 0); }
        public int getPoints() { return points; }
        public String getGoldBalance() { return goldBalance == null ? "" : goldBalance; }
        public String getGodText() { return godText == null ? "" : godText; }
        public String getMessage() { return message == null ? "" : message; }
        public List<GodCard> getGodCards() { return godCards == null ? Collections.emptyList() : godCards; }
        /**
         * chicken, pond and market come back raw and may be null, unlike Home's substituting
         * getters, so a caller must check each before use.
         */
        public Yard getChicken() { return chicken; }
        public Pond getPond() { return pond; }
        public Market getMarket() { return market; }
    }

    /**
     * One timed card. getGain derives a display amount from kind and minutes when none is
     * supplied.
     */
    public static class GodCard {
        private String kind;
        private String name;
        private String gain;
        private int left;
        private boolean claimed;
        private int minutes;
        public String getKind() { return kind == null ? "" : kind; }
        public String getName() { return name == null ? "" : name; }
        public String getGain() {
            if (gain != null && !gain.isEmpty()) return gain;
            // 没下发时按 kind 的日额折算到 minutes 分钟。
            int budget;
            // Picks the daily budget by kind: 300 for div, 5000 for hash, and 2000 for any other
            // kind, including an empty one.
            if ("div".equals(getKind())) budget = 300;
            else if ("hash".equals(getKind())) budget = 5000;
            else budget = 2000;
            if ("div".equals(getKind())) {
                // The div branch divides by 1440.0 to keep fractions. 60 minutes gives 300 × 60 /
                // 1440 = 12.5, formatted as "12.50 元"; Locale.CHINA fixes the decimal mark as a
                // dot.
                double dailyYuan = budget * getMinutes() / 1440.0;
                return String.format(java.util.Locale.CHINA, "%.2f 元", dailyYuan);
            } else {
                // Other kinds use integer division and truncate: 60 minutes of hash gives 5000 ×
                // 60 / 1440 = 208 rather than 208.33, and 60 minutes of the default kind gives 83.
                int dailyPoints = budget * getMinutes() / 1440;
                return dailyPoints + " 积分";
            }
        }
        public int getLeft() { return Math.max(left, 0); }
        /**
         * Zero or negative minutes become 1, so getGain never scales by 0; one default-kind minute
         * gives 2000 / 1440 = 1 point.
         */
        public int getMinutes() { return minutes <= 0 ? 1 : minutes; }
        public boolean isClaimed() { return claimed; }
    }

    /**
     * Text fields map null to empty, while gold is returned raw.
     */
    public static class PayState {
        private String cash;
        private int gold;
        private String message;
        private String status;
        public String getCash() { return cash == null ? "" : cash; }
        public int getGold() { return gold; }
        public String getMessage() { return message == null ? "" : message; }
        public String getStatus() { return status == null ? "" : status; }
    }

    /**
     * Text fields map null to an empty string, so an absent orderInfo reads as "" and callers test
     * isEmpty rather than null.
     */
    public static class PayOrder {
        private int gold;
        private String orderInfo;
        private String outTradeNo;
        private String yuan;
        public int getGold() { return gold; }
        public String getOrderInfo() { return orderInfo == null ? "" : orderInfo; }
        public String getOutTradeNo() { return outTradeNo == null ? "" : outTradeNo; }
    }

    public static class Pack {
        private boolean bought;
        private int gold;
        private String id;
        private String title;
        private String yuan;
        public int getGold() { return gold; }
        public String getId() { return id == null ? "" : id; }
        /**
         * A missing or empty title is built from the price: yuan "6" gives "6 元". With yuan also
         * null the result is " 元", because getYuan maps null to empty.
         */
        public String getTitle() { return title == null || title.isEmpty() ? getYuan() + " 元" : title; }
        public String getYuan() { return yuan == null ? "" : yuan; }
        public boolean isBought() { return bought; }
    }

    /**
     * Wraps the pack list; null becomes an immutable empty list.
     */
    public static class Welfare {
        private List<Pack> packs;
        public List<Pack> getPacks() { return packs == null ? Collections.emptyList() : packs; }
    }

    /** 排行榜一行。 */
    public static class Rank {
        private String avatar;
        private int fish;
        private String kg;
        private int level;
        private String levelName;
        private boolean mine;
        private String name;
        private int rank;
        public String getAvatar() { return avatar == null ? "" : avatar; }
        public int getFish() { return Math.max(fish, 0); }
        public String getKg() { return kg == null || kg.isEmpty() ? "0" : kg; }
        /**
         * A level of 0 or less reads as 1, and an empty level name or name falls back to 普通 and
         * 鱼友.
         */
        public int getLevel() { return level <= 0 ? 1 : level; }
        public String getLevelName() { return levelName == null || levelName.isEmpty() ? "普通" : levelName; }
        public String getName() { return name == null || name.isEmpty() ? "鱼友" : name; }
        public int getRank() { return rank; }
        public boolean isMine() { return mine; }
    }

    public static class Board {
        private List<Rank> list;
        private Rank mine;
        public List<Rank> getList() { return list == null ? Collections.emptyList() : list; }
        /**
         * A missing own row becomes a fresh Rank with rank 0, level 1 and name 鱼友.
         */
        public Rank getMine() { return mine == null ? new Rank() : mine; }
    }

    /** 天气。 */
    public static class Sky {
        private String factor;
        private String kind;
        private String name;
        private String text;
        public String getFactor() { return factor == null || factor.isEmpty() ? "1" : factor; }
        /**
         * kind falls back to "cloud" only on null, while name falls back to 多云 on null or empty,
         * and factor to "1".
         */
        public String getKind() { return kind == null ? "cloud" : kind; }
        public String getName() { return name == null || name.isEmpty() ? "多云" : name; }
        public String getText() { return text == null ? "" : text; }
    }

    public static class Spot {
        private double lat;
        private double lon;
    }

    public static class Quest {
        private boolean claimed;
        private int done;
        private int feed;
        private String id;
        private int need;
        private boolean ready;
        private String reward;
        private String title;
        public int getDone() { return Math.max(done, 0); }
        public int getFeed() { return Math.max(feed, 0); }
        public String getId() { return id == null ? "" : id; }
        public int getNeed() { return Math.max(need, 0); }
        /**
         * An empty reward is built from feed: feed 3 gives "3袋", and a missing feed gives "0袋".
         */
        public String getReward() { return reward == null || reward.isEmpty() ? getFeed() + "袋" : reward; }
        public String getTitle() { return title == null ? "" : title; }
        public boolean isClaimed() { return claimed; }
        public boolean isReady() { return ready; }
    }

    /**
     * Holds a message and a quest list; null becomes empty text and an immutable empty list.
     */
    public static class Tasks {
        private String message;
        private List<Quest> tasks;
        public String getMessage() { return message == null ? "" : message; }
        public List<Quest> getTasks() { return tasks == null ? Collections.emptyList() : tasks; }
    }

    /** 好友一行。 */
    public static class Pal {
        private String avatar;
        private int caught;
        private boolean dog;
        private int harvest;
        private String kg;
        private int level;
        private int mature;
        private String name;
        private String packet;
        private boolean stolen;
        private long userId;
        public String getAvatar() { return avatar == null ? "" : avatar; }
        public int getCaught() { return Math.max(caught, 0); }
        public int getHarvest() { return Math.max(harvest, 0); }
        /**
         * kg falls back to "0.0" and name to 玩家. level is returned raw with no minimum.
         */
        public String getKg() { return kg == null || kg.isEmpty() ? "0.0" : kg; }
        public int getLevel() { return level; }
        public int getMature() { return Math.max(mature, 0); }
        public String getName() { return name == null || name.isEmpty() ? "玩家" : name; }
        /** 去掉金额末尾多余的 0。 */
        public String getPacket() {
            if (packet == null || packet.isEmpty()) return "0";
            // Whole amounts lose their ".00": "3.00" becomes "3".
            if (packet.endsWith(".00")) return packet.substring(0, packet.length() - 3);
            // Otherwise one trailing zero goes, and only when there is a decimal point: "2.50"
            // becomes "2.5", while "20" is kept because it has no dot.
            if (packet.endsWith("0") && packet.contains(".")) return packet.substring(0, packet.length() - 1);
            return packet;
        }
        public long getUserId() { return userId; }
        public boolean hasDog() { return dog; }
        public boolean isStolen() { return stolen; }
    }

    /**
     * Wraps the friend list; null becomes an immutable empty list.
     */
    public static class Friends {
        private List<Pal> friends;
        public List<Pal> getFriends() { return friends == null ? Collections.emptyList() : friends; }
    }

    /** 去好友鱼塘。 */
    public static class Visit {
        private int catchable;
        private boolean dog;
        private List<Fish> fish;
        private String name;
        private long now;
        private boolean stolen;
        /**
         * catchable clamps at 0 and name falls back to 玩家. now is a raw timestamp like
         * Pond.getNow.
         */
        public int getCatchable() { return Math.max(catchable, 0); }
        public List<Fish> getFish() { return fish == null ? Collections.emptyList() : fish; }
        public String getName() { return name == null || name.isEmpty() ? "玩家" : name; }
        public long getNow() { return now; }
        public boolean hasDog() { return dog; }
        public boolean isStolen() { return stolen; }
    }

    /**
     * Holds a user id fixed at construction; nothing in this class reads it back.
     */
    public static class Steal {
        private final long userId;
        public Steal(long userId) { this.userId = userId; }
    }

    public static class Sign {
        private final String tradeId;
        /**
         * A null id is stored as an empty string, so the field is never null.
         */
        public Sign(String tradeId) { this.tradeId = tradeId == null ? "" : tradeId; }
    }

    public static class Set {
        private final int tier;
        public Set(int tier) { this.tier = tier; }
    }

    public static class Claim {
        private final String kind;
        /**
         * kind is stored as given, so null stays null, unlike Sign, Buy and Catch, which map null
         * to empty.
         */
        public Claim(String kind) { this.kind = kind; }
    }

    public static class Merge {
        private final String a;
        private final String b;
        /**
         * Both arguments are kept in the order given, with null turned into an empty string.
         */
        public Merge(String first, String second) {
            a = first == null ? "" : first;
            b = second == null ? "" : second;
        }
    }

    public static class Pig {
        private String id;
        private int level;
        public String getId() { return id == null ? "" : id; }
        /**
         * level is raised to at least 1, so 0 or a negative value reads as level 1.
         */
        public int getLevel() { return Math.max(level, 1); }
    }

    /** 猪棚面板。 */
    public static class Pen {
        private String gold;
        private String hidden;
        private int max;
        private List<Pig> pigs;
        private int seen;
        /** seen 是位图，第 i 位（1..31）表示第 i 级已见过。 */
        public boolean discovered(int i) { return i >= 1 && i <= 31 && ((1 << (i - 1)) & getSeen()) != 0; }
        public String getGold() { return gold == null || gold.isEmpty() ? "0" : gold; }
        public String getHidden() { return hidden == null || hidden.isEmpty() ? "0" : hidden; }
        /**
         * max falls back to 28 when not positive, and gold and hidden fall back to "0".
         */
        public int getMax() { return max <= 0 ? 28 : max; }
        public List<Pig> getPigs() { return pigs == null ? Collections.emptyList() : pigs; }
        /**
         * A negative seen reads as 0, so discovered returns false for every level. seen 5 (binary
         * 101) marks levels 1 and 3 as discovered and level 2 as not.
         */
        public int getSeen() { return Math.max(seen, 0); }
    }

    public static class Buy {
        private final String pay;
        /**
         * Null becomes an empty string, so the stored value is never null.
         */
        public Buy(String pay) { this.pay = pay == null ? "" : pay; }
    }

    public static class Catch {
        private final String id;
        /**
         * Null becomes an empty string, so the stored id is never null.
         */
        public Catch(String id) { this.id = id == null ? "" : id; }
    }

    public static class Fish {
        private long born;
        private String breed;
        private long care;
        private int gram;
        private String id;
        private int kind;
        private int mood;
        private String name;
        private String nick;
        private int stage;
        private String temper;
        private String title;
        private int yieldHigh;
        private int yieldLow;
        /**
         * born and care are raw timestamps with no fallback. kind, mood and stage are also raw and
         * can be 0.
         */
        public long getBorn() { return born; }
        public String getBreed() { return breed == null ? "" : breed; }
        public long getCare() { return care; }
        public int getGram() { return Math.max(gram, 0); }
        public String getId() { return id == null ? "" : id; }
        public int getKind() { return kind; }
        public int getMood() { return mood; }
        public String getName() { return name == null ? "" : name; }
        public String getNick() { return nick == null ? "" : nick; }
        public int getStage() { return stage; }
        public String getTemper() { return temper == null ? "" : temper; }
        public String getTitle() { return title == null ? "" : title; }
        public String getWeightText() {
            // The clamped gram feeds the text, so zero or negative weight yields an empty string
            // rather than "0.000千克".
            int g = getGram();
            if (g <= 0) return "";
            // Converts grams to kilograms with three decimals: 1234 gives "1.234千克" and 5 gives
            // "0.005千克". Locale.US keeps a dot as the separator.
            return String.format(Locale.US, "%.3f千克", g / 1000.0);
        }
        public int getYieldHigh() { return Math.max(yieldHigh, 0); }
        public int getYieldLow() { return Math.max(yieldLow, 0); }
    }

    /** 商店商品。 */
    public static class Good {
        private String cover;
        private String id;
        private String name;
        private String pay;
        private String payKind;
        private String payName;
        private String reward;
        private String rewardKind;
        private String rewardName;
        private int stock;
        public String getCover() { return cover == null ? "" : cover; }
        public String getId() { return id == null ? "" : id; }
        public String getName() { return name == null ? "" : name; }
        /**
         * pay falls back to "0" and payName to 积分 on null or empty. stock is raw and can be 0 or
         * negative.
         */
        public String getPay() { return pay == null || pay.isEmpty() ? "0" : pay; }
        public String getPayKind() { return payKind == null ? "" : payKind; }
        public String getPayName() { return payName == null || payName.isEmpty() ? "积分" : payName; }
        public String getReward() { return reward == null || reward.isEmpty() ? "0" : reward; }
        public String getRewardKind() { return rewardKind == null ? "" : rewardKind; }
        public String getRewardName() { return rewardName == null ? "" : rewardName; }
        public int getStock() { return stock; }
    }

    /**
     * Wraps the goods list; null becomes an immutable empty list.
     */
    public static class Shop {
        private List<Good> goods;
        public List<Good> getGoods() { return goods == null ? Collections.emptyList() : goods; }
    }

    /** 图鉴一项。 */
    public static class DexItem {
        private String desc;
        private int high;
        private int kind;
        private int low;
        private int n;
        private String name;
        private int need;
        private int rate;
        public String getDesc() { return desc == null ? "" : desc; }
        /**
         * Compares against the derived low, not the raw field. With kind 3 and low and high both
         * missing, low is 30 and high 35; a high equal to low is kept.
         */
        public int getHigh() { return high >= getLow() ? high : getLow() + 5; }
        public int getKind() { return kind; }
        /**
         * A missing low is derived from kind: kind 3 gives 30, and kind 0 or negative gives 10.
         */
        public int getLow() { return low <= 0 ? Math.max(kind, 1) * 10 : low; }
        public int getN() { return Math.max(n, 0); }
        public String getName() { return name == null ? "" : name; }
        /**
         * need falls back to 200, and n and rate clamp at 0.
         */
        public int getNeed() { return need <= 0 ? 200 : need; }
        public int getRate() { return Math.max(rate, 0); }
    }

    /** 图鉴。 */
    public static class Dex {
        private boolean claimed;
        private int found;
        private List<DexItem> items;
        private int kinds;
        private String reward;
        public int getFound() { return Math.max(found, 0); }
        public List<DexItem> getItems() { return items == null ? Collections.emptyList() : items; }
        /**
         * kinds falls back to 20 and reward to "1000". found only clamps at 0 and is not checked
         * against kinds.
         */
        public int getKinds() { return kinds <= 0 ? 20 : kinds; }
        public String getReward() { return reward == null || reward.isEmpty() ? "1000" : reward; }
        public boolean isClaimed() { return claimed; }
    }

}
