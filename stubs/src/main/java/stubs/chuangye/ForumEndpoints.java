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
 * Stand-in server side (see ChuangyeServer): the community forum, forum/* (posts under review,
 * likes, comments and replies that reach the author's inbox, banners, the invite team, the AI
 * writer), user/card (follows are GameEndpoints'), and the academy's tutorial/list.
 */
public final class ForumEndpoints implements ChuangyeServer.Endpoints {

    public static final class Post {
        public final long id;
        public final long userId;
        public String tab = "feed";
        public String title = "";
        public String body = "";
        public String quote = "";
        public String linkUrl = "";
        public String linkTitle = "";
        public String video = "";
        public Map<String, Object> game;
        public final List<String> images = new ArrayList<>();
        /** pending → approved (by review) or rejected. */
        public String status = "pending";
        public final Set<Long> likes = new HashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        public final long createdAt = System.currentTimeMillis();

        Post(long id, long userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    public static final class Comment {
        public final long id;
        public final long userId;
        public final long parentId;
        public final String body;
        public final long createdAt = System.currentTimeMillis();

        Comment(long id, long userId, long parentId, String body) {
            this.id = id;
            this.userId = userId;
            this.parentId = parentId;
            this.body = body;
        }
    }

    public final List<Post> posts = new ArrayList<>();
    /** Banners the operators put above the feed (id, kind, tone, title, subtitle, image, body). */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Tutorials of the academy (id, title, body, url, category, duration). */
    public final List<Map<String, Object>> tutorials = new ArrayList<>();
    /** Uploaded post images by name. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Per post: its comment count when the author last opened it (the forum reply threads). */
    private final Map<Long, Integer> seenComments = new HashMap<>();
    private long nextId = 1;

    /** A new post by the user, waiting for review (what forum/post stores). */
    public Post publish(long userId, String tab, String title, String body) {
        Post p = new Post(nextId++, userId);
        p.tab = tab;
        p.title = title;
        p.body = body;
        posts.add(p);
        return p;
    }

    public Post post(long id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    /** Review: approved posts show in the feed and take comments. */
    public void review(long id, boolean approved) {
        post(id).status = approved ? "approved" : "rejected";
    }

    public Map<String, Object> addBanner(String kind, String title, String subtitle, String body) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", nextId++);
        b.put("kind", kind);
        b.put("tone", "blue");
        b.put("title", title);
        b.put("subtitle", subtitle);
        b.put("image", "");
        b.put("body", body);
        banners.add(b);
        return b;
    }

    public Map<String, Object> addTutorial(String category, String title, String body, String url) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", nextId++);
        t.put("category", category);
        t.put("title", title);
        t.put("body", body);
        t.put("url", url);
        t.put("duration", "");
        tutorials.add(t);
        return t;
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("forum/feed", this::feed);
        s.get("forum/mine", r -> {
            List<Object> items = new ArrayList<>();
            for (int i = posts.size() - 1; i >= 0; i--) {
                if (posts.get(i).userId == r.user.id) items.add(json(r, posts.get(i)));
            }
            return feedOf(Collections.emptyList(), items, false);
        });
        s.get("forum/post", r -> {
            Post p = visible(r, r.number("id", 0));
            List<Object> comments = new ArrayList<>();
            for (Comment c : p.comments) comments.add(json(r, p, c));
            if (p.userId == r.user.id) seenComments.put(p.id, p.comments.size());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("post", json(r, p));
            m.put("comments", comments);
            return m;
        });
        s.post("forum/post", this::create);
        s.openGet("forum/file", r -> {
            byte[] data = files.get(r.text("name"));
            if (data == null) throw new ChuangyeServer.ApiError("图片不存在");
            return new ChuangyeServer.Raw("image/jpeg", data);
        });
        s.post("forum/like", r -> {
            Post p = visible(r, r.number("id", 0));
            if (!"approved".equals(p.status)) throw new ChuangyeServer.ApiError("审核通过后才能点赞");
            boolean liked = p.likes.add(r.user.id);
            if (!liked) p.likes.remove(r.user.id);
            if (liked && p.userId != r.user.id) {
                inbox(r).notice(p.userId, "like", name(r, r.user.id) + " 赞了你的帖子", title(p), r.user, p.id);
            }
            return action(liked, p.likes.size());
        });
        s.post("forum/comment", this::comment);
        s.post("forum/delete", r -> {
            Post p = visible(r, r.number("id", 0));
            if (p.userId != r.user.id) throw new ChuangyeServer.ApiError("只能删除自己的帖子");
            posts.remove(p);
            return action(false, 0);
        });
        s.post("forum/write", r -> {
            // AI 写作不能复现：原样返回请求里的文字
            String topic = r.text("topic");
            String text = String.join("\n", nonEmpty(topic, r.text("brief"), r.text("need")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", topic);
            m.put("body", text);
            m.put("text", text);
            m.put("cost", 0);
            return m;
        });
        s.get("forum/banner", r -> {
            for (Map<String, Object> b : banners) {
                if (String.valueOf(b.get("id")).equals(r.text("id"))) return b;
            }
            throw new ChuangyeServer.ApiError("内容不存在");
        });
        s.get("forum/team", this::team);
        s.get("user/card", this::card);
        s.get("tutorial/list", r -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> t : tutorials) {
                if (r.text("category").equals(t.get("category"))) items.add(t);
            }
            return Collections.singletonMap("items", items);
        });
    }

    /** Approved posts of a tab (all = every tab), newest or most liked first, with a keyword, paged. */
    private Object feed(Request r) {
        String tab = r.text("tab");
        String q = r.text("q");
        List<Post> hits = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            if (!"approved".equals(p.status)) continue;
            if (!tab.isEmpty() && !"all".equals(tab) && !tab.equals(p.tab)) continue;
            if (!q.isEmpty() && !(p.title + "\n" + p.body).contains(q)) continue;
            hits.add(p);
        }
        if ("hot".equals(r.text("sort"))) hits.sort((a, b) -> b.likes.size() - a.likes.size());
        int offset = (int) Math.max(0, r.number("offset", 0));
        int limit = (int) Math.max(1, r.number("limit", 20));
        List<Object> items = new ArrayList<>();
        for (int i = offset; i < Math.min(hits.size(), offset + limit); i++) items.add(json(r, hits.get(i)));
        return feedOf(offset == 0 ? banners : Collections.emptyList(), items, offset + limit < hits.size());
    }

    private static Map<String, Object> feedOf(List<?> banners, List<Object> items, boolean more) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("banners", banners);
        m.put("items", items);
        m.put("more", more);
        return m;
    }

    /** Multipart forum/post: text parts, the images as "file" parts, a video as the "video" part. */
    private Object create(Request r) throws ChuangyeServer.ApiError {
        String tab = r.text("tab");
        Post p = publish(r.user.id, tab.isEmpty() ? "feed" : tab, r.text("title"), r.text("body"));
        p.quote = r.text("quote");
        p.linkUrl = r.text("linkUrl");
        p.linkTitle = r.text("linkTitle");
        if (!r.text("gameProject").isEmpty()) {
            p.game = new LinkedHashMap<>();
            p.game.put("projectId", r.text("gameProject"));
            p.game.put("appId", r.text("gameApp"));
            p.game.put("name", r.text("gameName"));
        }
        for (byte[] image : r.parts("file")) p.images.add(store(r, image));
        byte[] video = r.part("video");
        if (video != null) p.video = store(r, video);
        return action(false, 0);
    }

    private String store(Request r, byte[] data) {
        String name = "f" + (nextId++);
        files.put(name, data);
        return r.server.baseUrl() + "forum/file?name=" + name;
    }

    private Object comment(Request r) throws ChuangyeServer.ApiError {
        Post p = visible(r, r.number("id", 0));
        if (!"approved".equals(p.status)) throw new ChuangyeServer.ApiError("审核通过后才能评论");
        String body = r.text("body");
        if (body.isEmpty()) throw new ChuangyeServer.ApiError("评论不能为空");
        long parentId = r.number("parentId", 0);
        Comment parent = null;
        for (Comment c : p.comments) if (c.id == parentId) parent = c;
        if (parentId > 0 && parent == null) throw new ChuangyeServer.ApiError("回复的评论不存在");
        addComment(r.server, p, r.user, parent, body);
        return action(p.likes.contains(r.user.id), p.likes.size());
    }

    /** A comment (a reply when parent is set); the replied-to user gets a reply notice. */
    public Comment addComment(ChuangyeServer server, Post p, Accounts.Account from, Comment parent, String body) {
        Comment c = new Comment(nextId++, from.id, parent == null ? 0 : parent.id, body);
        p.comments.add(c);
        if (parent != null && parent.userId != from.id) {
            server.area(InboxEndpoints.class).notice(parent.userId, "reply", from.nickname + " 回复了你", body, from, p.id);
        }
        return c;
    }

    /** My posts with comments from others, as forum reply threads (projectId "forum", appId = post id). */
    public List<Object> replyThreads(Request r) {
        List<Object> out = new ArrayList<>();
        for (Post p : posts) {
            if (p.userId != r.user.id) continue;
            Comment last = null;
            for (Comment c : p.comments) if (c.userId != r.user.id) last = c;
            if (last == null) continue;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("threadId", "forum-" + p.id);
            t.put("projectId", "forum");
            t.put("appId", String.valueOf(p.id));
            t.put("appName", title(p));
            t.put("peerCode", String.valueOf(last.userId));
            t.put("lastBody", last.body);
            t.put("lastAt", last.createdAt);
            t.put("unread", seenComments.getOrDefault(p.id, 0) < p.comments.size());
            out.add(t);
        }
        return out;
    }

    private Post visible(Request r, long id) throws ChuangyeServer.ApiError {
        Post p = post(id);
        if (p == null || (!"approved".equals(p.status) && p.userId != r.user.id)) {
            throw new ChuangyeServer.ApiError("内容不存在");
        }
        return p;
    }

    private Map<String, Object> json(Request r, Post p) {
        Accounts.Account author = r.server.accounts.byId(p.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("userId", p.userId);
        m.put("author", author == null ? "" : author.nickname);
        m.put("avatar", author == null ? "" : author.avatar);
        m.put("tab", p.tab);
        m.put("title", p.title);
        m.put("body", p.body);
        m.put("images", p.images);
        m.put("video", p.video);
        m.put("linkTitle", p.linkTitle);
        m.put("linkUrl", p.linkUrl);
        m.put("status", p.status);
        m.put("reviewNote", "rejected".equals(p.status) ? "未通过审核" : "");
        m.put("quote", p.quote);
        m.put("game", p.game);
        m.put("likes", p.likes.size());
        m.put("comments", p.comments.size());
        m.put("liked", p.likes.contains(r.user.id));
        m.put("following", following(r, r.user.id).contains(p.userId));
        m.put("createdAt", p.createdAt);
        return m;
    }

    private Map<String, Object> json(Request r, Post p, Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("userId", c.userId);
        m.put("author", name(r, c.userId));
        Accounts.Account a = r.server.accounts.byId(c.userId);
        m.put("avatar", a == null ? "" : a.avatar);
        m.put("parentId", c.parentId);
        String replyName = "";
        for (Comment other : p.comments) if (other.id == c.parentId) replyName = name(r, other.userId);
        m.put("replyName", replyName);
        m.put("body", c.body);
        m.put("createdAt", c.createdAt);
        return m;
    }

    private static Map<String, Object> action(boolean liked, int likes) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", true);
        m.put("liked", liked);
        m.put("likes", likes);
        return m;
    }

    /** Invite team: level 1 = accounts bound to my invite code, level 2 = theirs. */
    private Object team(Request r) {
        Accounts accounts = r.server.accounts;
        List<Object> members = new ArrayList<>();
        long level1 = 0, level2 = 0, valid1 = 0, valid2 = 0;
        for (Accounts.Account a : accounts.all()) {
            int level = a.parentInvite.equals(r.user.inviteCode()) ? 1 : 0;
            Accounts.Account parent = accounts.byInviteCode(a.parentInvite);
            if (level == 0 && parent != null && parent.parentInvite.equals(r.user.inviteCode())) level = 2;
            if (level == 0) continue;
            if (level == 1) { level1++; if (a.betaBound) valid1++; } else { level2++; if (a.betaBound) valid2++; }
            Map<String, Object> m = member(r, a);
            m.put("level", level);
            members.add(m);
        }
        Map<String, Object> t = new LinkedHashMap<>();
        Accounts.Account parent = accounts.byInviteCode(r.user.parentInvite);
        t.put("parent", parent == null ? null : member(r, parent));
        t.put("parentName", parent == null ? "" : parent.nickname);
        t.put("members", members);
        t.put("level1", level1);
        t.put("level2", level2);
        t.put("valid1", valid1);
        t.put("valid2", valid2);
        t.put("points", r.user.points);
        return t;
    }

    private Map<String, Object> member(Request r, Accounts.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", a.id);
        m.put("name", a.nickname);
        m.put("avatar", a.avatar);
        m.put("fans", fans(r, a.id));
        m.put("heat", likesOf(a.id));
        m.put("points", a.points);
        m.put("valid", a.betaBound);
        return m;
    }

    private Object card(Request r) throws ChuangyeServer.ApiError {
        long id = r.number("userId", 0);
        Accounts.Account a = r.server.accounts.byId(id);
        if (a == null) throw new ChuangyeServer.ApiError("用户不存在");
        List<Object> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            if (p.userId != id || !"approved".equals(p.status)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("title", p.title);
            m.put("body", p.body);
            m.put("image", p.images.isEmpty() ? "" : p.images.get(0));
            m.put("gameName", p.game == null ? "" : p.game.get("name"));
            m.put("likes", p.likes.size());
            m.put("comments", p.comments.size());
            m.put("time", "");
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", a.id);
        m.put("nickname", a.nickname);
        m.put("avatar", a.avatar);
        m.put("fans", fans(r, id));
        m.put("follows", following(r, id).size());
        m.put("likes", likesOf(id));
        m.put("following", following(r, r.user.id).contains(id));
        m.put("self", id == r.user.id);
        m.put("posts", list);
        m.put("works", r.server.area(CommunityEndpoints.class).worksOf(r.server, id));
        m.put("games", 0);
        return m;
    }

    private static Set<Long> following(Request r, long userId) {
        return r.server.area(GameEndpoints.class).following(userId);
    }

    private static long fans(Request r, long userId) {
        return r.server.area(GameEndpoints.class).fans(userId);
    }

    private long likesOf(long userId) {
        long n = 0;
        for (Post p : posts) if (p.userId == userId) n += p.likes.size();
        return n;
    }

    private static String name(Request r, long userId) {
        Accounts.Account a = r.server.accounts.byId(userId);
        return a == null ? "" : a.nickname;
    }

    private static String title(Post p) {
        return p.title.isEmpty() ? p.body : p.title;
    }

    private static InboxEndpoints inbox(Request r) {
        return r.server.area(InboxEndpoints.class);
    }

    private static List<String> nonEmpty(String... parts) {
        List<String> out = new ArrayList<>();
        for (String p : parts) if (!p.isEmpty()) out.add(p);
        return out;
    }
}
