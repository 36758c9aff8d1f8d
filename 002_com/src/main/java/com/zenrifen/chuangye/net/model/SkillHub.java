/*
 * Defines the data shapes for a skill catalogue: request bodies for publishing a skill or naming
 * one or many ids, and result shapes for folders, skill items and a page of items with categories.
 * Result getters replace null strings with empty text and null lists with new empty lists. Two
 * defaults are chosen instead: version falls back to "1.0.0", and the boolean and count fields
 * keep the language defaults of false and 0.
 */
package com.zenrifen.chuangye.net.model;

import java.util.ArrayList;
import java.util.List;

public class SkillHub {
    /**
     * Every field is public with no defaults, so any field left unset stays null.
     */
    public static class PublishBody {
        public String body;
        public String category;
        public String name;
        public String org;
        public String slug;
        public String summary;
        public String tags;
        public String version;
    }

    public static class IdsBody {
        /**
         * The list is stored as passed, without a copy or a null check.
         */
        public List<Long> ids;

        public IdsBody(List<Long> ids) {
            this.ids = ids;
        }
    }

    /**
     * The id is a primitive long, so it can never be absent; an unset id is simply 0.
     */
    public static class IdBody {
        public long id;

        public IdBody(long id) {
            this.id = id;
        }
    }

    public static class Folder {
        private String body;
        private String category;
        private String label;
        private String name;
        private String slug;
        private String summary;
        private String tags;

        public String getBody() {
            return body == null ? "" : body;
        }

        public String getCategory() {
            return category == null ? "" : category;
        }

        public String getLabel() {
            return label == null ? "" : label;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getSlug() {
            return slug == null ? "" : slug;
        }

        public String getSummary() {
            return summary == null ? "" : summary;
        }

        public String getTags() {
            return tags == null ? "" : tags;
        }
    }

    public static class Folders {
        private List<Folder> folders;

        public List<Folder> getFolders() {
            // A null list yields a fresh ArrayList on each call. Items added to it are not kept,
            // and two calls return different objects.
            return folders == null ? new ArrayList<>() : folders;
        }
    }

    public static class Item {
        private String author;
        private String body;
        private String category;
        private boolean faved;
        private int favs;
        private long id;
        private boolean installed;
        private int installs;
        private boolean mine;
        private String name;
        private boolean official;
        private String org;
        private String slug;
        private String summary;
        private String tags;
        private String version;

        public String getAuthor() {
            return author == null ? "" : author;
        }

        public String getBody() {
            return body == null ? "" : body;
        }

        public String getCategory() {
            return category == null ? "" : category;
        }

        public int getFavs() {
            return favs;
        }

        public long getId() {
            return id;
        }

        public int getInstalls() {
            return installs;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getOrg() {
            return org == null ? "" : org;
        }

        public String getSlug() {
            return slug == null ? "" : slug;
        }

        public String getSummary() {
            return summary == null ? "" : summary;
        }

        public String getTags() {
            return tags == null ? "" : tags;
        }

        public String getVersion() {
            // Null or empty both return "1.0.0", so the display never shows a blank version. A
            // real value of "" cannot be told apart from "1.0.0".
            return version == null || version.isEmpty() ? "1.0.0" : version;
        }

        public boolean isFaved() {
            return faved;
        }

        public boolean isInstalled() {
            return installed;
        }

        public boolean isMine() {
            return mine;
        }

        public boolean isOfficial() {
            return official;
        }
    }

    public static class Page {
        private List<String> categories;
        private List<Item> items;

        public List<String> getCategories() {
            // As with the folder list, a missing value gives a new mutable empty list on every
            // call.
            return categories == null ? new ArrayList<>() : categories;
        }

        public List<Item> getItems() {
            // A missing item list gives a new empty list on every call, so callers can iterate
            // without a null check.
            return items == null ? new ArrayList<>() : items;
        }
    }
}
