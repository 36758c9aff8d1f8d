/*
 * Plain data holders for demand publishing, delivery and listing. The three request classes
 * normalise their inputs in their constructors: missing strings become empty and a missing reward
 * kind becomes "points". The result classes have no setters, so their getters are where nulls,
 * blanks and zero values are replaced. Item derives its gift status and its money and reward
 * strings from its raw fields.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Demand {
    /**
     * Nothing in this class assigns name, so getName returns whatever value the field already
     * holds, or "" when that value is null.
     */
    public static class ImageResult {
        private String name;

        public String getName() {
            return name == null ? "" : name;
        }
    }

    /**
     * Every field is final and set once in the full constructor. rewardKind and images are the
     * only nullable inputs that get replaced.
     */
    public static class PublishRequest {
        private final String title;
        private final String body;
        private final String requirement;
        private final String kind;
        private final long bounty;
        private final String rewardKind;
        private final String images;
        private final boolean wantApp;
        private final long priceFen;

        /**
         * Delegates with priceFen 0, so requests built through this overload never carry a price.
         */
        public PublishRequest(
                String title,
                String body,
                String requirement,
                String kind,
                long bounty,
                String rewardKind,
                String images,
                boolean wantApp
        ) {
            this(title, body, requirement, kind, bounty, rewardKind, images, wantApp, 0);
        }

        public PublishRequest(
                String title,
                String body,
                String requirement,
                String kind,
                long bounty,
                String rewardKind,
                String images,
                boolean wantApp,
                long priceFen
        ) {
            this.title = title;
            this.body = body;
            this.requirement = requirement;
            this.kind = kind;
            this.bounty = bounty;
            // A null reward kind becomes "points", which matches the fallback in
            // Item.getRewardKind.
            this.rewardKind = rewardKind == null ? "points" : rewardKind;
            this.images = images == null ? "" : images;
            this.wantApp = wantApp;
            this.priceFen = priceFen;
        }
    }

    public static class IdRequest {
        private final long id;

        public IdRequest(long id) {
            this.id = id;
        }
    }

    /**
     * All three strings are replaced by "" when null, so none of the four fields is null after
     * construction, whatever the caller passes.
     */
    public static class DeliverRequest {
        private final long id;
        private final String body;
        private final String projectId;
        private final String appId;

        public DeliverRequest(long id, String body, String projectId, String appId) {
            this.id = id;
            this.body = body == null ? "" : body;
            this.projectId = projectId == null ? "" : projectId;
            this.appId = appId == null ? "" : appId;
        }
    }

    public static class ListResult {
        private List<Item> items;
        private long minBounty;
        private String scope;

        public List<Item> getItems() {
            return items;
        }

        /**
         * Any value that is zero or negative falls back to 20. For example, a stored 0 reads as
         * 20, while a stored 50 is returned unchanged.
         */
        public long getMinBounty() {
            return minBounty <= 0 ? 20 : minBounty;
        }
    }

    /**
     * Each getter replaces a null string with "" or a display default, and replaces a null image
     * list with an empty list. Callers can therefore render these values without null checks.
     */
    public static class Item {
        private long id;
        private long publisherId;
        private long takerId;
        private String title;
        private String body;
        private String requirement;
        private String kind;
        private String kindLabel;
        private String rewardKind;
        private String status;
        private String statusLabel;
        private long bounty;
        private String publisher;
        private String taker;
        private String role;
        private String delivery;
        private String projectId;
        private String appId;
        private String appType;
        private String appName;
        private boolean wantApp;
        private List<String> images;
        private long priceFen;
        private String createdAt;

        public long getId() { return id; }
        public long getPublisherId() { return publisherId; }
        public long getTakerId() { return takerId; }
        public String getTitle() { return title == null ? "" : title; }
        public String getBody() { return body == null ? "" : body; }
        public String getRequirement() { return requirement == null ? "" : requirement; }
        public String getKind() { return kind == null ? "" : kind; }
        /**
         * A gift always shows the fixed gift label, even when kindLabel holds some other text.
         */
        public String getKindLabel() { return isGift() ? "转让积分礼品卡" : kindLabel == null ? "" : kindLabel; }
        /**
         * Any value other than exactly "cash", including null, is reported as "points".
         */
        public String getRewardKind() { return "cash".equals(rewardKind) ? "cash" : "points"; }
        public String getStatus() { return status == null ? "" : status; }
        public String getStatusLabel() { return statusLabel == null ? "" : statusLabel; }
        public long getBounty() { return bounty; }
        public String getPublisher() { return publisher == null || publisher.isEmpty() ? "玩家" : publisher; }
        public String getTaker() { return taker == null ? "" : taker; }
        public String getRole() { return role == null ? "" : role; }
        public String getDelivery() { return delivery == null ? "" : delivery; }
        public String getProjectId() { return projectId == null ? "" : projectId; }
        public String getAppId() { return appId == null ? "" : appId; }
        public String getAppType() { return appType == null ? "" : appType; }
        public String getAppName() { return appName == null || appName.isEmpty() ? "应用" : appName; }
        public boolean isWantApp() { return wantApp; }
        public List<String> getImages() { return images == null ? Collections.emptyList() : images; }
        public long getPriceFen() { return priceFen; }
        public String getCreatedAt() { return createdAt == null ? "" : createdAt; }
        /**
         * Reads the raw kindLabel field rather than calling getKindLabel, because getKindLabel
         * calls isGift and the two calls would recurse without end. Any one of the three matches
         * is enough to mark the item as a gift.
         */
        public boolean isGift() { return "transfer".equals(getKind()) || "转让积分礼品卡".equals(getTitle()) || "转让积分礼品卡".equals(kindLabel); }
        /**
         * Prices are stored in fen, which is hundredths of a yuan. For example, priceFen 1234
         * gives "¥12.34". Zero or negative prices give "".
         */
        public String moneyText() {
            if (priceFen <= 0) return "";
            return String.format(Locale.CHINA, "¥%.2f", priceFen / 100.0);
        }
        /**
         * For a gift, the result is bounty points plus an optional price. For example, bounty 500
         * and priceFen 990 give "500 积分 · ¥9.90". Otherwise, a cash reward treats bounty as fen
         * (1500 gives "¥15.00"), and a points reward prints the bounty as a plain count.
         */
        public String rewardText() {
            if (isGift()) {
                String money = priceFen > 0 ? String.format(Locale.CHINA, " · ¥%.2f", priceFen / 100.0) : "";
                return bounty + " 积分" + money;
            }
            return "cash".equals(getRewardKind()) ? String.format(Locale.CHINA, "¥%.2f", bounty / 100.0) : bounty + " 积分";
        }
    }

    /**
     * Only bounty has a getter. The shown code never reads id or ok.
     */
    public static class Action {
        private long id;
        private boolean ok;
        private long bounty;

        public long getBounty() { return bounty; }
    }
}
