/*
 * Builds the upload body for sharing a project to the community, and models the community list and
 * action responses. shareProject gathers the main chat through collectPrompts and the sub-app
 * chats through collectAppChats. Both read chats by id through ChatStore and redact secrets before
 * any text goes into the body. App and AppRef carry listing card data with getters that default
 * nulls. chatKey rebuilds the same projectId_appId naming that collectAppChats parses from file
 * names.
 */
package com.zenrifen.chuangye.net.model;

import android.content.Context;

import com.zenrifen.chuangye.plugin.ChatStore;
import com.zenrifen.chuangye.SecretRedactor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创业社区：发布上传体、广场列表与点赞等响应模型。
 */
public class Community {

    /** 发布上传体。 */
    public static class PublishRequest {
        private String projectId;
        /**
         * Only shareProject assigns cloneCost, so the constructors leave it at 0.
         */
        private int cloneCost;
        private String appId;
        private String shareKind;
        private List<Prompt> prompts;
        private List<AppChat> appChats;

        public PublishRequest(String projectId, String appId,
                              String shareKind, List<Prompt> prompts) {
            // Delegates with no sub-app chats, which leaves appChats null.
            this(projectId, appId, shareKind, prompts, null);
        }

        /**
         * 按创业留痕构造学会分享上传体：读取跟对话树与全部子应用对话树。
         *
         * @param context 用于读取本地 chats 目录下的 json。
         * @param projectId 灵感项目原 id。
         * @param cloneCost 学习计费。
         * @return 学会分享上传体。
         */
        public static PublishRequest shareProject(Context context,
                                                  String projectId,
                                                  int cloneCost) {
            // Prompts come from the chat with the project id. appChats comes from every file named
            // projectId.json or projectId_<appId>.json, so the main chat appears again in appChats
            // with an empty appId.
            PublishRequest req = new PublishRequest(
                    projectId, "", "learn",
                    collectPrompts(context, projectId),
                    collectAppChats(context, projectId));
            // No constructor takes cloneCost, so it is set after construction.
            req.cloneCost = cloneCost;
            return req;
        }

        /**
         * @param projectId 灵感项目 id。
         * @param appId 要发布的 appId（空=纯提示词学会分享）。
         * @param shareKind 分享类型。
         * @param prompts 创业主聊天清洗后提示词。
         * @param appChats 各子 app 清洗后提示词列表。
         */
        public PublishRequest(String projectId, String appId,
                              String shareKind, List<Prompt> prompts,
                              List<AppChat> appChats) {
            this.projectId = projectId;
            // Normalizes an empty appId to null, so an empty id and a missing id are stored alike.
            this.appId = (appId == null || appId.isEmpty()) ? null : appId;
            this.shareKind = shareKind;
            this.prompts = prompts;
            this.appChats = appChats;
        }

    }

    /** 社区子 app 提示词树。 */
    public static class AppChat {
        /**
         * The appId is empty for the project's main chat and holds the file-name suffix for a
         * sub-app chat.
         */
        public String appId;
        public List<Prompt> prompts;
    }

    /**
     * collectPrompts sets role to user or assistant and copies ts from the stored message.
     */
    public static class Prompt {
        public String role;
        public String text;
        public long ts;
        public boolean isUser() { return "user".equals(role); }
        public String getText() { return text == null ? "" : text; }
    }

    /**
     * 收集某个工作台树的可分享提示词，并对文本做脱敏。
     *
     * @param context 可空；为空时不读磁盘。
     * @param chatId 聊天流 id。
     * @return 清洗后的提示词列表。
     */
    public static List<Prompt> collectPrompts(Context context, String chatId) {
        List<Prompt> prompts = new ArrayList<>();
        // A null context or a null or empty chatId returns an empty, mutable list without touching
        // disk.
        if (context == null || chatId == null || chatId.isEmpty()) return prompts;
        // Messages are visited in the order getMessages returns them.
        for (ChatStore.Msg msg : ChatStore.open(context, chatId).getMessages()) {
            String text = firstPromptText(msg);
            // Messages with no text, result or step text are skipped and do not count toward the
            // cap.
            if (text.isEmpty()) continue;
            Prompt p = new Prompt();
            // Messages marked mine become user prompts, and all others become assistant prompts.
            p.role = msg.mine ? "user" : "assistant";
            // Each text passes through SecretRedactor before it is stored, so the upload carries
            // only the redacted text.
            p.text = SecretRedactor.redactSecrets(text);
            p.ts = msg.ts;
            prompts.add(p);
            // Stops at 200 prompts, and any later messages are dropped.
            if (prompts.size() >= 200) break;
        }
        return prompts;
    }

    /**
     * 收集创业留痕下所有子 app 提示词树。
     *
     * @param context 应用上下文。
     * @param projectId 灵感项目原 id。
     * @return App id -> 提示词树列表。
     */
    public static List<AppChat> collectAppChats(Context context,
                                                String projectId) {
        List<AppChat> out = new ArrayList<>();
        if (context == null || projectId == null || projectId.isEmpty())
            return out;
        // listFiles returns null when the directory is missing or unreadable, and the next line
        // handles that case.
        File[] files = new File(context.getFilesDir(), "chats").listFiles();
        if (files == null) return out;
        String prefix = projectId + "_";
        // Result order follows listFiles, whose order is not guaranteed.
        for (File file : files) {
            String name = file.getName();
            if (name == null || !name.endsWith(".json")) continue;
            String chatId;
            String appId;
            // Example with projectId p1: p1.json gives appId empty and chat p1, and p1_a7.json
            // gives appId a7 and chat p1_a7. Both p1_.json and q.json are skipped.
            if (name.equals(projectId + ".json")) {
                appId = "";
                chatId = projectId;
            } else if (name.startsWith(prefix)) {
                // Strips the prefix and the five-character .json suffix.
                appId = name.substring(prefix.length(), name.length() - 5);
                if (appId.isEmpty()) continue;
                chatId = projectId + "_" + appId;
            } else {
                continue;
            }
            List<Prompt> prompts = collectPrompts(context, chatId);
            // Chats with no shareable prompts are left out of the result.
            if (prompts.isEmpty()) continue;
            AppChat chat = new AppChat();
            chat.appId = appId;
            chat.prompts = prompts;
            out.add(chat);
        }
        return out;
    }

    /**
     * @param projectId 跟聊天 id。
     * @param appId 子 app id；为空表示跟聊天。
     * @return 社区来源 key：跟=projectId；子=projectId_appId。
     */
    public static String chatKey(String projectId, String appId) {
        // Example: (p1, null) gives p1 and (p1, a7) gives p1_a7. An empty projectId gives an empty
        // string whatever the appId is.
        if (projectId == null || projectId.isEmpty()) return "";
        if (appId == null || appId.isEmpty()) return projectId;
        return projectId + "_" + appId;
    }

    /**
     * Takes the first non-blank source in this order: text, then result, then the non-blank step
     * texts joined by newlines. Each piece is trimmed, and the result is empty when no source has
     * content.
     */
    private static String firstPromptText(ChatStore.Msg msg) {
        if (msg == null) return "";
        if (msg.text != null && !msg.text.trim().isEmpty())
            return msg.text.trim();
        if (msg.result != null && !msg.result.trim().isEmpty())
            return msg.result.trim();
        if (msg.steps == null) return "";
        StringBuilder sb = new StringBuilder();
        for (ChatStore.StepItem part : msg.steps) {
            if (part == null || part.text == null
                    || part.text.trim().isEmpty()) continue;
            if (sb.length() > 0) sb.append("\n");
            sb.append(part.text.trim());
        }
        return sb.toString();
    }

    /**
     * 列表里的一个 App 卡片数据。
     */
    public static class App {
        private String projectId;
        private String appId;
        private String shareKind;
        private String name;
        private String desc;
        private boolean hasIcon;
        private String iconUrl;
        private String authorCode;
        private String appType;
        private String appsLabel;
        private List<AppRef> apps;
        private int cloneCost;
        private List<Prompt> prompts;
        private long publishedAt;
        private long likeCount;
        private boolean liked;
        private boolean mine;
        private boolean apkReady;
        private long apkSize;
        private String apkUrl;
        private String typeLabel;
        private String version;

        /** @return 始终为学会分享 */
        public boolean isLearnShare() { return true; }

        /**
         * A missing or empty shareKind reads as learn.
         */
        public String getShareKind() {
            return shareKind == null || shareKind.isEmpty() ? "learn" : shareKind;
        }
        /** @return 社区 listing id */
        public String getProjectId() { return projectId; }
        public String getAppId() { return appId == null ? "" : appId; }
        public String getName() { return name == null ? "" : name; }
        public String getDesc() { return desc == null ? "" : desc; }
        public boolean hasIcon() { return hasIcon; }
        /**
         * iconUrl, apps and prompts may be null, because these getters return them without
         * defaults.
         */
        public String getIconUrl() { return iconUrl; }
        public String getAuthorCode() { return authorCode == null ? "" : authorCode; }
        public String getAppType() { return appType == null ? "" : appType; }
        public List<AppRef> getApps() { return apps; }
        /**
         * A label sent by the server wins. Otherwise one is built from the sub-apps, using each
         * name or else its type label and skipping entries that have neither. Example: a sub-app
         * named Notes and an unnamed sub-app with type label H5 give "Notes · H5".
         */
        public String getAppsLabel() {
            if (appsLabel != null && !appsLabel.isEmpty()) return appsLabel;
            if (apps == null || apps.isEmpty()) return "";
            StringBuilder sb = new StringBuilder();
            for (AppRef app : apps) {
                String n = app.getName();
                if (n.isEmpty()) n = app.getTypeLabel();
                if (n.isEmpty()) continue;
                if (sb.length() > 0) sb.append(" · ");
                sb.append(n);
            }
            return sb.toString();
        }
        /**
         * The clone cost has a floor of 2000: 0 or 1500 reads as 2000, while 3000 stays 3000.
         */
        public int getCloneCost() { return cloneCost < 2000 ? 2000 : cloneCost; }
        public List<Prompt> getPrompts() { return prompts; }
        public long getPublishedAt() { return publishedAt; }
        public long getLikeCount() { return likeCount; }
        public boolean isLiked() { return liked; }
        public boolean isMine() { return mine; }
        public boolean isApkReady() { return apkReady; }
        public long getApkSize() { return apkSize; }
        public String getApkUrl() { return apkUrl == null ? "" : apkUrl; }
        public String getTypeLabel() { return typeLabel == null ? "" : typeLabel; }
        public String getVersion() { return version == null ? "" : version; }

        /**
         * These setters let a card show a like toggle locally, for example from the values in an
         * ActionResult.
         */
        public void setLiked(boolean liked) { this.liked = liked; }
        public void setLikeCount(long c) { this.likeCount = c; }
    }

    /** 分组 app 内的子 app 类型标签，如 android / h5 / web / minapp · alipay。 */
    public static class AppRef {
        private String appId;
        private String name;
        private String type;
        private String platform;
        private String typeLabel;
        private String createdAt;

        public String getAppId() { return appId == null ? "" : appId; }
        public String getName() { return name == null ? "" : name; }
        /**
         * A missing or empty type reads as android, so isMinApp, isH5 and isWeb all return false
         * in that case.
         */
        public String getType() { return type == null || type.isEmpty() ? "android" : type; }
        public String getPlatform() { return platform == null ? "" : platform; }
        public String getTypeLabel() { return typeLabel == null ? "" : typeLabel; }
        public String getCreatedAt() { return createdAt == null ? "" : createdAt; }
        /**
         * Type and platform comparisons ignore case, and the platform checks apply only to minapp
         * types.
         */
        public boolean isMinApp() { return "minapp".equalsIgnoreCase(getType()); }
        public boolean isAlipayMinApp() {
            return isMinApp() && "alipay".equalsIgnoreCase(getPlatform());
        }
        public boolean isDouyinMinApp() {
            return isMinApp() && "douyin".equalsIgnoreCase(getPlatform());
        }
        public boolean isH5() { return "h5".equalsIgnoreCase(getType()); }
        public boolean isWeb() { return "web".equalsIgnoreCase(getType()); }
    }

    /** 广场列表响应。 */
    public static class ListResult {
        /**
         * items is returned as received and may be null, so callers must check before iterating.
         */
        private List<App> items;
        /** @return 本页条目 */
        public List<App> getItems() { return items; }
    }

    /** 操作响应（如点赞切换）。 */
    public static class ActionResult {
        /**
         * Boxed fields distinguish a missing key from false or zero, and the getters map a missing
         * value to false, 0 or empty.
         */
        private Boolean ok;
        private String projectId;
        private Boolean liked;
        private Long likeCount;
        private Boolean listed;
        private String name;

        public boolean isOk() { return ok != null && ok; }
        public String getProjectId() { return projectId == null ? "" : projectId; }
        public boolean isLiked() { return liked != null && liked; }
        public long getLikeCount() { return likeCount == null ? 0 : likeCount; }
        public boolean isListed() { return listed != null && listed; }
        public String getName() { return name == null ? "" : name; }
    }
}
