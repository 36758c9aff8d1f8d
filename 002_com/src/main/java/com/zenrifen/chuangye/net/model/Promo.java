/*
 * Defines the data shapes for a promotion feature: two request bodies, one for asking for a draft
 * and one for submitting a post, and result shapes for an image, a draft, a listed item and a home
 * listing of items with a note. Every string getter on the result types returns a non-null value,
 * so callers can use the text without null checks.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

public class Promo {
    public static class ImageResult {
        private String name;

        public String getName() {
            // Null becomes an empty string, so the name is never null.
            return name == null ? "" : name;
        }
    }

    public static class WriteRequest {
        private final String brief;
        private final String channel;
        private final String gameName;

        /**
         * Each null argument becomes an empty string. A body built from nulls still carries all
         * three fields as empty text.
         */
        public WriteRequest(String channel, String gameName, String brief) {
            this.channel = channel == null ? "" : channel;
            this.gameName = gameName == null ? "" : gameName;
            this.brief = brief == null ? "" : brief;
        }
    }

    public static class Draft {
        private String body;
        private int cost;
        private String text;
        private String title;

        public String getBody() {
            return body == null ? "" : body;
        }

        public int getCost() {
            return cost;
        }

        public String getText() {
            return text == null ? "" : text;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }
    }

    public static class SubmitRequest {
        private final String body;
        private final String channel;
        private final String images;
        private final String link;
        private final String title;

        /**
         * Only link and images are normalised. Channel, title and body are stored as given and may
         * stay null, so callers must supply them.
         */
        public SubmitRequest(String channel,
                             String title,
                             String body,
                             String link,
                             String images) {
            this.channel = channel;
            this.title = title;
            this.body = body;
            this.link = link == null ? "" : link;
            this.images = images == null ? "" : images;
        }
    }

    public static class Item {
        private String body;
        private String channel;
        private String color;
        private String image;
        private String label;
        private int points;
        private String reviewNote;
        private String status;
        private String title;

        public String getBody() {
            return body == null ? "" : body;
        }

        public String getChannel() {
            return channel == null ? "" : channel;
        }

        public String getColor() {
            // Both null and empty fall back to the fixed default "#FF3D7EFF". An empty colour
            // string therefore never reaches the caller.
            return color == null || color.isEmpty() ? "#FF3D7EFF" : color;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getLabel() {
            return label == null ? "" : label;
        }

        public int getPoints() {
            return points;
        }

        public String getReviewNote() {
            return reviewNote == null ? "" : reviewNote;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }
    }

    public static class Home {
        private List<Item> items;
        private String note;

        public List<Item> getItems() {
            // With no list present, this returns Collections.emptyList(), which is immutable.
            // Calling add on it throws UnsupportedOperationException.
            return items == null ? Collections.emptyList() : items;
        }

        public String getNote() {
            return note == null ? "" : note;
        }
    }
}
