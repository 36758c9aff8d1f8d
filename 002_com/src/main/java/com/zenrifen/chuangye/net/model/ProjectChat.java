/*
 * Plain data holders for the JSON exchanged with a project-building service: chat submission and
 * progress polling, components, skills and hints, the product assistant, settings and
 * configuration, preview, export, publishing, domain binding and version rollback. Request types
 * have constructors and no getters, and their overloaded constructors pass down to the widest one,
 * filling omitted arguments with null, false or "". Response types have getters and no setters, so
 * their fields can only be set by reflection such as Gson, whose SerializedName annotation appears
 * on ExportStatus; a key missing from the JSON leaves the Java default of null, false or 0. Some
 * getters turn null into "" or an empty list while others return the field as is, so each getter
 * must be checked before its result is dereferenced. Several responses share nested types:
 * AppUpdateStatus, Ask, ComponentItem and ExportStatus each appear in more than one place.
 */
package com.zenrifen.chuangye.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 作品开发对话（一句话开发）/ 设置 / 导出 接口对应的数据模型。
 */
public class ProjectChat {

    /** 对话请求体。 */
    public static class ChatRequest {
        /**
         * projectId and appId both identify the target; the shorter constructors send appId as
         * null, so only the six- and seven-argument forms can name an app.
         */
        private String projectId;
        private String appId;
        private String prompt;
        /** 图片附件列表。 */
        private List<String> attachments;
        /** "role|content" 形式的对话历史。 */
        private List<String> history;
        private String model;
        private boolean skipComponentConfirm;

        /**
         * Shortest form: appId and model are null and skipComponentConfirm is false; every
         * overload ends in the seven-argument constructor, so a new field needs to be assigned
         * only there.
         */
        public ChatRequest(String projectId, String prompt, List<String> attachments, List<String> history) {
            this(projectId, null, prompt, attachments, history, null);
        }

        /**
         * Same as the four-argument form plus a model name; appId stays null.
         */
        public ChatRequest(String projectId, String prompt, List<String> attachments, List<String> history, String model) {
            this(projectId, null, prompt, attachments, history, model);
        }

        /**
         * Adds appId but fixes skipComponentConfirm to false, so true can only be sent through the
         * seven-argument constructor.
         */
        public ChatRequest(String projectId, String appId, String prompt, List<String> attachments, List<String> history, String model) {
            this(projectId, appId, prompt, attachments, history, model, false);
        }

        public ChatRequest(String projectId, String appId, String prompt, List<String> attachments,
                           List<String> history, String model, boolean skipComponentConfirm) {
            // Lists are stored by reference, not copied, so a caller that changes its attachments
            // or history list before the request is serialized changes what is sent.
            this.projectId = projectId;
            this.appId = appId;
            this.prompt = prompt;
            this.attachments = attachments;
            this.history = history;
            this.model = model;
            this.skipComponentConfirm = skipComponentConfirm;
        }
    }

    /** 对话提交结果。 */
    public static class SubmitResult {
        /**
         * Getters return the fields untouched, so asks, components and every string can be null
         * when the response leaves them out, and pawAd reads false. state has a field but no
         * getter, so it is read into the object and never exposed.
         */
        private boolean pawAd;
        private String taskId;
        private String mode;
        private String text;
        private String role;
        private String step;
        private String state;
        private String callback;
        private List<Ask> asks;
        private List<ComponentItem> components;
        private String exportId;
        private String message;

        /**
         * The same Ask type is returned by Status polling, so a confirmation can arrive either in
         * the submit reply or in a later poll.
         */
        public List<Ask> getAsks() { return asks; }

        public boolean isPawAd() { return pawAd; }
        public String getTaskId() { return taskId; }
        public String getMode() { return mode; }
        public String getText() { return text; }
        public String getRole() { return role; }
        public String getStep() { return step; }
        public String getCallback() { return callback; }
        public List<ComponentItem> getComponents() { return components; }
        public String getExportId() { return exportId; }
        public String getMessage() { return message; }
    }

    /** 组件应用请求体。 */
    public static class ComponentApplyRequest {
        private String appId;
        private String projectId;
        private String componentId;
        private Map<String, String> params;
        private String userPrompt;

        /**
         * Sends appId and userPrompt as null; note the parameter order differs from the other
         * overloads, which take appId first.
         */
        public ComponentApplyRequest(String projectId, String componentId, Map<String, String> params) {
            this(null, projectId, componentId, params, null);
        }

        /**
         * appId comes before projectId here; both are Strings, so swapping them compiles and
         * silently sends the wrong ids.
         */
        public ComponentApplyRequest(String appId, String projectId, String componentId, Map<String, String> params) {
            this(appId, projectId, componentId, params, null);
        }

        /**
         * The widest constructor; userPrompt is only reachable through this overload.
         */
        public ComponentApplyRequest(String appId, String projectId, String componentId, Map<String, String> params,
                                     String userPrompt) {
            this.appId = appId;
            this.projectId = projectId;
            this.componentId = componentId;
            this.params = params;
            this.userPrompt = userPrompt;
        }
    }

    /** 组件列表。 */
    public static class ComponentsResult {
        /**
         * The same ComponentItem type also comes back inside SubmitResult.getComponents, so both
         * lists can be rendered by one code path.
         */
        private List<ComponentItem> components;
        public List<ComponentItem> getComponents() { return components; }
    }

    /**
     * One component offered for a project, with its applied flag, grouping keys, display text and
     * the parameters it takes.
     */
    public static class ComponentItem {
        private boolean applied;
        private String desc;
        private String group;
        private String groupName;
        private String icon;
        private String id;
        private String name;
        private List<ComponentParam> params;

        public String getDesc() { return desc; }
        /**
         * A null group becomes "", so code that groups items by this key never meets a null key.
         */
        public String getGroup() { return group == null ? "" : group; }
        /** 未给分组名时归入“其他”。 */
        public String getGroupName() {
            // An empty string is treated like null, so both "" and a missing groupName give 其他.
            // group and groupName are normalized separately: an item with group "" can still show
            // a real groupName, and an item with group "ui" but no name shows 其他.
            if (groupName != null && !groupName.isEmpty()) return groupName;
            return "其他";
        }
        public String getIcon() { return icon; }
        public String getId() { return id; }
        public String getName() { return name; }
        public List<ComponentParam> getParams() { return params; }
        public boolean isApplied() { return applied; }
    }

    /** 组件参数。 */
    public static class ComponentParam {
        /**
         * Every getter returns the raw field: value is null, not "", when no value was sent, and
         * required and secret read false when their keys are absent.
         */
        private String hint;
        private String key;
        private String label;
        private boolean required;
        private boolean secret;
        private String value;

        public String getHint() { return hint; }
        public String getKey() { return key; }
        public String getLabel() { return label; }
        public String getValue() { return value; }
        public boolean isRequired() { return required; }
        public boolean isSecret() { return secret; }
    }

    /** 进度轮询响应。 */
    public static class Status {
        /**
         * state, progress, role and step are plain strings, so callers compare text; progress is
         * not a number here.
         */
        private String state;
        private String progress;
        private String role;
        private String step;
        private String log;
        private List<Step> steps;
        private String reply;
        private String summary;
        /** AI 思考过程（长文本）。 */
        private String think;
        /** 轮次。 */
        private int turns;
        /** token 计数。 */
        private int tokens;
        private String version;
        /** 参考资料。 */
        private List<String> refs;
        /** 确认弹窗列表。 */
        private List<Ask> asks;
        /** 是否可链式续聊。 */
        private boolean chainNext;

        public String getState() { return state; }
        public String getProgress() { return progress; }
        public String getRole() { return role; }
        public String getStep() { return step; }
        public String getLog() { return log; }
        public List<Step> getSteps() { return steps; }
        public String getReply() { return reply; }
        public String getSummary() { return summary; }
        public String getThink() { return think == null ? "" : think; }
        public int getTurns() { return turns; }
        public int getTokens() { return tokens; }
        public String getVersion() { return version; }
        public List<String> getRefs() { return refs; }
        public List<Ask> getAsks() { return asks; }
        public boolean isChainNext() { return chainNext; }
    }

    /** 确认弹窗项。 */
    public static class Ask {
        /**
         * getTitle turns null into "", but getOptions returns null when no options were sent, so
         * iterate only after a null check.
         */
        private String title;
        private List<String> options;
        public String getTitle() { return title == null ? "" : title; }
        public List<String> getOptions() { return options; }
    }

    /** 进度中的步骤项。 */
    public static class Step {
        /**
         * at is a long, so values beyond int range fit; kind and text are returned raw and may be
         * null.
         */
        private long at;
        private String kind;
        private String text;
        private String detail;
        private String result;
        private String summary;
        /** 本步附带的图片。 */
        private List<String> images;

        public long getAt() { return at; }
        public String getKind() { return kind; }
        public String getText() { return text; }
        /**
         * detail, result and summary each read "" when missing, so they can be shown or
         * concatenated without checks; images may still be null.
         */
        public String getDetail() { return detail == null ? "" : detail; }
        public String getResult() { return result == null ? "" : result; }
        public String getSummary() { return summary == null ? "" : summary; }
        public List<String> getImages() { return images; }
    }

    /** 技能切换请求体。 */
    public static class SkillRequest {
        private String projectId;
        private String appId;
        private String skill;

        /**
         * Selects a skill for the project or app; the reply is SkillResult, carrying role and
         * skill.
         */
        public SkillRequest(String projectId, String appId, String skill) {
            this.projectId = projectId;
            this.appId = appId;
            this.skill = skill;
        }
    }

    /** 技能结果：{role,skill}。 */
    public static class SkillResult {
        /**
         * Both fields are returned raw and may be null.
         */
        private String role;
        private String skill;
        public String getRole() { return role; }
        public String getSkill() { return skill; }
    }

    /** 技能路由请求体。 */
    public static class SkillRouteRequest {
        /**
         * current is sent alongside the prompt; the route result names a skill and two flags.
         */
        private String prompt;
        private String current;

        public SkillRouteRequest(String prompt, String current) {
            this.prompt = prompt;
            this.current = current;
        }
    }

    /** 技能路由结果。 */
    public static class SkillRouteResult {
        private String skill;
        /**
         * designAll and testRun read false when absent, so a missing flag means the same as an
         * explicit false.
         */
        private boolean designAll;
        private boolean testRun;

        public String getSkill() { return skill; }
        public boolean isDesignAll() { return designAll; }
        public boolean isTestRun() { return testRun; }
    }

    /** 提示请求体。 */
    public static class HintsRequest {
        /**
         * skill and text are stored as given, null included.
         */
        private String skill;
        private String text;

        public HintsRequest(String skill, String text) {
            this.skill = skill;
            this.text = text;
        }
    }

    /**
     * getHints returns null when the key is absent.
     */
    public static class HintsResult {
        private List<HintItem> hints;
        public List<HintItem> getHints() { return hints; }
    }

    /**
     * Same three fields as SuggestChip, all returned raw with no null handling.
     */
    public static class HintItem {
        private String label;
        private String prompt;
        private String skill;
        public String getLabel() { return label; }
        public String getPrompt() { return prompt; }
        public String getSkill() { return skill; }
    }

    /** 应用更新推送请求体。 */
    public static class AppUpdatePushRequest {
        private String projectId;
        private boolean push;
        private boolean forceUpdate;

        /**
         * push and forceUpdate are primitives, so both are always set to a definite true or false.
         */
        public AppUpdatePushRequest(String projectId, boolean push, boolean forceUpdate) {
            this.projectId = projectId;
            this.push = push;
            this.forceUpdate = forceUpdate;
        }
    }

    /**
     * appUpdate is the same AppUpdateStatus type nested in PublishStatus, so code reading either
     * response can share its handling.
     */
    public static class AppUpdatePushResult {
        private AppUpdateStatus appUpdate;
        public AppUpdateStatus getAppUpdate() { return appUpdate; }
    }

    /**
     * status is an int and statusText its accompanying text; both are returned straight from the
     * response, and status reads 0 when absent.
     */
    public static class AppUpdateStatus {
        private boolean enabled;
        private boolean forceUpdate;
        private String message;
        private String versionName;
        private String apkUrl;
        private boolean hasApk;
        /**
         * versionCode is an int here, while ExportRequest and ExportStatus carry versionCode as a
         * String.
         */
        private int versionCode;
        private int status;
        private String statusText;

        public boolean isEnabled() { return enabled; }
        public boolean isForceUpdate() { return forceUpdate; }
        public String getMessage() { return message; }
        public String getVersionName() { return versionName; }
        public String getApkUrl() { return apkUrl; }
        public boolean isHasApk() { return hasApk; }
        public int getVersionCode() { return versionCode; }
        public int getStatus() { return status; }
        public String getStatusText() { return statusText; }
    }

    /** 建议芯片请求体。 */
    public static class SuggestRequest {
        private String projectId;
        private String appId;
        private String skill;
        /** "role|content" 形式的对话历史。 */
        private List<String> history;

        /**
         * Carries the same "role|content" history as ChatRequest; the list is kept by reference.
         */
        public SuggestRequest(String projectId, String appId, String skill, List<String> history) {
            this.projectId = projectId;
            this.appId = appId;
            this.skill = skill;
            this.history = history;
        }
    }

    /** 输入框上方建议芯片。 */
    public static class SuggestResult {
        /**
         * getChips may return null.
         */
        private List<SuggestChip> chips;
        public List<SuggestChip> getChips() { return chips; }
    }

    /**
     * label and prompt are returned raw and may be null.
     */
    public static class SuggestChip {
        private String label;
        private String prompt;
        private String skill;
        public String getLabel() { return label; }
        public String getPrompt() { return prompt; }
        /** 该芯片绑定的技能。 */
        public String getSkill() { return skill; }
    }

    /** 功能列表结果。 */
    public static class FeaturesResult {
        /**
         * requirements is a single string next to the structured feature list.
         */
        private List<FeatureItem> features;
        private String requirements;
        public List<FeatureItem> getFeatures() { return features; }
        public String getRequirements() { return requirements; }
    }

    /**
     * index is an int that reads 0 when missing, so a missing index looks the same as index 0.
     */
    public static class FeatureItem {
        private int index;
        private String name;
        private String desc;
        private String text;
        public int getIndex() { return index; }
        public String getName() { return name; }
        public String getDesc() { return desc; }
        public String getText() { return text; }
    }

    /** 功能保存请求体。 */
    public static class FeaturesSaveRequest {
        private String projectId;
        private String appId;
        private List<String> features;

        /**
         * features goes out as plain strings, unlike the FeatureItem objects received in
         * FeaturesResult.
         */
        public FeaturesSaveRequest(String projectId, String appId, List<String> features) {
            this.projectId = projectId;
            this.appId = appId;
            this.features = features;
        }
    }

    /** 反馈请求体。 */
    public static class FeedbackRequest {
        private String projectId;
        private String appId;
        private String content;
        private String device;

        /**
         * All four strings are stored as given; device is filled in by the caller.
         */
        public FeedbackRequest(String projectId, String appId, String content, String device) {
            this.projectId = projectId;
            this.appId = appId;
            this.content = content;
            this.device = device;
        }
    }

    /** 满意度评分请求体。 */
    public static class RateRequest {
        private String projectId;
        private String appId;
        private int score;
        private String reason;
        private String note;
        /**
         * score is a primitive int, so it cannot be null and no range check happens here; reason
         * and note may be null.
         */
        public RateRequest(String projectId, String appId, int score, String reason, String note) {
            this.projectId = projectId; this.appId = appId;
            this.score = score; this.reason = reason; this.note = note;
        }
    }

    /** 导出历史列表。 */
    public static class ExportHistory {
        /**
         * Items use ExportStatus, which holds both status fields and history fields, so one type
         * serves both lists; getItems may return null.
         */
        private List<ExportStatus> items;
        public List<ExportStatus> getItems() { return items; }
    }

    /** 预览构建请求体。 */
    public static class PreviewBuildRequest {
        private String projectId;
        private String appId;

        /**
         * Only identifies the target; both ids may be null.
         */
        public PreviewBuildRequest(String projectId, String appId) {
            this.projectId = projectId;
            this.appId = appId;
        }
    }

    /**
     * ok and light read false when absent; log and message may be null, unlike getOpen.
     */
    public static class PreviewBuildResult {
        private boolean ok;
        private String log;
        private String message;
        private boolean light;
        private String open;

        public boolean isOk() { return ok; }

        public String getLog() { return log; }

        public String getMessage() { return message; }

        public boolean isLight() { return light; }

        /**
         * Null becomes "", so an empty open value means nothing to open.
         */
        public String getOpen() { return open == null ? "" : open; }
    }

    public static class AiUiGenerateRequest {
        private String projectId;
        private String appId;
        private boolean force;
        private String pageId;
        private String extraPrompt;
        /**
         * force is primitive and always sent as true or false; pageId and extraPrompt may be null.
         */
        public AiUiGenerateRequest(String projectId, String appId, boolean force, String pageId, String extraPrompt) {
            this.projectId = projectId; this.appId = appId; this.force = force;
            this.pageId = pageId; this.extraPrompt = extraPrompt;
        }
    }

    /**
     * Same fields as UiPage plus image; the two types are separate, so a change to one does not
     * reach the other.
     */
    public static class AiUiPage {
        private String id;
        private String label;
        private String route;
        private boolean tab;
        private String image;
        public String getId() { return id; }
        public String getLabel() { return label; }
        public String getRoute() { return route; }
        public boolean isTab() { return tab; }
        public String getImage() { return image; }
    }

    /**
     * Job-style result: jobId names the running job, and state, message and percent report its
     * progress; percent reads 0 when absent.
     */
    public static class AiUiResult {
        private String state;
        private String jobId;
        private String message;
        private int percent;
        /**
         * Written as java.util.List, the same type as the imported List used elsewhere.
         */
        private java.util.List<AiUiPage> pages;
        private boolean hasDocs;
        private boolean needDocs;
        private boolean hasImages;
        public String getState() { return state; }
        public String getJobId() { return jobId; }
        public String getMessage() { return message; }
        public int getPercent() { return percent; }
        public java.util.List<AiUiPage> getPages() { return pages; }
        public boolean isHasDocs() { return hasDocs; }
        public boolean isNeedDocs() { return needDocs; }
        public boolean isHasImages() { return hasImages; }
    }

    /** 取消 AI 底稿任务请求体。 */
    public static class AiUiStopRequest {
        private String projectId;
        private String appId;
        private String jobId;
        /**
         * jobId identifies the job to stop and matches the jobId field returned in AiUiResult.
         */
        public AiUiStopRequest(String projectId, String appId, String jobId) {
            this.projectId = projectId; this.appId = appId; this.jobId = jobId;
        }
    }

    /** 页面列表结果。 */
    public static class UiPagesResult {
        /**
         * appType is returned raw; pages may be null.
         */
        private String appType;
        private List<UiPage> pages;
        public String getAppType() { return appType; }
        public List<UiPage> getPages() { return pages; }
    }

    /**
     * tab reads false when absent.
     */
    public static class UiPage {
        private String id;
        private String label;
        private String route;
        private boolean tab;
        public String getId() { return id; }
        public String getLabel() { return label; }
        public String getRoute() { return route; }
        public boolean isTab() { return tab; }
    }

    /** 3D/2D 玩法确认请求体。 */
    public static class PlayPlanRequest {
        private String projectId;
        private String idea;

        /**
         * idea is the free text to plan from; both fields are stored as given.
         */
        public PlayPlanRequest(String projectId, String idea) {
            this.projectId = projectId;
            this.idea = idea;
        }
    }

    /** 单个可选芯片：label 显示文字；on 是否选中。 */
    public static class PlayChoice {
        /**
         * on reads false when absent, so a choice is unselected unless the response says
         * otherwise.
         */
        private String label;
        private boolean on;

        /**
         * A null label becomes "", so chip text never needs a null check.
         */
        public String getLabel() { return label == null ? "" : label; }

        public boolean isOn() { return on; }
    }

    /**
     * 3D/2D 玩法候选：genres 大类、extras 辅助、structures 结构。
     */
    public static class PlayPlan {
        /**
         * dim is kept raw; getDim compares it case-sensitively, so "3d", "" or null all read as
         * "2D" and only "3D" gives "3D".
         */
        private String dim;
        private List<PlayChoice> genres;
        private List<PlayChoice> extras;
        private List<PlayChoice> structures;
        private String summary;
        private boolean fallback;

        /** 始终归一到 "3D" 或 "2D"，非 "3D" 时落 2D。 */
        public String getDim() { return "3D".equals(dim) ? "3D" : "2D"; }

        /**
         * A missing list becomes Collections.emptyList(), which is immutable, so callers that add
         * or toggle entries must copy the list first.
         */
        public List<PlayChoice> getGenres() { return genres == null ? Collections.emptyList() : genres; }

        public List<PlayChoice> getExtras() { return extras == null ? Collections.emptyList() : extras; }

        public List<PlayChoice> getStructures() { return structures == null ? Collections.emptyList() : structures; }

        /**
         * summary null becomes ""; fallback reads false when absent.
         */
        public String getSummary() { return summary == null ? "" : summary; }

        public boolean isFallback() { return fallback; }
    }

    /** 产品助理请求体。 */
    public static class AssistantRequest {
        private String projectId;
        private String appId;
        private List<String> history;
        private String message;
        /** 印章动作；手写输入为 ""。 */
        private String accept;
        /** 附带图片；可为 ""。 */
        private String image;

        /**
         * Passes "" for both accept and image.
         */
        public AssistantRequest(String projectId, String appId, List<String> history, String message) {
            this(projectId, appId, history, message, "", "");
        }

        /**
         * image defaults to "".
         */
        public AssistantRequest(String projectId, String appId, List<String> history, String message, String accept) {
            this(projectId, appId, history, message, accept, "");
        }

        /**
         * Combined with the "" defaults above, accept and image are never null in any built
         * request, whichever constructor is used.
         */
        public AssistantRequest(String projectId, String appId, List<String> history, String message, String accept, String image) {
            this.projectId = projectId;
            this.appId = appId;
            this.history = history;
            this.message = message;
            // A null argument becomes "", e.g. accept null and image "x" store "" and "x".
            this.accept = accept == null ? "" : accept;
            this.image = image == null ? "" : image;
        }
    }

    /** 产品对话消息。 */
    public static class AssistantMessage {
        /**
         * Both getters map null to "", so an entry with no role yields "".
         */
        private String role;
        private String text;

        public String getRole() { return role == null ? "" : role; }

        public String getText() { return text == null ? "" : text; }
    }

    /** 产品档案。 */
    public static class ProductDoc {
        /**
         * Every getter maps null to "", so all fields can be displayed without checks.
         */
        private String name;
        private String intro;
        private String features;
        private String done;
        private String requirements;
        private String pending;
        private String suggestions;

        public String getName() { return name == null ? "" : name; }

        public String getIntro() { return intro == null ? "" : intro; }

        public String getFeatures() { return features == null ? "" : features; }

        public String getDone() { return done == null ? "" : done; }

        /**
         * Delegates to getPending, so the two names return the same text.
         */
        public String getRequirements() { return getPending(); }

        /** 新字段 pending 优先，旧 requirements 兜底。 */
        public String getPending() {
            // Worked cases: pending "B" returns "B" even when requirements is set; pending "" and
            // requirements "A" return "A"; both missing return "".
            if (pending != null && !pending.isEmpty()) return pending;
            return requirements == null ? "" : requirements;
        }

        public String getSuggestions() { return suggestions == null ? "" : suggestions; }

        /**
         * Declared after the other getters but deserialized like any other field; null reads as
         * "".
         */
        private String brief;
        public String getBrief() { return brief == null ? "" : brief; }
    }

    /** 产品助理返回：对话历史 + 产品档案 + quote + 回复。 */
    public static class AssistantResult {
        /**
         * messages, quote and reply have fallbacks, but doc does not.
         */
        private List<AssistantMessage> messages;
        private ProductDoc doc;
        private String quote;
        private String reply;

        public List<AssistantMessage> getMessages() {
            // Returns an immutable empty list when messages is missing, so do not add to the
            // result.
            return messages == null ? Collections.emptyList() : messages;
        }

        /**
         * May return null when the response has no doc, unlike the other getters here, so callers
         * must check before reading fields of ProductDoc.
         */
        public ProductDoc getDoc() { return doc; }

        public String getQuote() { return quote == null ? "" : quote; }

        public String getReply() { return reply == null ? "" : reply; }
    }

    /** 待补配置项。 */
    public static class NeedsItem {
        /**
         * All getters return the raw fields; current may be null when nothing is set yet.
         */
        private String key;
        private String desc;
        private String hint;
        private String current;

        public String getKey() {
            return key;
        }

        public String getDesc() {
            return desc;
        }

        public String getHint() {
            return hint;
        }

        public String getCurrent() {
            return current;
        }
    }

    /**
     * getNeeds may return null.
     */
    public static class NeedsResult {
        private List<NeedsItem> needs;

        public List<NeedsItem> getNeeds() {
            return needs;
        }
    }

    /** 配置保存请求体。 */
    public static class ConfigRequest {
        private String projectId;
        private String appId;
        private Map<String, String> config;
        /**
         * cont is primitive and always sent as true or false.
         */
        private boolean cont;

        /**
         * Takes projectId first and passes appId as null; the four-argument form takes appId
         * first, so the two String parameters are easy to swap.
         */
        public ConfigRequest(String projectId, Map<String, String> config, boolean cont) {
            this(null, projectId, config, cont);
        }

        public ConfigRequest(String appId, String projectId, Map<String, String> config, boolean cont) {
            this.projectId = projectId;
            this.appId = appId;
            this.config = config;
            this.cont = cont;
        }
    }

    /** SDK 配置参数。 */
    public static class ConfigParamItem {
        /**
         * Unlike ComponentItem.getGroup, getGroup here returns null as is, so grouping code must
         * handle a null group.
         */
        private String key;
        private String label;
        private String hint;
        private String group;
        private String value;
        private boolean secret;

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public String getHint() {
            return hint;
        }

        public String getGroup() {
            return group;
        }

        public String getValue() {
            return value;
        }

        public boolean isSecret() {
            return secret;
        }
    }

    /** SDK 信息。 */
    public static class SdkInfo {
        private String name;
        /**
         * size is a long and reads 0 when absent.
         */
        private long size;

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }
    }

    /** 设置结果。 */
    public static class SettingsResult {
        /**
         * settings, configParams and sdks may each be null.
         */
        private Map<String, String> settings;
        private List<ConfigParamItem> configParams;
        private List<SdkInfo> sdks;

        public Map<String, String> getSettings() {
            return settings;
        }

        public List<ConfigParamItem> getConfigParams() {
            return configParams;
        }

        public List<SdkInfo> getSdks() {
            return sdks;
        }
    }

    /** 导出请求体。 */
    public static class ExportRequest {
        private String projectId;
        private String appId;
        private String pkg;
        private String versionName;
        /**
         * versionCode is a String here, so no numeric check happens before sending.
         */
        private String versionCode;

        /**
         * Passes appId as null; the five-argument form puts appId first, ahead of projectId.
         */
        public ExportRequest(String projectId, String pkg, String versionName, String versionCode) {
            this(null, projectId, pkg, versionName, versionCode);
        }

        public ExportRequest(String appId, String projectId, String pkg, String versionName, String versionCode) {
            this.projectId = projectId;
            this.appId = appId;
            this.pkg = pkg;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }
    }

    /** 状态/历史项（状态接口与历史接口字段一致）。 */
    public static class ExportStatus {
        /**
         * Shared by the export status and history responses, so a field added here appears in
         * both.
         */
        private String id;
        private String state;
        private int percent;
        private String message;
        /**
         * Reads the JSON key "package" and also accepts "pkg" on input; Gson writes the field back
         * out as "package". The Java name cannot be package because that is a keyword.
         */
        @SerializedName(value = "package", alternate = {"pkg"})
        private String pkg;
        private String versionName;
        private String versionCode;
        private String apkUrl;
        /**
         * apkSize and createdAt are longs and read 0 when absent.
         */
        private long apkSize;
        private long createdAt;

        public String getId() { return id; }

        /**
         * Only apkUrl is normalized (null to ""); id, state, message and the version strings may
         * be null.
         */
        public String getApkUrl() { return apkUrl == null ? "" : apkUrl; }

        public String getState() { return state; }

        public int getPercent() { return percent; }

        public String getMessage() { return message; }

        public String getPkg() { return pkg; }

        public String getVersionName() { return versionName; }

        public String getVersionCode() { return versionCode; }

        public long getCreatedAt() { return createdAt; }

        public long getApkSize() { return apkSize; }
    }

    /** 小程序预览结果。 */
    public static class MinAppPreviewResult {
        /**
         * All three strings are returned raw and may be null.
         */
        private String message;
        private String qrCode;
        private String appid;

        public String getMessage() { return message; }
        public String getQrCode() { return qrCode; }
        public String getAppid() { return appid; }
    }

    /** 小程序预览异步任务。 */
    public static class MinAppPreviewJob {
        /**
         * needConfig reads false when absent; percent reads 0.
         */
        private String jobId;
        private String state;
        private String message;
        private String qrCode;
        private int percent;
        private boolean needConfig;

        public String getJobId() { return jobId; }
        public String getState() { return state; }
        public String getMessage() { return message; }
        public String getQrCode() { return qrCode; }
        public int getPercent() { return percent; }
        public boolean isNeedConfig() { return needConfig; }
    }

    /** 发布前检查。 */
    public static class PublishPrecheck {
        /**
         * getMinapps may return null.
         */
        private List<MinappPrecheckItem> minapps;
        public List<MinappPrecheckItem> getMinapps() { return minapps; }
    }

    public static class MinappPrecheckItem {
        private String appId;
        private boolean configured;
        private boolean hasKey;
        private String name;
        /**
         * platform is raw; getPlatform treats both null and "" as missing, e.g. "" gives "wechat"
         * and "alipay" stays "alipay".
         */
        private String platform;
        private String wxAppId;

        public String getAppId() { return appId; }
        public String getName() { return name; }
        /** 未给平台时默认 "wechat"。 */
        public String getPlatform() { return platform != null && !platform.isEmpty() ? platform : "wechat"; }
        public String getWxAppId() { return wxAppId; }
        public boolean isConfigured() { return configured; }
        public boolean isHasKey() { return hasKey; }
    }

    /** 发布状态。 */
    public static class PublishStatus {
        /**
         * percent and port read 0 and publishedAt reads 0 when absent; the lists and appUpdate may
         * be null.
         */
        private String version;
        private boolean published;
        private String state;
        private String message;
        private String apiBase;
        private int port;
        private long publishedAt;
        private int percent;
        private List<PublishStep> steps;
        private List<PublishArtifact> artifacts;
        private AppUpdateStatus appUpdate;

        public String getVersion() { return version; }
        public boolean isPublished() { return published; }
        public String getState() { return state; }
        public String getMessage() { return message; }
        public String getApiBase() { return apiBase; }
        public int getPort() { return port; }
        public long getPublishedAt() { return publishedAt; }
        public int getPercent() { return percent; }
        public List<PublishStep> getSteps() { return steps; }
        public List<PublishArtifact> getArtifacts() { return artifacts; }
        public AppUpdateStatus getAppUpdate() { return appUpdate; }
    }

    /**
     * Each step has its own state string separate from the overall PublishStatus state.
     */
    public static class PublishStep {
        private String id;
        private String title;
        private String state;
        private String message;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getState() { return state; }
        public String getMessage() { return message; }
    }

    /**
     * url, defaultUrl and customDomain are separate fields; domainEditable reads false when
     * absent.
     */
    public static class PublishArtifact {
        private String kind;
        private String name;
        private String title;
        private String url;
        private String defaultUrl;
        private String customDomain;
        private boolean domainEditable;
        private String domainStatus;
        private String domainHint;
        private String appId;
        private String qrCode;
        private String hint;

        public String getKind() { return kind; }
        public String getName() { return name; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
        public String getDefaultUrl() { return defaultUrl; }
        public String getCustomDomain() { return customDomain; }
        public boolean isDomainEditable() { return domainEditable; }
        public String getDomainStatus() { return domainStatus; }
        public String getDomainHint() { return domainHint; }
        public String getAppId() { return appId; }
        public String getQrCode() { return qrCode; }
        public String getHint() { return hint; }
    }

    /** 网页域名绑定请求体；空 appId 按 null 传。 */
    public static class WebDomainRequest {
        private String projectId;
        private String appId;
        private String domain;

        /**
         * Only appId is normalized: ("p1", "", "a.com") stores appId null, while an empty domain
         * is kept as "".
         */
        public WebDomainRequest(String projectId, String appId, String domain) {
            this.projectId = projectId;
            this.appId = appId == null || appId.isEmpty() ? null : appId;
            this.domain = domain;
        }
    }

    /**
     * ok, cleared, published and https each read false when absent; the strings may be null.
     */
    public static class WebDomainResult {
        private boolean ok;
        private boolean cleared;
        private boolean published;
        private String message;
        private String domain;
        private String url;
        private String defaultUrl;
        private String ip;
        private String cname;
        private String status;
        private String hint;
        private boolean https;

        public boolean isOk() { return ok; }
        public boolean isCleared() { return cleared; }
        public boolean isPublished() { return published; }
        public String getMessage() { return message; }
        public String getDomain() { return domain; }
        public String getUrl() { return url; }
        public String getDefaultUrl() { return defaultUrl; }
        public String getIp() { return ip; }
        public String getCname() { return cname; }
        public String getStatus() { return status; }
        public String getHint() { return hint; }
        public boolean isHttps() { return https; }
    }

    /** 历史版本列表（含作者）与当前版本。 */
    public static class VersionList {
        /**
         * current is returned raw; versions may be null.
         */
        private String current;
        private List<VersionItem> versions;
        public String getCurrent() { return current; }
        public List<VersionItem> getVersions() { return versions; }
    }

    /**
     * current reads false when absent; createdAt reads 0.
     */
    public static class VersionItem {
        private String version;
        private String authorId;
        private String authorName;
        private long createdAt;
        private boolean current;

        public String getVersion() { return version; }
        public String getAuthorId() { return authorId; }
        public String getAuthorName() { return authorName; }
        public long getCreatedAt() { return createdAt; }
        public boolean isCurrent() { return current; }
    }

    /** 版本回溯请求体。 */
    public static class VersionRollbackRequest {
        private String projectId;
        private String version;
        /**
         * Both strings are stored as given.
         */
        public VersionRollbackRequest(String projectId, String version) {
            this.projectId = projectId; this.version = version;
        }
    }

    /** 回溯结果。 */
    public static class VersionRollbackResult {
        /**
         * getVersion returns the version reported by the response, which may be null.
         */
        private String version;
        public String getVersion() { return version; }
    }

    /** 历史线上版本列表 + 当前线上版本。 */
    public static class OnlineVersionList {
        /**
         * Uses the qualified java.util.List, the same type as the imported List.
         */
        private String current;
        private java.util.List<OnlineVersionItem> versions;
        public String getCurrent() { return current; }
        public java.util.List<OnlineVersionItem> getVersions() { return versions; }
    }

    /**
     * Shares version, message, apiBase, port and publishedAt with PublishStatus.
     */
    public static class OnlineVersionItem {
        private String version;
        private String message;
        private String apiBase;
        private long publishedAt;
        private int port;

        public String getVersion() { return version; }
        public String getMessage() { return message; }
        public String getApiBase() { return apiBase; }
        public long getPublishedAt() { return publishedAt; }
        public int getPort() { return port; }
    }

    /** 线上回滚结果。 */
    public static class OnlineRollbackResult {
        /**
         * All three strings are returned raw and may be null.
         */
        private String version;
        private String state;
        private String message;

        public String getVersion() { return version; }
        public String getState() { return state; }
        public String getMessage() { return message; }
    }

}
