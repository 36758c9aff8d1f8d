/*
 * Groups request and response shapes for projects and the apps under them: listing, creation,
 * deployment, sharing, edit locks, briefs, and service and box status. Project, CreateResult and
 * App each read a type string that defaults to "android" when null or empty. Their label methods
 * map known type strings to display text and show any unknown string as "安卓端". Brief.envOrLegacy
 * builds a BriefEnv from Brief's top-level fields when no preview block exists. Only some getters
 * substitute defaults; most return fields as stored, null included, so callers must check each
 * getter they use.
 */
package com.zenrifen.chuangye.net.model;

import java.util.List;

/** 作品相关的请求与响应模型 */
public class ProjectData {

    /**
     * getProjects returns the list as stored, which may be null.
     */
    public static class ListResult {
        private List<Project> projects;
        public List<Project> getProjects() { return projects; }
    }

    /**
     * Project holds both projectId and id, but only projectId has a getter. Fields id, status and
     * userId have no getters in this class.
     */
    public static class Project {
        private String projectId;
        private String id;
        private String name;
        private String desc;
        private String currentVersion;
        private int status;
        private String layout;
        private String appType;
        private List<String> appTypes;
        private String logoUrl;
        private boolean hasLogo;
        private String updatedAt;
        private String createdAt;
        private String editingBy;
        private String coverUrl;
        private boolean hasCover;
        private int playCount;
        private int dau;
        private int adViews;
        private int shareCount;
        private int cloneCost;
        private String gameReview;
        private boolean gameListed;
        private String userId;
        private boolean communityListed;
        private String sharedFrom;
        private boolean wizardDone;

        public String getProjectId() { return projectId; }
        public String getName() { return name; }
        public String getDesc() { return desc; }
        public String getCurrentVersion() { return currentVersion; }
        public String getLayout() { return layout; }
        /**
         * The layout comparison ignores case, so "Multi" and "MULTI" both count, and a null layout
         * gives false.
         */
        public boolean isMulti() { return "multi".equalsIgnoreCase(layout); }
        /**
         * A null or empty appType reads as "android". Both isMinApp and isH5 go through this
         * getter, so an unset type is neither of those.
         */
        public String getAppType() { return appType != null && !appType.isEmpty() ? appType : "android"; }
        public List<String> getAppTypes() { return appTypes; }
        public boolean isMinApp() { return "minapp".equalsIgnoreCase(getAppType()); }
        public boolean isH5() { return "h5".equalsIgnoreCase(getAppType()); }
        /**
         * Returns null unless layout is multi and appTypes has entries. Otherwise it appends one
         * label per entry in list order. For example, ["h5","minapp","foo"] gives "手机网页 · 小程序 ·
         * 安卓端", because any unknown or null entry falls through to the last branch.
         */
        public String multiTypesLabel() {
            if (!isMulti() || appTypes == null || appTypes.isEmpty()) return null;
            StringBuilder sb = new StringBuilder();
            for (String t : appTypes) {
                // The separator goes in only once the builder already holds text, so it appears
                // between labels and never before the first one.
                if (sb.length() > 0) sb.append(" \u00b7 ");
                if ("h5".equalsIgnoreCase(t)) sb.append("手机网页");
                else if ("web".equalsIgnoreCase(t)) sb.append("电脑端");
                else if ("minapp".equalsIgnoreCase(t)) sb.append("小程序");
                else if ("maker".equalsIgnoreCase(t)) sb.append("PawAI制造");
                else sb.append("安卓端");
            }
            return sb.length() == 0 ? null : sb.toString();
        }
        public String getLogoUrl() { return logoUrl != null ? logoUrl : ""; }
        public boolean hasLogo() { return hasLogo; }
        public String getUpdatedAt() { return updatedAt; }
        public String getCreatedAt() { return createdAt; }
        public String getEditingBy() { return editingBy; }
        public String getCoverUrl() { return coverUrl != null ? coverUrl : ""; }
        public boolean hasCover() { return hasCover; }
        public int getPlayCount() { return playCount; }
        public int getDau() { return dau; }
        public int getAdViews() { return adViews; }
        public int getShareCount() { return shareCount; }
        /**
         * Values below 2000 are raised to 2000, so 0 or 1500 read as 2000 and 3000 stays 3000.
         * AppsResult.getCloneCost applies the same floor.
         */
        public int getCloneCost() { return cloneCost >= 2000 ? cloneCost : 2000; }
        public String getGameReview() { return gameReview != null ? gameReview : ""; }
        public boolean isGameListed() { return gameListed; }
        public boolean isCommunityListed() { return communityListed; }
        public String getSharedFrom() { return sharedFrom; }
        /** 分享进来的作品返回 sharedFrom，否则为 owner */
        public String permission() {
            if (isSharedIn()) return sharedFrom;
            return "owner";
        }
        /**
         * Sharing is defined as a non-null, non-empty sharedFrom, and permission() branches on
         * this same test, so the two always agree.
         */
        public boolean isSharedIn() { return sharedFrom != null && !sharedFrom.isEmpty(); }
        public boolean isWizardDone() { return wizardDone; }
    }

    public static class CreateResult {
        private String projectId;
        private String name;
        private String version;
        private String appType;

        public String getProjectId() { return projectId; }
        public String getName() { return name; }
        public String getVersion() { return version; }
        /**
         * Uses the same null-or-empty fallback to "android" as Project.getAppType.
         */
        public String getAppType() {
            return appType != null && !appType.isEmpty() ? appType : "android";
        }
    }

    public static class H5DeployResult {
        private String url;
        private String appId;

        public String getUrl() { return url; }
        public String getAppId() { return appId; }
    }

    /**
     * Describes the apps under a project: cloneCost is floored at 2000 like Project's, and getApps
     * returns the list as stored, possibly null.
     */
    public static class AppsResult {
        private int cloneCost;
        private boolean multi;
        private List<App> apps;
        private Boolean canAddAndroid;

        public int getCloneCost() { return cloneCost >= 2000 ? cloneCost : 2000; }
        public boolean isMulti() { return multi; }
        /**
         * A missing canAddAndroid counts as true, and only an explicit false turns it off.
         */
        public boolean canAddAndroid() { return canAddAndroid == null || canAddAndroid; }
        public List<App> getApps() { return apps; }
    }

    /**
     * One app under a project. Type falls back to "android" and platform to "wechat" when null or
     * empty, and every is* check reads through those getters.
     */
    public static class App {
        private String appId;
        private String name;
        private String type;
        private String platform;
        private String createdAt;
        private boolean gameListed;
        private boolean communityListed;
        private String gameReview;

        public String getAppId() { return appId; }
        public String getName() { return name; }
        public String getType() { return type != null && !type.isEmpty() ? type : "android"; }
        public String getPlatform() { return platform != null && !platform.isEmpty() ? platform : "wechat"; }
        public boolean isMinApp() { return "minapp".equalsIgnoreCase(getType()); }
        public boolean isWeb() { return "web".equalsIgnoreCase(getType()); }
        public boolean isMaker() { return "maker".equalsIgnoreCase(getType()); }
        public boolean isH5() { return "h5".equalsIgnoreCase(getType()); }
        /**
         * True for any type other than h5, web or minapp. That includes "maker" and unknown
         * strings, even though typeLabel gives maker its own label.
         */
        public boolean isAndroid() { return !isH5() && !isWeb() && !isMinApp(); }
        public boolean isDouyinMinApp() { return isMinApp() && "douyin".equalsIgnoreCase(getPlatform()); }
        public boolean isAlipayMinApp() { return isMinApp() && "alipay".equalsIgnoreCase(getPlatform()); }
        /**
         * Checks run in the order minapp, maker, web, h5, then the default. Within minapp, a
         * platform of "douyin" or "alipay" (case ignored) picks its label, and any other platform,
         * including the "wechat" default, gives "微信小程序".
         */
        public String typeLabel() {
            if (isMinApp()) return isDouyinMinApp() ? "抖音小程序" : (isAlipayMinApp() ? "支付宝小程序" : "微信小程序");
            if (isMaker()) return "PawAI制造";
            if (isWeb()) return "电脑端";
            if (isH5()) return "手机网页";
            return "安卓端";
        }
        public String getCreatedAt() { return createdAt; }
        public boolean isGameListed() { return gameListed; }
        public boolean isCommunityListed() { return communityListed; }
        public String getGameReview() { return gameReview != null ? gameReview : ""; }
        /**
         * An app counts as submitted once it is listed or once gameReview holds any non-empty
         * text, whatever that text says.
         */
        public boolean isGameSubmitted() { return isGameListed() || !getGameReview().isEmpty(); }
    }

    /**
     * Outgoing app creation body. Every field is stored as passed except desc, which becomes ""
     * for null.
     */
    public static class AppCreateRequest {
        private String projectId;
        private String type;
        private String webKind;
        private String name;
        private String styleId;
        private String screenId;
        private String desc;

        public AppCreateRequest(String projectId, String type, String webKind, String name, String styleId, String screenId) {
            // The six-argument form delegates with "" as desc, so desc is never null either way.
            this(projectId, type, webKind, name, styleId, screenId, "");
        }

        public AppCreateRequest(String projectId, String type, String webKind, String name, String styleId, String screenId, String desc) {
            this.projectId = projectId;
            this.type = type;
            this.webKind = webKind;
            this.name = name;
            this.styleId = styleId;
            this.screenId = screenId;
            this.desc = desc != null ? desc : "";
        }
    }

    public static class AppCreateResult {
        private String appId;
        private String name;
        private String type;

        public String getAppId() { return appId; }
        public String getName() { return name; }
        public String getType() { return type; }
    }

    /**
     * getCode returns the code as stored, possibly null.
     */
    public static class InviteCodeResult {
        private String code;
        public String getCode() { return code; }
    }

    public static class SharesResult {
        private List<ShareItem> shares;
        public List<ShareItem> getShares() { return shares; }
    }

    public static class ShareItem {
        private String code;
        private String permission;
        public String getCode() { return code; }
        public String getPermission() { return permission; }
    }

    /**
     * Stores projectId, code and permission exactly as passed, null included.
     */
    public static class ShareRequest {
        private String projectId;
        private String code;
        private String permission;
        public ShareRequest(String projectId, String code, String permission) {
            this.projectId = projectId;
            this.code = code;
            this.permission = permission;
        }
    }

    /**
     * Getters return stored values, and the booleans read false when never set.
     */
    public static class LockResult {
        private String permission;
        private boolean holderIsMe;
        private String holderCode;
        private boolean canWrite;
        public String getPermission() { return permission; }
        public boolean isHolderIsMe() { return holderIsMe; }
        public String getHolderCode() { return holderCode; }
        public boolean isCanWrite() { return canWrite; }
    }

    public static class Brief {
        private String name;
        private String version;
        private String desktopUrl;
        private String mobileUrl;
        private String androidUrl;
        private String apiBase;
        private String callbackUrl;
        private boolean androidReady;
        private List<ApiItem> apis;
        private BriefEnv preview;
        private BriefEnv online;

        public String getName() { return name; }
        public String getVersion() { return version; }
        public String getDesktopUrl() { return desktopUrl; }
        public String getMobileUrl() { return mobileUrl; }
        public String getAndroidUrl() { return androidUrl; }
        public boolean isAndroidReady() { return androidReady; }
        public List<ApiItem> getApis() { return apis; }
        public BriefEnv getPreview() { return preview; }
        public BriefEnv getOnline() { return online; }
        public String getApiBase() { return apiBase; }
        public String getCallbackUrl() { return callbackUrl; }

        /**
         * Returns a fresh BriefEnv whose strings are null and flags false. This lets
         * envOrLegacy(true) return a non-null env even when there is no online block.
         */
        private static BriefEnv emptyEnv() {
            return new BriefEnv();
        }

        /** 优先用 preview/online；没有 preview 时由顶层字段拼出预览环境 */
        public BriefEnv envOrLegacy(boolean online) {
            if (online) return this.online != null ? this.online : emptyEnv();
            if (preview != null) return preview;
            BriefEnv e = new BriefEnv();
            e.version = version;
            e.androidUrl = androidUrl;
            e.androidReady = androidReady;
            e.apiBase = apiBase;
            e.callbackUrl = callbackUrl;
            e.mobileUrl = mobileUrl;
            e.desktopUrl = desktopUrl;
            // Brief has no published flag of its own, so here a non-empty apiBase alone decides
            // it.
            e.published = apiBase != null && !apiBase.isEmpty();
            return e;
        }
    }

    /**
     * Brief.envOrLegacy writes these private fields directly, which works because both are nested
     * in the same outer class. Getters return values as stored.
     */
    public static class BriefEnv {
        private String version;
        private String desktopUrl;
        private String mobileUrl;
        private String androidUrl;
        private boolean androidReady;
        private String apiBase;
        private String callbackUrl;
        private boolean published;

        public String getVersion() { return version; }
        public String getDesktopUrl() { return desktopUrl; }
        public String getMobileUrl() { return mobileUrl; }
        public String getAndroidUrl() { return androidUrl; }
        public boolean isAndroidReady() { return androidReady; }
        public String getApiBase() { return apiBase; }
        public String getCallbackUrl() { return callbackUrl; }
        public boolean isPublished() { return published; }
    }

    public static class ApiItem {
        private String method;
        private String path;
        private String desc;
        public String getMethod() { return method; }
        public String getPath() { return path; }
        public String getDesc() { return desc; }
    }

    /**
     * All getters return raw stored values, and the booleans are false when never set.
     */
    public static class ServiceStatus {
        private String projectId;
        private String mode;
        private boolean previewRunning;
        private boolean onlineRunning;
        private boolean published;
        public String getProjectId() { return projectId; }
        public String getMode() { return mode; }
        public boolean isPreviewRunning() { return previewRunning; }
        public boolean isOnlineRunning() { return onlineRunning; }
        public boolean isPublished() { return published; }
    }

    /**
     * isOk is false unless set, and message and log may be null.
     */
    public static class ServiceRestartResult {
        private boolean ok;
        private String message;
        private String log;
        public boolean isOk() { return ok; }
        public String getMessage() { return message; }
        public String getLog() { return log; }
    }

    /**
     * Every getter returns its raw stored value with no unit conversion, and watchdogEvents may be
     * null.
     */
    public static class BoxStatus {
        private String container;
        private String ip;
        private String mode;
        private String state;
        private long diskUsedMB;
        private int diskSoftLimitGB;
        private long projectCount;
        private List<String> watchdogEvents;

        public String getContainer() { return container; }
        public String getIp() { return ip; }
        public String getMode() { return mode; }
        public String getState() { return state; }
        public long getDiskUsedMB() { return diskUsedMB; }
        public int getDiskSoftLimitGB() { return diskSoftLimitGB; }
        public long getProjectCount() { return projectCount; }
        public List<String> getWatchdogEvents() { return watchdogEvents; }
    }

    /**
     * expiresIn is returned as a raw long with no conversion, and it is 0 when never set.
     */
    public static class BoxTerminal {
        private String url;
        private String ticket;
        private long expiresIn;
        public String getUrl() { return url; }
        public String getTicket() { return ticket; }
        public long getExpiresIn() { return expiresIn; }
    }
}
