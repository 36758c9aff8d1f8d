/*
 * Request and response models for the game platform, each a static nested class holding only
 * private fields. Request types take their values in constructors and have no getters; many
 * replace null strings with empty strings or fixed defaults. Response types have no setters, and
 * their getters turn null strings, null lists and some non-positive numbers into defaults, so
 * callers rarely need null checks. Item also derives views from its fields: category and tag
 * matching, a cleaned display name, a joined tag line, an art check and a promotion check against
 * the current clock. No state is shared between the classes.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

/** 游戏平台相关的请求与响应模型。 */
public class Game {

    /** 广告收益看板。 */
    public static class AdBoard {
        private long totalViews;
        private long todayViews;
        private long totalFen;
        private long todayFen;
        private int shareFen;
        private double ecpm;
        private List<AdGame> games;
        private long cashFen;
        private int cashoutLeft;
        private int withdrawFee;

        public long getTotalViews() { return totalViews; }
        public long getTodayViews() { return todayViews; }
        public long getTotalFen() { return totalFen; }
        public long getTodayFen() { return todayFen; }
        public int getShareFen() { return shareFen; }
        public double getEcpm() { return ecpm; }
        /**
         * Unlike RedpackClaims.getItems and Shots.getUrls, this returns the field as is, so it can
         * be null when the list is absent.
         */
        public List<AdGame> getGames() { return games; }
        public long getCashFen() { return cashFen; }
        public int getCashoutLeft() { return cashoutLeft; }
        /**
         * A zero or negative stored fee falls back to 20, so 0 gives 20 while 15 stays 15.
         */
        public int getWithdrawFee() {
            return withdrawFee > 0 ? withdrawFee : 20;
        }
    }

    /**
     * Per-game row of the ad board; string getters fall back to empty strings and numeric getters
     * return the stored values unchanged.
     */
    public static class AdGame {
        private String appId;
        private String projectId;
        private String name;
        private long views;
        private long fen;
        private double ecpm;
        private long impressions;
        private long clicks;
        private double ctr;

        public String getAppId() { return appId != null ? appId : ""; }
        public String getProjectId() { return projectId != null ? projectId : ""; }
        public String getName() { return name != null ? name : ""; }
        public long getViews() { return views; }
        public long getFen() { return fen; }
        public double getEcpm() { return ecpm; }
        public long getImpressions() { return impressions; }
        public long getClicks() { return clicks; }
        public double getCtr() { return ctr; }
    }

    /** 广告流量请求体。 */
    public static class AdTrafficRequest {
        /**
         * The fields are final and have no getters, so the request is fixed once constructed.
         */
        private final String projectId;
        private final String appId;
        private final String kind;

        /**
         * Each null argument becomes an empty string, so all three fields always hold a non-null
         * string.
         */
        public AdTrafficRequest(String projectId, String appId, String kind) {
            this.projectId = projectId != null ? projectId : "";
            this.appId = appId != null ? appId : "";
            this.kind = kind != null ? kind : "";
        }
    }

    /** 广告分红请求体。 */
    public static class AdSettleRequest {
        /**
         * These fields are not final, but with no setters they are only ever assigned in the
         * constructor.
         */
        private String projectId;
        private String appId;
        private String tradeId;

        public AdSettleRequest(String projectId, String appId, String tradeId) {
            this.projectId = projectId != null ? projectId : "";
            this.appId = appId != null ? appId : "";
            this.tradeId = tradeId != null ? tradeId : "";
        }
    }

    /** 红包投放请求体。 */
    public static class RedpackPlace {
        private final String projectId;
        private final String yuan;
        private final int dailyCap;

        /**
         * Arguments are stored as given, so null strings are kept; yuan is carried as text rather
         * than as a number.
         */
        public RedpackPlace(String projectId, String yuan, int dailyCap) {
            this.projectId = projectId;
            this.yuan = yuan;
            this.dailyCap = dailyCap;
        }
    }

    /** 用户红包余额。 */
    public static class RedpackHome {
        private long packets;
        private String yuan;
        private long today;
        private int each;
        private int rate;

        public long getPackets() { return packets; }
        /**
         * A missing yuan value reads as "0.00" here, while RedpackResult.getYuan falls back to an
         * empty string instead.
         */
        public String getYuan() { return yuan != null ? yuan : "0.00"; }
        public long getToday() { return today; }
        public int getEach() { return each; }
        /**
         * A zero or negative rate falls back to 100.
         */
        public int getRate() { return rate > 0 ? rate : 100; }
    }

    /** 红包兑换请求体。 */
    public static class RedpackExchange {
        private final long packets;

        /**
         * The count is not checked, so zero or negative values are stored unchanged.
         */
        public RedpackExchange(long packets) {
            this.packets = packets;
        }
    }

    public static class RedpackResult {
        private boolean ok;
        private long left;
        private long packets;
        private String yuan;
        private String spend;
        private String fee;

        public boolean isOk() { return ok; }
        public long getLeft() { return left; }
        public long getPackets() { return packets; }
        /**
         * Missing strings become empty strings, so callers can tell an absent amount by isEmpty.
         */
        public String getYuan() { return yuan != null ? yuan : ""; }
        public String getSpend() { return spend != null ? spend : ""; }
        public String getFee() { return fee != null ? fee : ""; }
    }

    public static class RedpackClaims {
        private long total;
        private long left;
        private List<RedpackClaim> items;

        public long getTotal() { return total; }
        public long getLeft() { return left; }
        /**
         * A missing list becomes the shared empty list from Collections.emptyList, which rejects
         * add and remove, so callers must not modify the result.
         */
        public List<RedpackClaim> getItems() {
            return items != null ? items : Collections.emptyList();
        }
    }

    public static class RedpackClaim {
        private String name;
        private long packets;
        private String at;

        /**
         * Both null and empty names fall back to "玩家".
         */
        public String getName() { return name != null && !name.isEmpty() ? name : "玩家"; }
        public long getPackets() { return packets; }
        public String getAt() { return at != null ? at : ""; }
    }

    public static class PromoteResult {
        private boolean ok;
        private String spend;
        private long promoteUntil;

        public boolean isOk() { return ok; }
        public String getSpend() { return spend != null ? spend : ""; }
        public long getPromoteUntil() { return promoteUntil; }
    }

    /** 推广请求体。 */
    public static class PromoteRequest {
        /**
         * Unlike TipRequest or AdSettleRequest, this request and CopyRequest keep null arguments
         * as null.
         */
        private final String projectId;
        private final String appId;

        public PromoteRequest(String projectId, String appId) {
            this.projectId = projectId;
            this.appId = appId;
        }
    }

    /** 复制请求体。 */
    public static class CopyRequest {
        private final String projectId;
        private final String appId;
        private final String field;

        public CopyRequest(String projectId, String appId, String field) {
            this.projectId = projectId;
            this.appId = appId;
            this.field = field;
        }
    }

    /**
     * Ad settings response; each slot getter returns an empty string when the value is missing,
     * and shareFen is returned without a default.
     */
    public static class AdConfig {
        private boolean enabled;
        private String appId;
        private String splashSlot;
        private String rewardSlot;
        private int shareFen;

        public boolean isEnabled() { return enabled; }
        public String getAppId() { return appId != null ? appId : ""; }
        public String getSplashSlot() { return splashSlot != null ? splashSlot : ""; }
        public String getRewardSlot() { return rewardSlot != null ? rewardSlot : ""; }
        public int getShareFen() { return shareFen; }
    }

    /** 打赏入参：projectId + appId + amount。 */
    public static class TipRequest {
        private String projectId;
        private String appId;
        private int amount;

        /**
         * Only the two ids are null-checked; amount is stored without any range check.
         */
        public TipRequest(String projectId, String appId, int amount) {
            this.projectId = projectId != null ? projectId : "";
            this.appId = appId != null ? appId : "";
            this.amount = amount;
        }
    }

    /** 作品资料。 */
    public static class Profile {
        private String adSlot;
        private String ageRating;
        private int coverCost;
        private String coverUrl;
        private String detail;
        private boolean hasCover;
        private boolean hasSplash;
        private String intro;
        private String licenseNo;
        private String makerKind;
        private String makerName;
        private String quote;
        private boolean rewardAdapt;
        private boolean splashAd;
        private String splashUrl;
        private String tags;
        private long updatedAt;

        public String getAdSlot() { return adSlot != null ? adSlot : ""; }
        /**
         * Both null and empty ratings read as "16+".
         */
        public String getAgeRating() {
            return ageRating == null || ageRating.isEmpty() ? "16+" : ageRating;
        }
        /**
         * A zero or negative cost falls back to 20.
         */
        public int getCoverCost() { return coverCost > 0 ? coverCost : 20; }
        public String getCoverUrl() { return coverUrl != null ? coverUrl : ""; }
        public String getDetail() { return detail != null ? detail : ""; }
        public String getIntro() { return intro != null ? intro : ""; }
        public String getLicenseNo() { return licenseNo != null ? licenseNo : ""; }
        /**
         * Only the exact value "company" is kept; null, any other value or other letter case all
         * read as "person". Calling equals on the literal avoids a NullPointerException when
         * makerKind is null.
         */
        public String getMakerKind() {
            return "company".equals(makerKind) ? "company" : "person";
        }
        public String getMakerName() { return makerName != null ? makerName : ""; }
        public String getQuote() { return quote != null ? quote : ""; }
        public String getSplashUrl() { return splashUrl != null ? splashUrl : ""; }
        public String getTags() { return tags != null ? tags : ""; }
        public long getUpdatedAt() { return updatedAt; }
        public boolean hasCover() { return hasCover; }
        public boolean hasSplash() { return hasSplash; }
        public boolean isRewardAdapt() { return rewardAdapt; }
        public boolean isSplashAd() { return splashAd; }
    }

    /** 作品资料保存请求体。 */
    public static class ProfileRequest {
        private String projectId;
        private String appId;
        private String name;
        private String detail;
        private String quote;
        private String tags;
        private String makerKind;
        private String makerName;
        private String ageRating;
        private String licenseNo;
        private boolean splashAd;
        private boolean rewardAdapt;

        /**
         * projectId is stored as given and may stay null, while the other strings are defaulted.
         * makerKind defaults to "person" and ageRating to "16+", matching Profile's getter
         * defaults, but only null is replaced: an empty ageRating or any other makerKind is stored
         * as passed.
         */
        public ProfileRequest(String projectId, String appId, String name, String detail, String quote,
                              String tags, String makerKind, String makerName, String ageRating,
                              String licenseNo, boolean splashAd, boolean rewardAdapt) {
            this.projectId = projectId;
            this.appId = appId != null ? appId : "";
            this.name = name != null ? name : "";
            this.detail = detail != null ? detail : "";
            this.quote = quote != null ? quote : "";
            this.tags = tags != null ? tags : "";
            this.makerKind = makerKind != null ? makerKind : "person";
            this.makerName = makerName != null ? makerName : "";
            this.ageRating = ageRating != null ? ageRating : "16+";
            this.licenseNo = licenseNo != null ? licenseNo : "";
            this.splashAd = splashAd;
            this.rewardAdapt = rewardAdapt;
        }
    }

    /**
     * getItems returns the field unchanged and can be null.
     */
    public static class ListResult {
        private List<Item> items;
        public List<Item> getItems() { return items; }
    }

    /** 平台应用条目。 */
    public static class Item {
        private String projectId;
        private String appId;
        private String name;
        private String desc;
        private String quote;
        private String authorCode;
        private long ownerUserId;
        private String makerKind;
        private String makerName;
        private String coverUrl;
        private String ageRating;
        private String category;
        private String categoryLabel;
        private boolean hasSplash;
        private boolean earnRedpack;
        private long revenueFen;
        private long promoteUntil;
        private String appType;
        private String tags;
        private String detail;
        private String licenseNo;
        private String platform;
        private String iconUrl;
        private String splashUrl;
        private boolean h5Play;
        private boolean hasCover;
        private boolean hasIcon;
        private String orientation;
        private boolean cloneAllowed;
        private int cloneCost;
        private String typeLabel;
        private double score;
        private long heat;
        private long playCount;
        private long publishedAt;
        private long updatedAt;
        /** 当前登录账号是否拥有这款作品。 */
        private boolean mine;
        public String getProjectId() { return projectId != null ? projectId : ""; }
        public String getAppId() { return appId != null ? appId : ""; }
        public String getName() { return name != null ? name : ""; }
        public String getDesc() { return desc != null ? desc : ""; }
        public String getQuote() { return quote != null ? quote : ""; }
        public String getAuthorCode() { return authorCode != null ? authorCode : ""; }
        public long getOwnerUserId() { return ownerUserId; }
        /**
         * Same rule as Profile.getMakerKind: anything other than exactly "company" reads as
         * "person".
         */
        public String getMakerKind() {
            return "company".equals(makerKind) ? "company" : "person";
        }
        public String getMakerName() { return makerName != null ? makerName : ""; }
        public String getCoverUrl() { return coverUrl != null ? coverUrl : ""; }
        public String getAgeRating() {
            return ageRating == null || ageRating.isEmpty() ? "16+" : ageRating;
        }
        public String getCategory() { return category != null ? category : ""; }
        public String getCategoryLabel() { return categoryLabel != null ? categoryLabel : ""; }
        /**
         * Negative revenue is clamped to 0; positive values pass through.
         */
        public long getRevenueFen() {
            return revenueFen < 0 ? 0 : revenueFen;
        }
        /**
         * Falls back to playCount only when heat is not positive, e.g. heat 0 with playCount 57
         * gives 57.
         */
        public long shownHeat() {
            return heat > 0 ? heat : playCount;
        }
        /**
         * promoteUntil is compared with System.currentTimeMillis, so it is read as epoch
         * milliseconds. The same object can switch from true to false as time passes, and a value
         * of 0 is never promoted.
         */
        public boolean isPromoted() {
            return promoteUntil > System.currentTimeMillis();
        }
        public long getPromoteUntil() { return promoteUntil; }
        public boolean showEarnTag() { return earnRedpack; }
        public String getAppType() { return appType != null ? appType : ""; }
        public String getTags() { return tags != null ? tags : ""; }
        /** 品类或任一标签命中即匹配；品类为空或 "all" 时不过滤。 */
        public boolean matchesCategory(String categoryKey, String tagKey) {
            if (categoryKey == null || categoryKey.isEmpty() || "all".equals(categoryKey)) {
                return true;
            }
            if (categoryKey.equals(getCategory())) return true;
            if (tags == null || tagKey == null || tagKey.isEmpty()) return false;
            for (String tag : tags.split(",")) {
                if (tagKey.equals(tag.trim())) return true;
            }
            return false;
        }
        /** 去掉名称里的"赚红包""红包版"字样；去完为空时返回原名。 */
        public String displayName() {
            String out = getName().replace(" · 赚红包", "")
                    .replace("赚红包", "")
                    .replace(" · 红包版", "")
                    .replace("红包版", "")
                    .trim();
            return out.isEmpty() ? getName() : out;
        }
        /** 标签用 " · " 连接；没有标签时退回品类名。 */
        public String tagLine() {
            if (tags != null && !tags.trim().isEmpty()) {
                StringBuilder line = new StringBuilder();
                for (String tag : tags.split(",")) {
                    String clean = tag.trim();
                    if (clean.isEmpty()) continue;
                    if (line.length() > 0) line.append(" · ");
                    line.append(clean);
                }
                if (line.length() > 0) return line.toString();
            }
            return getCategoryLabel();
        }
        public String getDetail() { return detail != null ? detail : ""; }
        public String getLicenseNo() { return licenseNo != null ? licenseNo : ""; }
        public String getPlatform() { return platform != null ? platform : ""; }
        public String getIconUrl() { return iconUrl != null ? iconUrl : ""; }
        public String getSplashUrl() { return splashUrl != null ? splashUrl : ""; }
        public boolean hasCover() { return hasCover; }
        public boolean hasIcon() { return hasIcon; }
        public boolean hasSplash() { return hasSplash; }
        /**
         * Each kind of art counts only when its flag is set and its URL is non-empty; a flag
         * without a URL does not count.
         */
        public boolean hasArt() {
            return (hasCover && coverUrl != null && !coverUrl.isEmpty())
                    || (hasIcon && iconUrl != null && !iconUrl.isEmpty());
        }
        public boolean isH5Play() { return h5Play; }
        /**
         * Only the exact value "landscape" is kept; null or any other value reads as "portrait".
         */
        public String getOrientation() {
            return "landscape".equals(orientation) ? "landscape" : "portrait";
        }
        public boolean isCloneAllowed() { return cloneAllowed; }
        /**
         * Returns 0 when cloning is not allowed; otherwise the cost is raised to at least 2000, so
         * 500 gives 2000 and 3500 stays 3500.
         */
        public int getCloneCost() {
            if (!cloneAllowed) return 0;
            return cloneCost < 2000 ? 2000 : cloneCost;
        }
        public String getTypeLabel() { return typeLabel != null ? typeLabel : ""; }
        public double getScore() { return score; }
        public long getPlayCount() { return playCount; }
        public long getPublishedAt() { return publishedAt; }
        /**
         * A zero or negative updatedAt falls back to publishedAt.
         */
        public long getUpdatedAt() { return updatedAt > 0 ? updatedAt : publishedAt; }
        public boolean isMine() { return mine; }
        public boolean isEarnRedpack() { return earnRedpack; }
    }

    /**
     * The flags use Boolean wrappers so a field missing from the response stays null rather than
     * false. Each boolean getter treats null as false, while echoedPlan uses the null state.
     */
    public static class ActionResult {
        private Boolean ok;
        private String message;
        private String text;
        private String url;
        private int cost;
        private String adSlot;
        private String review;
        private Boolean splashAd;
        private Boolean rewardAdapt;
        private Boolean redpackOwn;
        private Boolean hidden;
        private Boolean listed;
        private int packets;
        public boolean isOk() { return ok != null && ok; }
        public String getMessage() { return message != null ? message : ""; }
        public String getText() { return text != null ? text : ""; }
        public String getUrl() { return url != null ? url : ""; }
        public int getCost() { return cost; }
        public String getAdSlot() { return adSlot != null ? adSlot : ""; }
        public String getReview() { return review != null ? review : ""; }
        /** 响应里带回了 splashAd 或 rewardAdapt 任一字段时为 true。 */
        public boolean echoedPlan() { return splashAd != null || rewardAdapt != null; }
        public boolean isSplashAd() { return splashAd != null && splashAd; }
        public boolean isRewardAdapt() { return rewardAdapt != null && rewardAdapt; }
        public boolean isRedpackOwn() {
            return redpackOwn != null && redpackOwn;
        }
        public boolean isHidden() { return hidden != null && hidden; }
        public boolean isListed() { return listed != null && listed; }
        public int getPackets() { return packets; }
    }

    /** 发布/更新请求体；appId 为空时不发送。 */
    public static class PublishRequest {
        private String projectId;
        private String appId;
        private String category;
        private String intro;
        private Boolean adPlan;
        /**
         * The four-argument form delegates with adPlan left null.
         */
        public PublishRequest(String projectId, String appId, String category, String intro) {
            this(projectId, appId, category, intro, null);
        }
        public PublishRequest(String projectId, String appId, String category, String intro,
                              Boolean adPlan) {
            this.projectId = projectId;
            // Both null and empty appId are stored as null; intro becomes an empty string instead.
            this.appId = appId == null || appId.isEmpty() ? null : appId;
            this.category = category;
            this.intro = intro != null ? intro : "";
            this.adPlan = adPlan;
        }
    }

    public static class Shots {
        private List<String> urls;
        private String note;
        private String version;
        /**
         * A missing list returns the immutable Collections.emptyList, so callers must not add to
         * it.
         */
        public List<String> getUrls() {
            return urls != null ? urls : Collections.emptyList();
        }
        public String getNote() { return note != null ? note : ""; }
        public String getVersion() { return version != null ? version : ""; }
    }

    public static class ImageResult {
        private String url;
        private String name;
        public String getUrl() { return url != null ? url : ""; }
        public String getName() { return name != null ? name : ""; }
    }

    /**
     * Both getters return the fields unchanged, so items and summary can each be null.
     */
    public static class PostList {
        private List<Post> items;
        private Summary summary;
        public List<Post> getItems() { return items; }
        public Summary getSummary() { return summary; }
    }

    public static class Summary {
        private int count;
        private double score;
        private List<Integer> stars;
        public int getCount() { return count; }
        public double getScore() { return score; }
        /**
         * rating is 1-based: stars.get(0) holds the count for one star. With stars [5,0,2,9,30],
         * starCount(4) gives 9, while starCount(0), starCount(6) or a null list give 0. A null
         * element also gives 0 instead of failing on unboxing.
         */
        public int starCount(int rating) {
            if (stars == null || rating < 1 || rating > stars.size()) return 0;
            Integer value = stars.get(rating - 1);
            return value != null ? value : 0;
        }
    }

    public static class Post {
        private long id;
        private String kind;
        private int rating;
        private String title;
        private String body;
        private String author;
        private long createdAt;
        private boolean mine;
        private boolean hidden;
        private List<String> images;
        public long getId() { return id; }
        public String getKind() { return kind != null ? kind : ""; }
        public int getRating() { return rating; }
        public String getTitle() { return title != null ? title : ""; }
        public String getBody() { return body != null ? body : ""; }
        public String getAuthor() { return author != null ? author : ""; }
        public long getCreatedAt() { return createdAt; }
        public boolean isMine() { return mine; }
        public boolean isHidden() { return hidden; }
        /**
         * A null images field returns the immutable empty list.
         */
        public List<String> getImages() {
            return images != null ? images : Collections.emptyList();
        }
    }

    /** 发帖请求体。 */
    public static class PostRequest {
        private String projectId;
        private String appId;
        private String kind;
        private String title;
        private String body;
        private int rating;
        private List<String> images;
        /**
         * The six-argument form delegates with images left null.
         */
        public PostRequest(String projectId, String appId, String kind, String title, String body,
                           int rating) {
            this(projectId, appId, kind, title, body, rating, null);
        }
        /**
         * Strings are null-checked into empty strings. The images list reference is stored as
         * passed, and it stays null if none is given.
         */
        public PostRequest(String projectId, String appId, String kind, String title, String body,
                           int rating, List<String> images) {
            this.projectId = projectId != null ? projectId : "";
            this.appId = appId != null ? appId : "";
            this.kind = kind != null ? kind : "";
            this.title = title != null ? title : "";
            this.body = body != null ? body : "";
            this.rating = rating;
            this.images = images;
        }
    }

}
