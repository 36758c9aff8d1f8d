package stubs.chuangye;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in server side (see ChuangyeServer): each user's projects, their apps, members (shares),
 * edit lock, settings, attachments, domain, service, previews, versions and exports: project/*, box/terminal,
 * community/publish|unpublish. The AI behind project/chat, project/assistant and project/ai-ui
 * can't be had: a task "writes" by handing the request's own text back (one running status
 * poll, then success), and UI images are plain solid pictures.
 */
public final class ProjectEndpoints implements ChuangyeServer.Endpoints {
    /** An edit lock without a heartbeat for this long is free again. */
    static final long LOCK_TTL_MS = 45_000;

    public static final class App {
        public final String appId;
        public String name;
        public String type;
        public String platform;
        /** The UI style picked at creation (StyleCatalog ids), what the AI designs after. */
        public String styleId = "";
        public final String createdAt = now();
        public boolean communityListed;
        public boolean gameListed;

        App(String appId, String name, String type, String platform) {
            this.appId = appId;
            this.name = name;
            this.type = type;
            this.platform = platform;
        }

        Map<String, Object> fields() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appId", appId);
            m.put("name", name);
            m.put("type", type);
            m.put("platform", platform);
            m.put("createdAt", createdAt);
            m.put("communityListed", communityListed);
            m.put("gameListed", gameListed);
            return m;
        }
    }

    /** One AI task: the request, the status polls it has answered, the result. */
    public static final class Task {
        public final String taskId;
        public final String prompt;
        public final List<String> attachments;
        public final long authorId;
        public String state = "queued";
        public int polls;

        Task(String taskId, String prompt, List<String> attachments, long authorId) {
            this.taskId = taskId;
            this.prompt = prompt;
            this.attachments = attachments;
            this.authorId = authorId;
        }
    }

    /** A version, recorded with each finished AI task: the project's files (its API entries) as they then stood. */
    public static final class Version {
        public final String version;
        public final long authorId;
        public final long createdAt = System.currentTimeMillis();
        public final List<Map<String, Object>> files;

        Version(String version, long authorId, List<Map<String, Object>> files) {
            this.version = version;
            this.authorId = authorId;
            this.files = files;
        }
    }

    public static final class Project {
        public final String projectId;
        public final long ownerId;
        public String name;
        public String desc;
        /** "multi" (apps of several kinds) or "single" (the project is one app). */
        public final String layout;
        public final String appType;
        public final String createdAt = now();
        public String updatedAt = createdAt;
        public boolean wizardDone;
        public int cloneCost = 2000;
        /** Invite code → "edit" or "view". */
        public final Map<String, String> shares = new LinkedHashMap<>();
        public final List<App> apps = new ArrayList<>();
        public final Map<String, String> config = new LinkedHashMap<>();
        public final Map<String, byte[]> attachments = new LinkedHashMap<>();
        public final List<Map<String, Object>> apis = new ArrayList<>();
        public final List<String> feedback = new ArrayList<>();
        public Long lockHolder;
        public long lockAt;
        public Task task;
        public String domain = "";
        public boolean serviceRunning = true;
        public boolean published;
        /** AI UI pages: page id → image name ("" until drawn); the running job (drawn when polled). */
        public final Map<String, String> uiPages = new LinkedHashMap<>();
        public String uiJob;
        /** Mini-program preview jobs: job id → polls answered. */
        public final Map<String, Integer> previewJobs = new HashMap<>();
        public final List<Version> versions = new ArrayList<>();
        public String version = "";
        /** Export jobs (project/export), queued in order. */
        public final List<Map<String, Object>> exports = new ArrayList<>();

        Project(String projectId, long ownerId, String name, String desc, String layout, String appType) {
            this.projectId = projectId;
            this.ownerId = ownerId;
            this.name = name;
            this.desc = desc;
            this.layout = layout;
            this.appType = appType;
        }

        /** "owner", the share's "edit"/"view", or null without access. */
        public String permission(Accounts.Account a) {
            return a.id == ownerId ? "owner" : shares.get(a.inviteCode());
        }

        App app(String appId) {
            for (App a : apps) if (a.appId.equals(appId)) return a;
            return null;
        }
    }

    public final Map<String, Project> projects = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    static String now() {
        return LocalDateTime.now().withNano(0).toString();
    }

    private String newId() {
        return String.format("%012x", random.nextLong() & 0xffffffffffffL);
    }

    /** A project the user owns, as project/create makes it. */
    public Project create(long ownerId, String name, String desc, String type) {
        boolean multi = "multi".equals(type);
        Project p = new Project(newId(), ownerId, name, desc == null ? "" : desc, multi ? "multi" : "single",
                multi ? "android" : type);
        if (!p.desc.isEmpty()) p.config.put("app.desc", p.desc);
        projects.put(p.projectId, p);
        return p;
    }

    /** Apps for a multi project, as project/app/create makes them. */
    public App addApp(Project p, String kind, String name) {
        String type = kind.startsWith("minapp") ? "minapp" : kind;
        String platform = "minapp_tt".equals(kind) ? "douyin" : "minapp_alipay".equals(kind) ? "alipay" : "wechat";
        App a = new App(newId(), name.isEmpty() ? defaultName(kind) : name, type, platform);
        p.apps.add(a);
        p.updatedAt = now();
        servePreview(ChuangyeServer.get(), p, a);
        return a;
    }

    private static String defaultName(String kind) {
        switch (kind) {
            case "h5": return "手机网页应用";
            case "web": return "电脑端应用";
            case "minapp": return "微信小程序";
            case "minapp_tt": return "抖音小程序";
            case "minapp_alipay": return "支付宝小程序";
            case "maker": return "PawAI制造";
            default: return "安卓端应用";
        }
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("project/list", this::list);
        s.post("project/create", this::createProject);
        s.post("project/rename", this::rename);
        s.post("project/delete", this::deleteProject);
        s.get("project/apps", this::apps);
        s.post("project/app/create", this::createApp);
        s.post("project/app/delete", this::deleteApp);
        s.get("project/invite_code", r -> Collections.singletonMap("code", r.user.inviteCode()));
        s.get("project/shares", this::shares);
        s.post("project/share", this::share);
        s.post("project/share/remove", this::removeShare);
        s.post("project/share/leave", this::leave);
        s.post("project/lock", this::lock);
        s.post("project/lock/heartbeat", this::lock);
        s.post("project/unlock", this::unlock);
        s.post("project/chat", this::chat);
        s.get("project/status", this::status);
        s.post("project/chat/feedback", r -> {
            editable(r).feedback.add(r.text("content"));
            return null;
        });
        s.post("project/assistant", this::assistant);
        s.get("project/settings", this::settings);
        s.post("project/config", this::config);
        s.post("project/attach", this::attach);
        s.get("project/attach", this::attachment);
        s.get("project/web_domain", r -> domain(readable(r), r));
        s.post("project/web_domain", this::setDomain);
        s.get("project/brief", this::brief);
        s.get("project/versions", this::versions);
        s.post("project/version/rollback", this::rollback);
        s.post("project/export", this::export);
        s.get("project/export_history", this::exportHistory);
        s.get("project/service/status", this::serviceStatus);
        s.post("project/service/restart", this::restart);
        s.post("box/terminal", this::terminal);
        s.post("project/h5/deploy", this::deploy);
        s.get("project/providers", this::providers);
        s.post("project/providers", r -> {
            throw new ChuangyeServer.ApiError("开通 99 元会员后才能使用自定义供应商");
        });
        s.post("project/providers/delete", this::providers);
        s.post("project/providers/check", r -> {
            throw new ChuangyeServer.ApiError("供应商不存在");
        });
        s.get("project/ui-pages", this::uiPages);
        s.get("project/ai-ui", this::aiUi);
        s.post("project/ai-ui", this::generateAiUi);
        s.get("project/ai-ui/status", this::aiUiStatus);
        s.post("project/minapp/preview_start", this::previewStart);
        s.get("project/minapp/preview_status", this::previewStatus);
        s.post("project/minapp/preview", this::preview);
        s.post("community/publish", r -> listInCommunity(r, true));
        s.post("community/unpublish", r -> listInCommunity(r, false));
    }

    // ── projects ─────────────────────────────────────────────────────────

    private Project find(Request r) throws ChuangyeServer.ApiError {
        Project p = projects.get(r.text("projectId"));
        if (p == null || p.permission(r.user) == null) throw new ChuangyeServer.ApiError("项目不存在");
        return p;
    }

    private Project readable(Request r) throws ChuangyeServer.ApiError {
        return find(r);
    }

    private Project editable(Request r) throws ChuangyeServer.ApiError {
        Project p = find(r);
        if ("view".equals(p.permission(r.user))) throw new ChuangyeServer.ApiError("你只有浏览权限，不能修改");
        return p;
    }

    private Project owned(Request r) throws ChuangyeServer.ApiError {
        Project p = find(r);
        if (!"owner".equals(p.permission(r.user))) throw new ChuangyeServer.ApiError("只有项目所有者可以这样做");
        return p;
    }

    private Map<String, Object> fields(Project p, Accounts.Account viewer, ChuangyeServer s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("projectId", p.projectId);
        m.put("name", p.name);
        m.put("desc", p.desc);
        m.put("layout", p.layout);
        m.put("appType", p.appType);
        List<String> types = new ArrayList<>();
        for (App a : p.apps) if (!types.contains(a.type)) types.add(a.type);
        m.put("appTypes", types);
        m.put("createdAt", p.createdAt);
        m.put("updatedAt", p.updatedAt);
        m.put("shareCount", p.shares.size());
        m.put("cloneCost", p.cloneCost);
        String perm = p.permission(viewer);
        m.put("sharedFrom", "owner".equals(perm) ? null : perm);
        m.put("wizardDone", p.wizardDone);
        m.put("communityListed", anyListed(p));
        Accounts.Account holder = lockHolder(p, s);
        m.put("editingBy", holder == null ? null : holder.inviteCode());
        return m;
    }

    private static boolean anyListed(Project p) {
        for (App a : p.apps) if (a.communityListed) return true;
        return false;
    }

    private Object list(Request r) {
        List<Object> out = new ArrayList<>();
        for (Project p : projects.values()) {
            if (p.permission(r.user) != null) out.add(fields(p, r.user, r.server));
        }
        Collections.reverse(out);
        return Collections.singletonMap("projects", out);
    }

    private Object createProject(Request r) throws ChuangyeServer.ApiError {
        String name = r.text("name");
        if (name.isEmpty()) throw new ChuangyeServer.ApiError("请填写项目名称");
        String type = r.text("type").isEmpty() ? "android" : r.text("type");
        Project p = create(r.user.id, name, r.text("desc"), type);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("projectId", p.projectId);
        m.put("name", p.name);
        m.put("version", "1");
        m.put("appType", p.appType);
        return m;
    }

    private Object rename(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        String name = r.text("name");
        if (name.isEmpty()) throw new ChuangyeServer.ApiError("名称不能为空");
        if (!r.text("appId").isEmpty()) {
            App a = p.app(r.text("appId"));
            if (a == null) throw new ChuangyeServer.ApiError("应用不存在");
            a.name = name;
        } else {
            p.name = name;
        }
        p.updatedAt = now();
        return null;
    }

    private Object deleteProject(Request r) throws ChuangyeServer.ApiError {
        projects.remove(owned(r).projectId);
        return null;
    }

    // ── apps ─────────────────────────────────────────────────────────────

    private Object apps(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        List<Object> apps = new ArrayList<>();
        for (App a : p.apps) apps.add(a.fields());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cloneCost", p.cloneCost);
        m.put("multi", "multi".equals(p.layout));
        m.put("apps", apps);
        return m;
    }

    private Object createApp(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        if (!"multi".equals(p.layout)) throw new ChuangyeServer.ApiError("旧版项目不支持添加应用");
        String kind = r.text("type");
        if (!kind.matches("android|h5|web|minapp|minapp_tt|minapp_alipay|maker")) {
            throw new ChuangyeServer.ApiError("不支持的应用类型");
        }
        App a = addApp(p, kind, r.text("name"));
        a.styleId = r.text("styleId");
        if (!r.text("desc").isEmpty()) p.config.put("app.desc", r.text("desc"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appId", a.appId);
        m.put("name", a.name);
        m.put("type", a.type);
        return m;
    }

    private Object deleteApp(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        if (!p.apps.remove(p.app(r.text("appId")))) throw new ChuangyeServer.ApiError("应用不存在");
        p.updatedAt = now();
        return null;
    }

    private Object listInCommunity(Request r, boolean listed) throws ChuangyeServer.ApiError {
        Project p = owned(r);
        App only = r.text("appId").isEmpty() ? null : p.app(r.text("appId"));
        if (!r.text("appId").isEmpty() && only == null) throw new ChuangyeServer.ApiError("应用不存在");
        // Without an app the whole project (every app) is shared.
        for (App a : p.apps) if (only == null || a == only) a.communityListed = listed;
        if (listed) p.cloneCost = Math.max(2000, (int) r.number("cloneCost", 2000));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        m.put("projectId", p.projectId);
        m.put("listed", listed);
        m.put("name", p.name);
        return m;
    }

    /**
     * The built app that previews load: a mini-program bundle (minapp/<pid>/<aid>/app.js, pages
     * registered with MP.Page as assets/mpsim/index.html reads them) or a web page
     * (h5/<pid>/<aid>/index.html). The AI's code is a stand-in: one page listing the requests.
     */
    private void servePreview(ChuangyeServer s, Project p, App a) {
        String dir = p.projectId + "/" + a.appId + "/";
        if ("minapp".equals(a.type)) {
            s.openGet("minapp/" + dir + "app.js", r -> new ChuangyeServer.Raw("application/javascript; charset=utf-8",
                    ("MP.Page('pages/index', {title: " + ChuangyeServer.GSON.toJson(a.name) + ", render: function () { return "
                            + ChuangyeServer.GSON.toJson(requests(p)) + "; }});").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } else if ("h5".equals(a.type) || "web".equals(a.type)) {
            s.openGet("h5/" + dir + "index.html", r -> new ChuangyeServer.Raw("text/html; charset=utf-8",
                    ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(a.name) + "</title></head><body><h1>"
                            + escape(a.name) + "</h1>" + requests(p) + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
    }

    private static String requests(Project p) {
        StringBuilder sb = new StringBuilder("<ul>");
        for (Map<String, Object> api : p.apis) sb.append("<li>").append(escape(String.valueOf(api.get("desc")))).append("</li>");
        return sb.append("</ul>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ── members ──────────────────────────────────────────────────────────

    private Object shares(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> e : p.shares.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", e.getKey());
            m.put("permission", e.getValue());
            out.add(m);
        }
        return Collections.singletonMap("shares", out);
    }

    private Object share(Request r) throws ChuangyeServer.ApiError {
        Project p = owned(r);
        Accounts.Account to = r.server.accounts.byInviteCode(r.text("code"));
        if (to == null) throw new ChuangyeServer.ApiError("邀请码不存在");
        if (to.id == p.ownerId) throw new ChuangyeServer.ApiError("不能共享给自己");
        p.shares.put(to.inviteCode(), "view".equals(r.text("permission")) ? "view" : "edit");
        return null;
    }

    private Object removeShare(Request r) throws ChuangyeServer.ApiError {
        Project p = owned(r);
        if (p.shares.remove(r.text("code")) == null) throw new ChuangyeServer.ApiError("没有这个共享");
        return null;
    }

    private Object leave(Request r) throws ChuangyeServer.ApiError {
        Project p = find(r);
        if (p.shares.remove(r.user.inviteCode()) == null) throw new ChuangyeServer.ApiError("你不是这个项目的协作者");
        if (p.lockHolder != null && p.lockHolder == r.user.id) p.lockHolder = null;
        return null;
    }

    // ── edit lock ────────────────────────────────────────────────────────

    private Accounts.Account lockHolder(Project p, ChuangyeServer s) {
        if (p.lockHolder == null || System.currentTimeMillis() - p.lockAt > LOCK_TTL_MS) return null;
        return s.accounts.byId(p.lockHolder);
    }

    /** project/lock and its heartbeat: take or keep the lock unless someone else holds it. */
    private Object lock(Request r) throws ChuangyeServer.ApiError {
        Project p = find(r);
        String perm = p.permission(r.user);
        Accounts.Account holder = lockHolder(p, r.server);
        boolean canWrite = !"view".equals(perm) && (holder == null || holder == r.user);
        if (canWrite) {
            p.lockHolder = r.user.id;
            p.lockAt = System.currentTimeMillis();
            holder = r.user;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("permission", perm);
        m.put("canWrite", canWrite);
        m.put("holderIsMe", holder == r.user);
        m.put("holderCode", holder == null ? null : holder.inviteCode());
        return m;
    }

    private Object unlock(Request r) throws ChuangyeServer.ApiError {
        Project p = find(r);
        if (p.lockHolder != null && p.lockHolder == r.user.id) p.lockHolder = null;
        return null;
    }

    private Project writable(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        Accounts.Account holder = lockHolder(p, r.server);
        if (holder != null && holder != r.user) {
            throw new ChuangyeServer.ApiError("ID " + holder.inviteCode() + " 正在编程，你现在只能预览。");
        }
        return p;
    }

    // ── AI tasks ─────────────────────────────────────────────────────────

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : (JsonArray) e) out.add(x.getAsString());
        return out;
    }

    private Object chat(Request r) throws ChuangyeServer.ApiError {
        Project p = writable(r);
        String prompt = r.text("prompt");
        if (prompt.isEmpty()) throw new ChuangyeServer.ApiError("需求不能为空");
        if (p.task != null && !"success".equals(p.task.state)) throw new ChuangyeServer.ApiError("上一个任务还在进行中");
        p.task = new Task(newId(), prompt, strings(r.json().get("attachments")), r.user.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("taskId", p.task.taskId);
        m.put("mode", "queued");
        m.put("state", "queued");
        return m;
    }

    private Object status(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        Map<String, Object> m = new LinkedHashMap<>();
        Task t = p.task;
        if (t == null) {
            m.put("state", "idle");
            return m;
        }
        if (!"success".equals(t.state) && ++t.polls > 1) {
            t.state = "success";
            p.updatedAt = now();
            Map<String, Object> api = new LinkedHashMap<>();
            api.put("method", "POST");
            api.put("path", "/api/task/" + t.taskId);
            api.put("desc", t.prompt);
            p.apis.add(api);
            p.version = String.valueOf(p.versions.size() + 1);
            p.versions.add(new Version(p.version, t.authorId, new ArrayList<>(p.apis)));
        } else if ("queued".equals(t.state)) {
            t.state = "running";
        }
        List<Object> steps = new ArrayList<>();
        steps.add(step("plan", "理解需求", t.prompt, Collections.emptyList()));
        List<String> images = new ArrayList<>();
        for (String a : t.attachments) if (a.matches("(?i).*\\.(png|jpe?g)$")) images.add(a);
        steps.add(step("code", "编写代码", t.prompt, images));
        m.put("state", t.state);
        m.put("progress", "success".equals(t.state) ? "100%" : "50%");
        m.put("steps", steps);
        if ("success".equals(t.state)) {
            m.put("reply", t.prompt);
            m.put("summary", t.prompt);
        }
        return m;
    }

    private static Map<String, Object> step(String kind, String text, String detail, List<String> images) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", kind);
        m.put("text", text);
        m.put("detail", detail);
        m.put("images", images);
        return m;
    }

    private Object assistant(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        String message = r.text("message");
        if (message.isEmpty()) throw new ChuangyeServer.ApiError("说点什么吧");
        List<Object> messages = new ArrayList<>();
        for (String role : new String[]{"user", "assistant"}) {
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("role", role);
            msg.put("text", message);
            messages.add(msg);
        }
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("name", p.name);
        doc.put("brief", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("messages", messages);
        m.put("doc", doc);
        m.put("reply", message);
        return m;
    }

    // ── settings ─────────────────────────────────────────────────────────

    private Object settings(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        App a = p.app(r.text("appId"));
        List<Object> params = new ArrayList<>();
        params.add(param(p, "app.desc", "项目描述", "一句话说明这个应用做什么"));
        if (a != null && "minapp".equals(a.type)) {
            params.add(param(p, "minapp.appid", "小程序 AppID", "在小程序后台的开发设置里"));
            params.add(param(p, "minapp.upload_key", "上传密钥", "小程序代码上传密钥"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, String> settings = new LinkedHashMap<>(p.config);
        if (a != null && "minapp".equals(a.type)) settings.put("minapp.platform", a.platform);
        m.put("settings", settings);
        m.put("configParams", params);
        m.put("sdks", Collections.emptyList());
        return m;
    }

    private static Map<String, Object> param(Project p, String key, String label, String hint) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("label", label);
        m.put("hint", hint);
        m.put("value", p.config.getOrDefault(key, ""));
        return m;
    }

    private Object config(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        JsonElement c = r.json().get("config");
        if (c != null && c.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) c).entrySet()) {
                p.config.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        }
        if ("true".equals(p.config.get("wizard.done"))) p.wizardDone = true;
        if (p.config.containsKey("app.desc")) p.desc = p.config.get("app.desc");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mode", "done");
        return m;
    }

    // ── attachments ──────────────────────────────────────────────────────

    /** Upload: the reply is {success, data:{name}}, as the uploaders read it (not the envelope). */
    private Object attach(Request r) throws ChuangyeServer.ApiError {
        Project p = projects.get(r.text("projectId"));
        byte[] file = r.part("file");
        if (p == null || p.permission(r.user) == null || file == null || file.length == 0) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", false);
            m.put("message", p == null ? "项目不存在" : "没有文件");
            return ChuangyeServer.Raw.json(m);
        }
        // PNG and JPEG keep an image extension (the chat shows them as pictures).
        String ext = file.length > 3 && (file[0] & 0xff) == 0x89 && file[1] == 'P' ? ".png"
                : file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8 ? ".jpg" : "";
        String name = "att_" + (p.attachments.size() + 1) + ext;
        p.attachments.put(name, file);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("data", Collections.singletonMap("name", name));
        return ChuangyeServer.Raw.json(m);
    }

    private Object attachment(Request r) throws ChuangyeServer.ApiError {
        byte[] data = readable(r).attachments.get(r.text("name"));
        if (data == null) throw new ChuangyeServer.ApiError("附件不存在");
        String name = r.text("name").toLowerCase();
        return new ChuangyeServer.Raw(name.endsWith(".png") ? "image/png"
                : name.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream", data);
    }

    // ── versions and exports ─────────────────────────────────────────────

    private Object versions(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        List<Object> out = new ArrayList<>();
        for (Version v : p.versions) {
            Accounts.Account author = r.server.accounts.byId(v.authorId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", v.version);
            m.put("authorId", String.valueOf(v.authorId));
            m.put("authorName", author == null ? "" : author.nickname);
            m.put("createdAt", v.createdAt);
            m.put("current", v.version.equals(p.version));
            out.add(0, m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("current", p.version);
        m.put("versions", out);
        return m;
    }

    /** Puts back the files of the chosen version. */
    private Object rollback(Request r) throws ChuangyeServer.ApiError {
        Project p = writable(r);
        for (Version v : p.versions) {
            if (!v.version.equals(r.text("version"))) continue;
            p.apis.clear();
            p.apis.addAll(v.files);
            p.version = v.version;
            p.updatedAt = now();
            return Collections.singletonMap("version", v.version);
        }
        throw new ChuangyeServer.ApiError("版本不存在");
    }

    /** Queues an APK build of the project under the given package and version. */
    private Object export(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        if (!r.text("pkg").matches("[a-zA-Z]\\w*(\\.[a-zA-Z]\\w*)+")) throw new ChuangyeServer.ApiError("包名格式不对，如 com.example.app");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", "e" + (p.exports.size() + 1));
        m.put("state", "queued");
        m.put("percent", 0);
        m.put("message", "排队中");
        m.put("package", r.text("pkg"));
        m.put("versionName", r.text("versionName"));
        m.put("versionCode", r.text("versionCode"));
        m.put("createdAt", System.currentTimeMillis());
        p.exports.add(m);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("exportId", m.get("id"));
        out.put("state", "queued");
        return out;
    }

    private Object exportHistory(Request r) throws ChuangyeServer.ApiError {
        List<Map<String, Object>> items = new ArrayList<>(readable(r).exports);
        Collections.reverse(items);
        return Collections.singletonMap("items", items);
    }

    // ── domain, brief, service, terminal, deploy ─────────────────────────

    private static String host(Request r) {
        String h = r.header("Host");
        return h == null ? "127.0.0.1" : h.replaceFirst(":\\d+$", "");
    }

    private static String base(Request r) {
        return r.server.baseUrl();
    }

    private Object domain(Project p, Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        m.put("domain", p.domain);
        m.put("cleared", p.domain.isEmpty());
        m.put("published", p.published);
        m.put("defaultUrl", base(r) + "h5/" + p.projectId + "/");
        m.put("url", p.domain.isEmpty() ? "" : "http://" + p.domain + "/");
        m.put("ip", host(r));
        m.put("cname", p.projectId + ".h5." + host(r));
        m.put("status", p.domain.isEmpty() ? "unbound" : "bound");
        m.put("https", false);
        return m;
    }

    private Object setDomain(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        // Like the app's DomainBinder.normalizeDomain: no scheme, path or trailing dot.
        String d = r.text("domain").toLowerCase().replaceFirst("^https?://", "").replaceFirst("[/?#].*$", "")
                .replaceFirst("\\.+$", "");
        if (!d.isEmpty() && !d.matches("([a-z0-9]([a-z0-9-]*[a-z0-9])?\\.)+[a-z]{2,}")) {
            throw new ChuangyeServer.ApiError("域名格式不对");
        }
        p.domain = d;
        return domain(p, r);
    }

    private Object brief(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        Map<String, Object> preview = new LinkedHashMap<>();
        preview.put("version", String.valueOf(p.apis.size() + 1));
        preview.put("mobileUrl", base(r) + "h5/" + p.projectId + "/");
        preview.put("desktopUrl", base(r) + "h5/" + p.projectId + "/");
        preview.put("apiBase", base(r) + "p/" + p.projectId + "/");
        preview.put("callbackUrl", base(r) + "p/" + p.projectId + "/callback");
        preview.put("androidReady", false);
        preview.put("published", true);
        Map<String, Object> online = new LinkedHashMap<>();
        online.put("published", p.published);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", p.name);
        m.put("version", preview.get("version"));
        m.put("apiBase", preview.get("apiBase"));
        m.put("apis", p.apis);
        m.put("preview", preview);
        m.put("online", online);
        return m;
    }

    private Object serviceStatus(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("projectId", p.projectId);
        m.put("mode", "preview");
        m.put("previewRunning", p.serviceRunning);
        m.put("onlineRunning", false);
        m.put("published", p.published);
        return m;
    }

    private Object restart(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        p.serviceRunning = true;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        m.put("message", "服务已重启");
        m.put("log", "restarted " + p.projectId + " at " + now());
        return m;
    }

    private Object terminal(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        String ticket = newId();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", base(r) + "box/term/" + p.projectId + "?ticket=" + ticket);
        m.put("ticket", ticket);
        m.put("expiresIn", 600);
        return m;
    }

    private Object deploy(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        App a = p.app(r.text("appId"));
        if (a == null || !("h5".equals(a.type) || "web".equals(a.type))) throw new ChuangyeServer.ApiError("只有网页应用可以部署");
        p.published = true;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", base(r) + "h5/" + p.projectId + "/" + a.appId + "/index.html");
        m.put("appId", a.appId);
        return m;
    }

    // ── model providers (custom ones are for members; the billing stand-in answers unpaid) ──

    private Object providers(Request r) {
        List<Object> platform = new ArrayList<>();
        String[][] models = {{"1", "智能体 A", "grok-4.6"}, {"2", "智能体 B", "kimi-3"}};
        for (String[] x : models) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Long.parseLong(x[0]));
            item.put("name", x[1]);
            item.put("vendor", "平台");
            item.put("models", Collections.singletonList(x[2]));
            platform.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("providers", Collections.emptyList());
        m.put("platform", platform);
        m.put("member", false);
        return m;
    }

    // ── AI UI images ─────────────────────────────────────────────────────

    private static byte[] picture(int index) {
        Color[] colors = {new Color(0x0BB789), new Color(0xFF7A1A), new Color(0x7C3AED), new Color(0x3B82F6)};
        BufferedImage img = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colors[index % colors.length]);
        g.fillRect(0, 0, 36, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void ensurePages(Project p) {
        if (!p.uiPages.isEmpty()) return;
        String menus = p.config.getOrDefault("wizard.menus", "");
        for (String page : menus.isEmpty() ? new String[]{"首页", "我的"} : menus.split("\\|")) p.uiPages.put(page, "");
    }

    private Map<String, Object> aiUiResult(Project p, String state) {
        List<Object> pages = new ArrayList<>();
        boolean hasImages = false;
        for (Map.Entry<String, String> e : p.uiPages.entrySet()) {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("id", e.getKey());
            page.put("label", e.getKey());
            page.put("route", "/" + e.getKey());
            page.put("image", e.getValue());
            hasImages |= !e.getValue().isEmpty();
            pages.add(page);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("jobId", "success".equals(state) ? null : p.uiJob);
        m.put("percent", "success".equals(state) ? 100 : 50);
        m.put("pages", pages);
        m.put("hasImages", hasImages);
        return m;
    }

    /** The app's pages: the first is the entry (index), the others are tabs after it. */
    private Object uiPages(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        ensurePages(p);
        App a = p.app(r.text("appId"));
        List<Object> pages = new ArrayList<>();
        int i = 0;
        for (String label : p.uiPages.keySet()) {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("id", label);
            page.put("label", label);
            page.put("route", i == 0 ? "index" : "page" + i);
            page.put("tab", true);
            pages.add(page);
            i++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appType", a == null ? p.appType : a.type);
        m.put("pages", pages);
        return m;
    }

    private Object aiUi(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        ensurePages(p);
        return aiUiResult(p, p.uiJob == null ? "idle" : "running");
    }

    private Object generateAiUi(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        ensurePages(p);
        if (p.uiJob == null) {
            p.uiJob = newId();
        }
        return aiUiResult(p, "running");
    }

    private Object aiUiStatus(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        if (p.uiJob == null || !p.uiJob.equals(r.text("jobId"))) throw new ChuangyeServer.ApiError("任务不存在");
        int i = 0;
        for (Iterator<Map.Entry<String, String>> it = p.uiPages.entrySet().iterator(); it.hasNext(); i++) {
            Map.Entry<String, String> e = it.next();
            String name = "ui_" + p.attachments.size() + ".png";
            p.attachments.put(name, picture(i));
            e.setValue(name);
        }
        Map<String, Object> done = aiUiResult(p, "success");
        p.uiJob = null;
        return done;
    }

    // ── mini-program dev preview (the platform's upload is a plain stand-in: its QR is a picture) ──

    private static boolean configured(Project p) {
        return !p.config.getOrDefault("minapp.appid", "").isEmpty()
                && !p.config.getOrDefault("minapp.upload_key", "").isEmpty();
    }

    private Map<String, Object> job(String jobId, String state, int percent, String qr, boolean needConfig) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("jobId", jobId);
        m.put("state", state);
        m.put("percent", percent);
        m.put("qrCode", qr);
        m.put("needConfig", needConfig);
        m.put("message", needConfig ? "还没填小程序 AppID 和上传密钥" : null);
        return m;
    }

    private Object previewStart(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        if (!configured(p)) return job(null, "failed", 0, null, true);
        String id = newId();
        p.previewJobs.put(id, 0);
        return job(id, "running", 5, null, false);
    }

    private Object previewStatus(Request r) throws ChuangyeServer.ApiError {
        Project p = readable(r);
        Integer polls = p.previewJobs.get(r.text("jobId"));
        if (polls == null) return job(r.text("jobId"), "failed", 0, null, false);
        p.previewJobs.put(r.text("jobId"), polls + 1);
        if (polls < 1) return job(r.text("jobId"), "running", 60, null, false);
        return job(r.text("jobId"), "success", 100, qr(), false);
    }

    private Object preview(Request r) throws ChuangyeServer.ApiError {
        Project p = editable(r);
        if (!configured(p)) throw new ChuangyeServer.ApiError("还没填小程序 AppID 和上传密钥");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("qrCode", qr());
        m.put("appid", p.config.get("minapp.appid"));
        return m;
    }

    private static String qr() {
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(picture(3));
    }
}
