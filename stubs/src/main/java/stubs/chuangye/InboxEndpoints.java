package stubs.chuangye;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server side (see ChuangyeServer): each user's inbox, inbox/* (letters and notices that
 * the server or other users post; private chats about a community app; the operators' board of
 * bulletins and activities).
 */
public final class InboxEndpoints implements ChuangyeServer.Endpoints {

    public static final class Letter {
        public final long id;
        public final String kind;
        public final String title;
        public final String body;
        public final long time = System.currentTimeMillis();
        public boolean read;
        /** Where a notice leads: a community app (projectId, appId), or a forum post ("forum", post id). */
        public String projectId = "";
        public String appId = "";
        public String appName = "";
        /** A longer text (a letter) or, for activities, the route target. */
        public String letter = "";
        public String actorCode = "";

        Letter(long id, String kind, String title, String body) {
            this.id = id;
            this.kind = kind;
            this.title = title;
            this.body = body;
        }
    }

    /** A private chat between a user and the author of a community app. */
    public static final class Chat {
        public final String id;
        public final String projectId;
        public final String appId;
        public final String appName;
        public final long opener;
        public final long author;
        public final List<Map<String, Object>> messages = new ArrayList<>();
        /** Per participant: how many messages they have read. */
        final Map<Long, Integer> seen = new HashMap<>();

        Chat(String id, String projectId, String appId, String appName, long opener, long author) {
            this.id = id;
            this.projectId = projectId;
            this.appId = appId;
            this.appName = appName;
            this.opener = opener;
            this.author = author;
        }

        boolean unreadFor(long userId) {
            return seen.getOrDefault(userId, 0) < messages.size();
        }
    }

    public final Map<Long, List<Letter>> letters = new HashMap<>();
    public final List<Chat> chats = new ArrayList<>();
    /** The board: bulletins (important, title, subtitle, content, createdAt) and activities. */
    public final List<Map<String, Object>> bulletins = new ArrayList<>();
    public final List<Letter> activities = new ArrayList<>();
    /** Per user: the ids of the activities they have opened. */
    public final Map<Long, Set<Long>> activitiesRead = new HashMap<>();
    private long nextId = 1;

    public List<Letter> of(long userId) {
        return letters.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Delivers a letter to the user's inbox (unread). */
    public Letter post(long userId, String kind, String title, String body) {
        Letter l = new Letter(nextId++, kind, title, body);
        of(userId).add(l);
        return l;
    }

    /** A notice from another user about a forum post (like, reply). */
    public Letter notice(long userId, String kind, String title, String body, Accounts.Account actor, long postId) {
        Letter l = post(userId, kind, title, body);
        l.projectId = "forum";
        l.appId = String.valueOf(postId);
        l.actorCode = actor.inviteCode();
        return l;
    }

    /** An activity on the board; target is where it leads (checkin, team, games, community, make, or a letter). */
    public Letter activity(String title, String content, String target) {
        Letter l = new Letter(nextId++, "activity", title, content);
        l.letter = target;
        activities.add(l);
        return l;
    }

    public Map<String, Object> bulletin(boolean important, String title, String content) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("important", important);
        b.put("title", title);
        b.put("subtitle", "");
        b.put("content", content);
        b.put("createdAt", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        bulletins.add(b);
        return b;
    }

    @Override
    public void register(ChuangyeServer s) {
        s.get("inbox/unread", r -> {
            Letter newest = null;
            long unread = 0;
            for (Letter l : of(r.user.id)) {
                if (l.read) continue;
                unread++;
                newest = l;
            }
            long chatsUnread = 0;
            for (Chat c : chats) if ((c.opener == r.user.id || c.author == r.user.id) && c.unreadFor(r.user.id)) chatsUnread++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", unread + chatsUnread);
            m.put("messages", unread + chatsUnread);
            m.put("title", newest == null ? "" : newest.title);
            m.put("body", newest == null ? "" : newest.body);
            return m;
        });
        // 通知：shelf=like 只要赞，shelf=reply 只要回复；返回的通知随即记为已读
        s.get("inbox/notices", r -> {
            String shelf = r.text("shelf");
            List<Object> items = new ArrayList<>();
            List<Letter> mine = of(r.user.id);
            for (int i = mine.size() - 1; i >= 0; i--) {
                Letter l = mine.get(i);
                if (!shelf.isEmpty() && !shelf.equals(l.kind)) continue;
                items.add(json(l, !l.read));
                l.read = true;
            }
            return Collections.singletonMap("items", items);
        });
        s.get("inbox/threads", r -> {
            List<Object> items = new ArrayList<>();
            for (Chat c : chats) {
                if ((c.opener == r.user.id || c.author == r.user.id) && !c.messages.isEmpty()) items.add(json(r, c, false));
            }
            items.addAll(r.server.area(ForumEndpoints.class).replyThreads(r));
            return Collections.singletonMap("items", items);
        });
        s.post("inbox/open", r -> json(r, open(r), true));
        s.get("inbox/messages", r -> json(r, chat(r, r.text("threadId")), true));
        s.post("inbox/send", r -> {
            String body = r.text("body");
            if (body.isEmpty()) throw new ChuangyeServer.ApiError("消息不能为空");
            Chat c = r.text("threadId").isEmpty() ? open(r) : chat(r, r.text("threadId"));
            say(c, r.user.id, body);
            return json(r, c, true);
        });
        s.get("inbox/board", r -> {
            List<Map<String, Object>> versions = new ArrayList<>();
            List<Map<String, Object>> releases = r.server.area(ConfigEndpoints.class).releases;
            for (int i = releases.size() - 1; i >= 0; i--) {
                Map<String, Object> v = new LinkedHashMap<>(releases.get(i));
                v.put("released", "");
                versions.add(v);
            }
            List<Object> acts = new ArrayList<>();
            Set<Long> read = activitiesRead.computeIfAbsent(r.user.id, k -> new HashSet<>());
            for (Letter a : activities) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(a.id));
                m.put("title", a.title);
                m.put("content", a.body);
                m.put("target", a.letter);
                m.put("unread", !read.contains(a.id));
                acts.add(m);
            }
            Map<String, Object> newest = bulletins.isEmpty() ? null : bulletins.get(bulletins.size() - 1);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("summary", newest != null ? String.valueOf(newest.get("title"))
                    : versions.isEmpty() ? "" : "版本 " + versions.get(0).get("versionName") + " · " + versions.get(0).get("description"));
            m.put("versions", versions);
            m.put("notices", bulletins);
            m.put("activities", acts);
            return m;
        });
        s.post("inbox/activity/read", r -> {
            for (Letter a : activities) {
                if (String.valueOf(a.id).equals(r.text("id"))) {
                    activitiesRead.computeIfAbsent(r.user.id, k -> new HashSet<>()).add(a.id);
                    return Collections.singletonMap("ok", true);
                }
            }
            throw new ChuangyeServer.ApiError("活动不存在");
        });
    }

    private static Map<String, Object> json(Letter l, boolean unread) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", l.kind);
        m.put("id", String.valueOf(l.id));
        m.put("actorCode", l.actorCode);
        m.put("projectId", l.projectId);
        m.put("appId", l.appId);
        m.put("appName", l.appName);
        m.put("title", l.title);
        m.put("body", l.body);
        m.put("letter", l.letter);
        m.put("createdAt", l.time);
        m.put("unread", unread);
        return m;
    }

    /** The chat between the caller and the author of the community app (projectId, appId), opened once. */
    private Chat open(Request r) throws ChuangyeServer.ApiError {
        String projectId = r.text("projectId");
        String appId = r.text("appId");
        ProjectEndpoints.Project app = r.server.area(CommunityEndpoints.class).listed(r.server, projectId);
        if (app == null) throw new ChuangyeServer.ApiError("应用不存在或已下架");
        if (app.ownerId == r.user.id) throw new ChuangyeServer.ApiError("这是你自己的应用");
        return chatWith(r.user.id, app, appId);
    }

    /** The user's chat with the author of the project's app, opened once. */
    public Chat chatWith(long userId, ProjectEndpoints.Project app, String appId) {
        for (Chat c : chats) {
            if (c.projectId.equals(app.projectId) && c.appId.equals(appId) && c.opener == userId) return c;
        }
        Chat c = new Chat("t" + (nextId++), app.projectId, appId, app.name, userId, app.ownerId);
        chats.add(c);
        return c;
    }

    /** A message from userId in the chat. */
    public void say(Chat c, long userId, String body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(nextId++));
        m.put("senderId", userId);
        m.put("body", body);
        m.put("createdAt", System.currentTimeMillis());
        c.messages.add(m);
    }

    private Chat chat(Request r, String id) throws ChuangyeServer.ApiError {
        for (Chat c : chats) {
            if (c.id.equals(id) && (c.opener == r.user.id || c.author == r.user.id)) return c;
        }
        throw new ChuangyeServer.ApiError("会话不存在");
    }

    /** A thread as the caller sees it; with messages, opening it marks them read. */
    private Map<String, Object> json(Request r, Chat c, boolean withMessages) {
        long peer = c.opener == r.user.id ? c.author : c.opener;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("threadId", c.id);
        m.put("projectId", c.projectId);
        m.put("appId", c.appId);
        m.put("appName", c.appName);
        m.put("peerCode", String.valueOf(peer));
        Map<String, Object> last = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        m.put("lastAt", last == null ? 0 : last.get("createdAt"));
        m.put("lastBody", last == null ? "" : last.get("body"));
        m.put("unread", c.unreadFor(r.user.id));
        if (withMessages) {
            List<Object> msgs = new ArrayList<>();
            for (Map<String, Object> msg : c.messages) {
                Map<String, Object> one = new LinkedHashMap<>(msg);
                one.put("senderId", String.valueOf(msg.get("senderId")));
                one.put("mine", msg.get("senderId").equals(r.user.id));
                msgs.add(one);
            }
            m.put("messages", msgs);
            c.seen.put(r.user.id, c.messages.size());
        }
        return m;
    }
}
