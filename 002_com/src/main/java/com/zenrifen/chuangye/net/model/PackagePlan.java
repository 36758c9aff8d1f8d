/*
 * Models the package store. A catalog joins the current package, the list of plans and points
 * packs, and a quarterly points schedule. The other types are the bodies and responses for placing
 * an order, checking its status, claiming quarterly points and redeeming a code. Plans and packs
 * share one type, and isPack tells them apart. Most getters return fields as stored, so strings
 * and lists may be null; a few supply an empty string or clamp at zero.
 */
package com.zenrifen.chuangye.net.model;

import java.util.List;

/** Package, points-pack and redeem models. */
public class PackagePlan {

    // ── 套餐/积分包/季度积分 ──

    /** 套餐目录 */
    public static class Catalog {
        private PackagePlan.Current current;
        private List<PackagePlan.Plan> plans;  // 套餐+积分包同构
        private PackagePlan.Quarter quarter;

        public PackagePlan.Current getCurrent() { return current; }
        public List<PackagePlan.Plan> getPlans() { return plans; }
        public PackagePlan.Quarter getQuarter() { return quarter; }
    }

    /** 当前用户已开通的套餐 */
    public static class Current {
        private String pkgId;
        private String name;
        private long pointsTotal;
        private long pointsLeft;

        public String getPkgId() { return pkgId; }
        public String getName() { return name; }
        public long getPointsTotal() { return pointsTotal; }
        public long getPointsLeft() { return pointsLeft; }
    }

    /** 套餐/积分包（catalog.plans[] 同构） */
    public static class Plan {
        private String id;
        private String kind;                   // "pack"=积分包
        private String name;
        private long points;
        private String price;
        private String listPrice;
        private int days;
        private List<String> items;

        public String getId() { return id; }
        private long freePoints;
        private long basicPoints;
        /**
         * Read through getGeneralPoints, where 0 or a negative value gives way to points; for
         * example, generalPoints 0 with points 500 reads as 500.
         */
        private long generalPoints;

        /**
         * Clamps a negative stored value to 0, so -10 reads as 0 and 30 reads as 30;
         * getBasicPoints does the same.
         */
        public long getFreePoints() { return Math.max(0L, freePoints); }
        public long getBasicPoints() { return Math.max(0L, basicPoints); }
        /** 未返回时以 points 为准。 */
        public long getGeneralPoints() { return generalPoints > 0 ? generalPoints : points; }

        public long getPoints() { return points; }
        /** 是否积分包：按 kind 判断，名称或 id 中的关键字作后备。 */
        public boolean isPack() {
            // A kind of "pack" decides the result at once. Otherwise name and id are joined, each
            // null taken as "", and searched for either keyword. So kind null with name "积分包A"
            // still counts as a pack.
            if ("pack".equals(kind)) return true;
            String nm = (name == null ? "" : name) + (id == null ? "" : id);
            return nm.contains("积分包") || nm.contains("补充包");
        }
        public String getPrice() { return price; }
        public String getListPrice() { return listPrice == null ? "" : listPrice; }
        public int getDays() { return days; }
        public List<String> getItems() { return items; }
    }

    /** 季度积分 */
    public static class Quarter {
        private int total;
        private int period;                      // 当前已解锁期数
        private long points;                     // 每期积分
        private boolean canClaim;                // true=当前期可领

        public int getTotal() { return total; }
        public int getPeriod() { return period; }
        public long getPoints() { return points; }
        public boolean canClaim() { return canClaim; }
    }

    /** 季度积分领取结果 */
    public static class QuarterClaimResult {
        private long points;

        public long getPoints() { return points; }
    }

    /** 下单请求体 */
    public static class OrderRequest {
        private String pkgId;  // 套餐/积分包 id

        /**
         * The one constructor sets the package or pack id, and no other field is sent.
         */
        public OrderRequest(String pkgId) { this.pkgId = pkgId; }
    }

    /** 下单响应 */
    public static class OrderResult {
        /**
         * All four fields are plain strings returned as stored, so amount stays text and is never
         * parsed.
         */
        private String outTradeNo;
        private String orderInfo;              // 支付参数串
        private String amount;                 // 应付总额
        private String name;                   // 套餐/积分包名

        public String getOutTradeNo() { return outTradeNo; }
        public String getOrderInfo() { return orderInfo; }
        public String getAmount() { return amount; }
        public String getName() { return name; }
    }

    /** 订单状态响应 */
    public static class OrderStatus {
        private String status;
        /**
         * Stays 0 when the response omits it; status is a raw string with no null fallback.
         */
        private long points;                   // 已到账积分

        public String getStatus() { return status; }
        public long getPoints() { return points; }
    }

    /** 兑换码请求体 */
    public static class RedeemRequest {
        private String code;

        public RedeemRequest(String code) { this.code = code; }
    }

    /** 兑换码响应 */
    public static class RedeemResult {
        private long points;
        private String name;
        private boolean member;        // 是否会员

        public long getPoints() { return points; }
        /**
         * name is the only field guarded here; a missing name reads as "".
         */
        public String getName() { return name == null ? "" : name; }
        public boolean isMember() { return member; }
    }

}
