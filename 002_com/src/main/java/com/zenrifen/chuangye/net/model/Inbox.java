/*
 * Models the mailbox, chat and bulletin panels: notices and their list wrapper, chat threads with
 * their messages, an unread summary, and a board that groups releases, bulletins and activities,
 * plus request bodies for sending a message or marking an item read. Most string getters replace
 * null with an empty string. The list getters of ListResult, ThreadList and Thread return the
 * stored list, which may be null, while Board's list getters return empty lists instead. Notice
 * can also be built locally through two factories, and Notice and Activity each carry an unread
 * flag that markRead clears on the object alone.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

/**
 * 系统邮箱、会话与公告面板的线上模型。
 */
public class Inbox {

    /** 我的 → 系统邮箱 面板中的一封站内信。 */
    public static class Notice {
        /** 通知类型，如 activity / board。 */
        private String kind;
        /**
         * getId is the one Notice string getter without an empty-string fallback, so a notice
         * built by pinnedBoard reports a null id.
         */
        private String id;
        private String actorCode;
        private String appId;
        private String appName;
        private String projectId;

        private String title;
        private String body;
        /** 活动动作或目标页面。 */
        private String letter;

        private long createdAt;
        private boolean unread;

        public String getKind() { return kind == null ? "" : kind; }
        public String getId() { return id; }
        public String getActorCode() { return actorCode == null ? "" : actorCode; }
        public String getAppId() { return appId == null ? "" : appId; }
        public String getAppName() { return appName == null ? "" : appName; }
        public String getProjectId() { return projectId == null ? "" : projectId; }
        public String getTitle() { return title == null ? "" : title; }
        public String getBody() { return body == null ? "" : body; }
        public String getLetter() { return letter == null ? "" : letter; }
        /** 目标页与活动动作共用同一字段。 */
        public String getTarget() { return getLetter(); }
        public long getCreatedAt() { return createdAt; }
        public boolean isUnread() { return unread; }

        /**
         * Clears the flag on this object only; no request is sent from here.
         */
        public void markRead() { unread = false; }

        /**
         * Builds the pinned board entry with kind "board" and a fixed title. An updatedAt of null
         * or "" falls back to the stock body text; otherwise updatedAt itself becomes the body.
         * The id, letter and createdAt fields are left unset, and unread is false.
         */
        public static Notice pinnedBoard(String updatedAt) {
            Notice n = new Notice();
            n.kind = "board";
            n.title = "系统通知";
            n.body = updatedAt == null || updatedAt.isEmpty() ? "查看版本更新和系统消息" : updatedAt;
            return n;
        }

        /**
         * Builds an activity entry and stores target in letter, so getLetter and getTarget both
         * return it; content becomes the body, and createdAt stays 0.
         */
        public static Notice activity(String id, String title, String content,
                                      String target, boolean unread) {
            Notice n = new Notice();
            n.kind = "activity";
            n.id = id;
            n.title = title;
            n.body = content;
            n.letter = target;
            n.unread = unread;
            return n;
        }
    }

    /**
     * getItems returns the list as stored, so an absent items array yields null rather than an
     * empty list.
     */
    public static class ListResult {
        private List<Notice> items;

        public List<Notice> getItems() { return items; }
    }

    public static class ThreadList {
        /**
         * Inside Inbox the name Thread means the nested class below, not java.lang.Thread, so code
         * here that needs the platform type must use its full name.
         */
        private List<Thread> items;

        public List<Thread> getItems() { return items; }
    }

    /** 单条会话消息。 */
    public static class ChatMsg {
        private String id;
        /** true 即当前用户发出。 */
        private boolean mine;
        private String senderId;
        private String body;
        private long createdAt;

        public String getId() { return id; }
        public boolean isMine() { return mine; }
        public String getSenderId() { return senderId; }
        public String getBody() { return body == null ? "" : body; }
        public long getCreatedAt() { return createdAt; }
    }

    /** 一组双向沟通。 */
    public static class Thread {
        private String appId;
        private String appName;
        private String threadId;

        private String peerCode;

        private String projectId;
        private long lastAt;
        /** 会话预览。 */
        private String lastBody;
        private List<ChatMsg> messages;
        private boolean unread;

        public String getAppId() { return appId == null ? "" : appId; }
        public String getAppName() { return appName == null ? "" : appName; }
        public String getThreadId() { return threadId == null ? "" : threadId; }
        public String getPeerCode() { return peerCode == null ? "" : peerCode; }
        public String getProjectId() { return projectId == null ? "" : projectId; }
        public long getLastAt() { return lastAt; }
        public String getLastBody() { return lastBody == null ? "" : lastBody; }
        public List<ChatMsg> getMessages() { return messages; }
        public boolean isUnread() { return unread; }
    }

    /** 发送会话消息：回复已有会话，或按项目与应用发起。 */
    public static class SendRequest {
        private String threadId;
        private String body;
        private String projectId;
        private String appId;

        /**
         * Replies to an existing thread; projectId and appId stay null.
         */
        public SendRequest(String threadId, String body) {
            this.threadId = threadId;
            this.body = body;
        }

        /**
         * Starts a conversation by project and app. threadId stays null, which is what separates
         * this form from the reply form.
         */
        public SendRequest(String projectId, String appId, String body) {
            this.projectId = projectId;
            this.appId = appId;
            this.body = body;
        }
    }

    /** 未读预览 */
    public static class Unread {
        private long count;       // 未读条数
        private long messages;
        /** 最新一条通知的标题与正文。 */
        private String title;
        private String body;

        public long getCount() { return count; }
        public long getMessages() { return messages; }
        public String getTitle() { return title == null ? "" : title; }
        public String getBody() { return body == null ? "" : body; }
    }

    public static class Release {
        private String versionName;
        /**
         * Held as an int, unlike versionName, so it reads as 0 rather than an empty string when
         * absent.
         */
        private int versionCode;
        private String description;
        private String released;

        public String getVersionName() { return versionName == null ? "" : versionName; }
        public int getVersionCode() { return versionCode; }
        public String getDescription() { return description == null ? "" : description; }
        public String getReleased() { return released == null ? "" : released; }
    }

    /** 公告。 */
    public static class Bulletin {
        private boolean important;
        private String title;
        private String subtitle;
        private String content;
        /**
         * Kept as a raw string; the getter returns "" when it is missing and does no date parsing.
         */
        private String createdAt;

        public boolean isImportant() { return important; }
        public String getTitle() { return title == null ? "" : title; }
        public String getSubtitle() { return subtitle == null ? "" : subtitle; }
        public String getContent() { return content == null ? "" : content; }
        public String getCreatedAt() { return createdAt == null ? "" : createdAt; }
    }

    /** 公告板聚合数据。 */
    public static class Board {
        private String summary;
        private List<Release> versions;
        private List<Bulletin> notices;
        private List<Activity> activities;

        public String getSummary() { return summary == null ? "" : summary; }
        /**
         * Each of the three list getters returns an immutable empty list when the field is null,
         * so callers may iterate over it but must not add to it.
         */
        public List<Release> getVersions() {
            return versions == null ? Collections.<Release>emptyList() : versions;
        }
        public List<Bulletin> getNotices() {
            return notices == null ? Collections.<Bulletin>emptyList() : notices;
        }
        public List<Activity> getActivities() {
            return activities == null ? Collections.<Activity>emptyList() : activities;
        }
    }

    /** 活动进度块。 */
    public static class Activity {
        private String id;
        private String title;
        private String content;
        private String target;
        private String createdAt;
        private boolean unread;

        /**
         * Unlike Notice.getId, this getter maps a null id to "".
         */
        public String getId() { return id == null ? "" : id; }
        public String getTitle() { return title == null ? "" : title; }
        public String getContent() { return content == null ? "" : content; }
        public String getTarget() { return target == null ? "" : target; }
        public String getCreatedAt() { return createdAt == null ? "" : createdAt; }
        public boolean isUnread() { return unread; }

        /**
         * Clears the flag on this object only, as Notice.markRead does.
         */
        public void markRead() { unread = false; }
    }

    public static class ReadRequest {
        /**
         * Final and set once in the constructor, so each request names exactly one item.
         */
        private final String id;
        public ReadRequest(String id) { this.id = id; }
    }

    public static class Ack {
        /**
         * Defaults to false when the response omits it.
         */
        private boolean ok;

        public boolean isOk() { return ok; }
    }
}
