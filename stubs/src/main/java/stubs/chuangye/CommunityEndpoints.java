package stubs.chuangye;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server side (see ChuangyeServer): the apps shared in the community, community/* besides
 * publish/unpublish (ProjectEndpoints lists them): detail, like, and clone into the caller's
 * projects for the author's clone price in points (the author gets an "install" notice).
 */
public final class CommunityEndpoints implements ChuangyeServer.Endpoints {
    /** Per project: the users who like it. */
    private final Map<String, Set<Long>> likes = new HashMap<>();

    /** A project with at least one app listed in the community, or null. */
    public ProjectEndpoints.Project listed(ChuangyeServer server, String projectId) {
        ProjectEndpoints.Project p = server.area(ProjectEndpoints.class).projects.get(projectId);
        if (p == null) return null;
        for (ProjectEndpoints.App a : p.apps) if (a.communityListed) return p;
        return null;
    }

    /** The user's listed apps, as user/card shows them (name, cover). */
    public List<Object> worksOf(ChuangyeServer server, long userId) {
        List<Object> out = new ArrayList<>();
        for (ProjectEndpoints.Project p : server.area(ProjectEndpoints.class).projects.values()) {
            if (p.ownerId != userId || listed(server, p.projectId) == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", p.name);
            m.put("cover", "");
            out.add(m);
        }
        return out;
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("community/detail", r -> detail(r, visible(r)));
        s.post("community/like", r -> {
            ProjectEndpoints.Project p = visible(r);
            Set<Long> who = likesOf(p);
            boolean liked = who.add(r.user.id);
            if (!liked) who.remove(r.user.id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ok", true);
            m.put("projectId", p.projectId);
            m.put("liked", liked);
            m.put("likeCount", (long) who.size());
            return m;
        });
        s.post("community/clone", this::cloneProject);
    }

    private ProjectEndpoints.Project visible(Request r) throws ChuangyeServer.ApiError {
        ProjectEndpoints.Project p = r.server.area(ProjectEndpoints.class).projects.get(r.text("projectId"));
        if (p == null || (p.ownerId != r.user.id && listed(r.server, p.projectId) == null)) {
            throw new ChuangyeServer.ApiError("应用不存在或已下架");
        }
        return p;
    }

    private Set<Long> likesOf(ProjectEndpoints.Project p) {
        return likes.computeIfAbsent(p.projectId, k -> new HashSet<>());
    }

    private Map<String, Object> detail(Request r, ProjectEndpoints.Project p) {
        List<Object> apps = new ArrayList<>();
        for (ProjectEndpoints.App a : p.apps) if (a.communityListed || p.ownerId == r.user.id) apps.add(a.fields());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("projectId", p.projectId);
        m.put("appId", r.text("appId"));
        m.put("shareKind", "learn");
        m.put("name", p.name);
        m.put("desc", p.desc);
        m.put("authorCode", String.valueOf(p.ownerId));
        m.put("appType", p.appType);
        m.put("apps", apps);
        m.put("cloneCost", p.cloneCost);
        m.put("prompts", Collections.emptyList());
        m.put("likeCount", (long) likesOf(p).size());
        m.put("liked", likesOf(p).contains(r.user.id));
        m.put("mine", p.ownerId == r.user.id);
        m.put("apkReady", false);
        return m;
    }

    /** A copy of the project and its apps for the caller; the clone price goes to the author. */
    private Object cloneProject(Request r) throws ChuangyeServer.ApiError {
        ProjectEndpoints.Project p = visible(r);
        if (p.ownerId == r.user.id) throw new ChuangyeServer.ApiError("这是你自己的项目");
        if (r.user.points < p.cloneCost) throw new ChuangyeServer.ApiError("600002", "积分不足");
        WalletEndpoints wallets = r.server.area(WalletEndpoints.class);
        wallets.addPoints(r.user, -p.cloneCost, "克隆项目");
        Accounts.Account author = r.server.accounts.byId(p.ownerId);
        if (author != null) wallets.addPoints(author, p.cloneCost, "项目被克隆");
        ProjectEndpoints projects = r.server.area(ProjectEndpoints.class);
        ProjectEndpoints.Project copy = projects.create(r.user.id, p.name, p.desc, "multi".equals(p.layout) ? "multi" : p.appType);
        for (ProjectEndpoints.App a : p.apps) projects.addApp(copy, a.type, a.name);
        // 作者收到一条「装」通知，点开是这个项目的应用列表
        InboxEndpoints.Letter notice = r.server.area(InboxEndpoints.class).post(p.ownerId, "install",
                r.user.nickname + " 克隆了你的项目", p.name);
        notice.projectId = p.projectId;
        notice.appName = p.name;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        m.put("projectId", copy.projectId);
        m.put("name", copy.name);
        return m;
    }
}
