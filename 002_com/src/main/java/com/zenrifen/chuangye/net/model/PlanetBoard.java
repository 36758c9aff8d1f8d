/*
 * Holds a planet board payload: a board id, name and title, two boolean flags, one current planet
 * item, three lists of planet items, posts and topic strings. Nested types cover list entries,
 * posts, an outgoing create request and a create result. String getters turn null into "", but the
 * planet, list and topic getters return fields as stored, so callers must null-check getPlanet,
 * getJoined, getMine, getList, getPosts and getTopics. No setters exist, so values reach the
 * private fields only by direct field writes.
 */
package com.zenrifen.chuangye.net.model;

import java.util.List;

/** 行星板块数据 */
public class PlanetBoard {
    private long id;
    private String name;
    private String title;
    private boolean loggedIn;
    private boolean usingDiscover;
    private Item planet;
    private List<Item> joined;
    private List<Item> mine;
    private List<Item> list;
    private List<Post> posts;
    private List<String> topics;

    public long getId() { return id; }
    public String getName() { return name != null ? name : ""; }
    public String getTitle() { return title != null ? title : ""; }
    public boolean isLoggedIn() { return loggedIn; }
    public boolean isUsingDiscover() { return usingDiscover; }
    public Item getPlanet() { return planet; }
    public List<Item> getJoined() { return joined; }
    public List<Item> getMine() { return mine; }
    public List<Item> getList() { return list; }
    public List<Post> getPosts() { return posts; }
    public List<String> getTopics() { return topics; }

    /**
     * The same entry type fills the planet field and all three lists. Every string getter maps
     * null to "", and members is returned as stored, with no clamping of negatives.
     */
    public static class Item {
        private long id;
        private String title;
        private String intro;
        private String topic;
        private String ownerNick;
        private int members;
        private boolean hasCover;
        private String coverFrom;
        private String coverTo;
        private String coverUrl;

        public long getId() { return id; }
        public String getTitle() { return title != null ? title : ""; }
        public String getIntro() { return intro != null ? intro : ""; }
        public String getTopic() { return topic != null ? topic : ""; }
        public String getOwnerNick() { return ownerNick != null ? ownerNick : ""; }
        public int getMembers() { return members; }
        public boolean isHasCover() { return hasCover; }
        public String getCoverFrom() { return coverFrom != null ? coverFrom : ""; }
        public String getCoverTo() { return coverTo != null ? coverTo : ""; }
        public String getCoverUrl() { return coverUrl != null ? coverUrl : ""; }
    }

    public static class Post {
        private String author;
        private String content;
        /**
         * createdAt is handed back as a raw long with no unit conversion, and it is 0 when never
         * set.
         */
        private long createdAt;

        public String getAuthor() { return author != null ? author : ""; }
        public String getContent() { return content != null ? content : ""; }
        public long getCreatedAt() { return createdAt; }
    }

    /**
     * Outgoing payload whose final fields are stored exactly as passed, null included. It has no
     * getters, so nothing here reads the values back.
     */
    public static class CreateRequest {
        private final String title;
        private final String intro;
        private final String topic;

        public CreateRequest(String title, String intro, String topic) {
            this.title = title;
            this.intro = intro;
            this.topic = topic;
        }
    }

    /**
     * getId is 0 when no id was written, and getTitle maps a null title to "".
     */
    public static class Created {
        private long id;
        private String title;

        public long getId() { return id; }
        public String getTitle() { return title != null ? title : ""; }
    }
}
