/*
 * Describes one tutorial entry with title, body, category, duration label and links, plus a
 * wrapper for a list of them. Getters replace null strings with empty text; the list wrapper
 * passes its list through as is.
 */
package com.zenrifen.chuangye.net.model;

import java.util.List;

public class Tutorial {
    private String body;
    private String category;
    private String coverUrl;
    private String duration;
    private long id;
    private String title;
    private String url;

    /**
     * Builds an entry with category "video", and an empty or null title becomes "官方视频". Duration
     * depends only on url: null or empty gives "官方", anything else gives "官方视频". A null url or
     * body becomes "". The id stays 0 and coverUrl stays null, which its getter turns into "".
     */
    public static Tutorial official(String title, String body, String url) {
        Tutorial item = new Tutorial();
        item.category = "video";
        item.title = title == null || title.isEmpty() ? "官方视频" : title;
        item.duration = url == null || url.isEmpty() ? "官方" : "官方视频";
        item.url = url == null ? "" : url;
        item.body = body == null ? "" : body;
        return item;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    public String getCoverUrl() {
        return coverUrl == null ? "" : coverUrl;
    }

    public String getDuration() {
        return duration == null ? "" : duration;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public static class ListResult {
        private List<Tutorial> items;

        public List<Tutorial> getItems() {
            // Unlike the other getters, this one has no fallback and can return null.
            return items;
        }
    }
}
