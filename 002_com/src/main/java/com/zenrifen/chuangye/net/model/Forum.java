/*
 * Holds request and response payloads for the forum, team and writing features. The response types
 * have no setters apart from four on Post, and their getters turn nulls into "", empty lists or
 * display defaults such as "玩家", so views can bind values directly. Feed wraps banners and posts,
 * and Detail pairs a post with its comments. Action reports like and result flags. WriteRequest
 * and IdBody are request bodies whose constructors fill in omitted arguments. Team and Member
 * describe an invite tree, and Member also formats a contact summary.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

/** 论坛接口的数据载荷。包含列表/详情/点赞等请求与响应体。 */
public class Forum {

    public static class Feed {
        private List<Banner> banners;
        private List<Post> items;
        /**
         * Reports whether more items are available. Its false default is the same value whether
         * the flag was absent or explicitly false.
         */
        private boolean more;

        public List<Banner> getBanners() { return banners == null ? Collections.emptyList() : banners; }
        public List<Post> getItems() { return items == null ? Collections.emptyList() : items; }
        public boolean isMore() { return more; }
    }

    /**
     * A missing kind reads as "article", and a missing tone reads as "blue". Other strings default
     * to "".
     */
    public static class Banner {
        private long id;
        private String kind;
        private String tone;
        private String title;
        private String subtitle;
        private String image;
        private String body;

        public long getId() { return id; }
        public String getKind() { return kind == null ? "article" : kind; }
        public String getTone() { return tone == null ? "blue" : tone; }
        public String getTitle() { return title == null ? "" : title; }
        public String getSubtitle() { return subtitle == null ? "" : subtitle; }
        public String getImage() { return image == null ? "" : image; }
        public String getBody() { return body == null ? "" : body; }
    }

    public static class Post {
        private long id;
        private long userId;
        private String author;
        private String avatar;
        private String tab;
        private String title;
        private String body;
        private List<String> images;
        private String video;
        private String linkTitle;
        private String linkUrl;
        private String status;
        private String reviewNote;
        private String quote;
        /**
         * getGame returns this field with no fallback, so it can be null and callers must check
         * for that.
         */
        private Game.Item game;
        private int likes;
        private int comments;
        private boolean liked;
        private boolean following;
        /**
         * createdAt is a raw long with no unit conversion here. Comment.createdAt is handled the
         * same way.
         */
        private long createdAt;

        public long getId() { return id; }
        public long getUserId() { return userId; }
        public String getAuthor() { return author == null || author.isEmpty() ? "玩家" : author; }
        public String getAvatar() { return avatar == null ? "" : avatar; }
        public String getTab() { return tab == null ? "" : tab; }
        public String getTitle() { return title == null ? "" : title; }
        public String getBody() { return body == null ? "" : body; }
        public List<String> getImages() { return images == null ? Collections.emptyList() : images; }
        public String getVideo() { return video == null ? "" : video; }
        public String getLinkTitle() { return linkTitle == null ? "" : linkTitle; }
        public String getLinkUrl() { return linkUrl == null ? "" : linkUrl; }
        public String getStatus() { return status == null ? "" : status; }
        public String getReviewNote() { return reviewNote == null ? "" : reviewNote; }
        public String getQuote() { return quote == null ? "" : quote; }
        public Game.Item getGame() { return game; }
        public int getLikes() { return likes; }
        public int getComments() { return comments; }
        public boolean isLiked() { return liked; }
        public boolean isFollowing() { return following; }
        public long getCreatedAt() { return createdAt; }

        /**
         * These are the only mutators on any forum response type. They let callers change like,
         * comment and follow state on an existing Post without replacing it.
         */
        public void setLiked(boolean liked) { this.liked = liked; }
        public void setLikes(int likes) { this.likes = likes; }
        public void setComments(int comments) { this.comments = comments; }
        public void setFollowing(boolean following) { this.following = following; }
    }

    public static class Comment {
        private long id;
        private long userId;
        private String author;
        private String avatar;
        private long parentId;
        private String replyName;
        private String body;
        private long createdAt;

        public long getId() { return id; }
        public long getUserId() { return userId; }
        public String getAuthor() { return author == null || author.isEmpty() ? "玩家" : author; }
        public String getAvatar() { return avatar == null ? "" : avatar; }
        /**
         * Returned as stored, with no default. IdBody fills parentId with 0 when it is not given.
         */
        public long getParentId() { return parentId; }
        public String getReplyName() { return replyName == null ? "" : replyName; }
        public String getBody() { return body == null ? "" : body; }
        public long getCreatedAt() { return createdAt; }
    }

    public static class Detail {
        private Post post;
        private List<Comment> comments;

        public Post getPost() { return post; }
        public List<Comment> getComments() {
            return comments == null ? Collections.emptyList() : comments;
        }
    }

    /**
     * The flags are boxed Booleans, so an absent value can be told apart from false. A missing
     * liked reads as false, but a missing ok reads as true. A response without an ok field
     * therefore counts as success.
     */
    public static class Action {
        private Boolean liked;
        private int likes;
        private Boolean ok;

        public boolean isLiked() { return Boolean.TRUE.equals(liked); }
        public int getLikes() { return likes; }
        public boolean isOk() { return ok == null || Boolean.TRUE.equals(ok); }
    }

    public static class WriteRequest {
        private final String kind;
        private final String topic;
        private final String gameName;
        private final String brief;
        private final String need;
        private final String scene;

        /**
         * Delegates with "" for both need and scene.
         */
        public WriteRequest(String kind, String topic, String gameName, String brief) {
            this(kind, topic, gameName, brief, "", "");
        }

        public WriteRequest(String kind, String topic, String gameName, String brief, String need, String scene) {
            // kind is the only field stored without a null check, so it can remain null. The other
            // five strings become "" when null.
            this.kind = kind;
            this.topic = topic == null ? "" : topic;
            this.gameName = gameName == null ? "" : gameName;
            this.brief = brief == null ? "" : brief;
            this.need = need == null ? "" : need;
            this.scene = scene == null ? "" : scene;
        }
    }

    public static class IdBody {
        private final long id;
        private final String body;
        private final long parentId;

        /**
         * This constructor leaves body null and parentId 0. The two-argument form also passes
         * parentId 0 but keeps whatever body it receives.
         */
        public IdBody(long id) {
            this.id = id;
            this.body = null;
            this.parentId = 0;
        }

        public IdBody(long id, String body) {
            this(id, body, 0);
        }

        public IdBody(long id, String body, long parentId) {
            this.id = id;
            this.body = body;
            this.parentId = parentId;
        }
    }

    public static class Team {
        private String commission;
        private String cash;
        private long points;
        private long fish;
        private long level1;
        private long level2;
        private long valid1;
        private long valid2;
        private long activeToday;
        private long todayInvite;
        private long yesterdayInvite;
        private String hidden;
        private Member parent;
        private String parentName;
        private List<Member> members;
        private long reward;
        private long betaLeft;

        /**
         * An empty money string is treated the same as null and reads as "0.00". An empty hidden
         * value reads as "0".
         */
        public String getCommission() { return commission == null || commission.isEmpty() ? "0.00" : commission; }
        public String getCash() { return cash == null || cash.isEmpty() ? "0.00" : cash; }
        public long getPoints() { return points; }
        /**
         * Negative fish counts are clamped to 0. The level, valid and invite counters are returned
         * without clamping.
         */
        public long getFish() { return Math.max(fish, 0); }
        public long getLevel1() { return level1; }
        public long getLevel2() { return level2; }
        public long getValid1() { return valid1; }
        public long getValid2() { return valid2; }
        public long getActiveToday() { return activeToday; }
        public long getTodayInvite() { return todayInvite; }
        public long getYesterdayInvite() { return yesterdayInvite; }
        public String getHidden() { return hidden == null || hidden.isEmpty() ? "0" : hidden; }
        public Member getParent() { return parent; }
        public String getParentName() { return parentName == null ? "" : parentName; }
        public List<Member> getMembers() { return members == null ? Collections.emptyList() : members; }
        /**
         * Non-positive rewards fall back to 500. For example, 0 reads as 500.
         */
        public long getReward() { return reward <= 0 ? 500 : reward; }
        public long getBetaLeft() { return betaLeft; }
    }

    public static class Member {
        private long userId;
        private String name;
        private String avatar;
        private long fans;
        private long heat;
        private String wechat;
        private String email;
        private String qq;
        private String xhs;
        private long points;
        private int level;
        private String joined;
        private boolean valid;

        /**
         * Skips null or empty values. The separator is added only when the builder already holds
         * text, so it never appears before the first item or after the last.
         */
        private static void appendContact(StringBuilder builder, String label, String value) {
            if (value == null || value.isEmpty()) return;
            if (builder.length() > 0) builder.append("  ·  ");
            builder.append(label).append(' ').append(value);
        }

        /**
         * Contacts are joined in the fixed order WeChat, Xiaohongshu, QQ, email. For example,
         * wechat "abc" and qq "123" with the others empty give "微信 abc  ·  QQ 123". When all four
         * are empty, the method returns "未填写".
         */
        public String contacts() {
            StringBuilder builder = new StringBuilder();
            appendContact(builder, "微信", getWechat());
            appendContact(builder, "小红书", getXhs());
            appendContact(builder, "QQ", getQq());
            appendContact(builder, "邮箱", getEmail());
            return builder.length() == 0 ? "未填写" : builder.toString();
        }

        public long getUserId() { return userId; }
        /**
         * An empty or null name shows "玩家", matching how Post and Comment name their authors.
         */
        public String getName() { return name == null || name.isEmpty() ? "玩家" : name; }
        public String getAvatar() { return avatar == null ? "" : avatar; }
        public long getFans() { return fans; }
        public long getHeat() { return heat; }
        public String getWechat() { return wechat == null ? "" : wechat; }
        public String getEmail() { return email == null ? "" : email; }
        public String getQq() { return qq == null ? "" : qq; }
        public String getXhs() { return xhs == null ? "" : xhs; }
        public long getPoints() { return points; }
        public int getLevel() { return level; }
        public String getJoined() { return joined == null ? "" : joined; }
        public boolean isValid() { return valid; }
    }
}
