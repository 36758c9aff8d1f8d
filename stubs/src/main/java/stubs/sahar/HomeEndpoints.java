package stubs.sahar;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the sahar server's home endpoints: notices (bulletins) and the home badges, the message
 * list and a message's details, the worker circle (posts and nicknames), invitations, shares, the newest app
 * version and the me page's numbers ({@link #portal}). Tests reach the state
 * through {@link #get()}.
 */
public final class HomeEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final class Bulletin {
        public final long id;
        public final String title;
        public final String category;
        public final String content;
        public final String createTime;

        Bulletin(long id, String title, String category, String content) {
            this.id = id;
            this.title = title;
            this.category = category;
            this.content = content;
            this.createTime = TIME.format(LocalDateTime.now());
        }
    }

    /** A message to one account; group 1 important, 2 normal; type 1 notice, 2 interview, 3 offer, 4 signature. */
    public static final class Message {
        public final String id;
        public final long uid;
        public final int group;
        public final int type;
        public final String title;
        public final String content;
        public final String createTime = TIME.format(LocalDateTime.now());
        public boolean read;

        public Message(String id, long uid, int group, int type, String title, String content) {
            this.id = id;
            this.uid = uid;
            this.group = group;
            this.type = type;
            this.title = title;
            this.content = content;
        }
    }

    public static final class Post {
        public final long id;
        public final long uid;
        public final String nickName;
        public final String content;
        public final String createTime = TIME.format(LocalDateTime.now());

        Post(long id, long uid, String nickName, String content) {
            this.id = id;
            this.uid = uid;
            this.nickName = nickName;
            this.content = content;
        }
    }

    public final List<Bulletin> bulletins = new CopyOnWriteArrayList<>();
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    /** uid -> nickname in the worker circle. */
    /** Wages paid to workers: uid, project name, amount, time. */
    public final List<Object[]> payments = new CopyOnWriteArrayList<>();
    public final Map<Long, String> nickNames = new java.util.concurrent.ConcurrentHashMap<>();
    /** uid -> the invitation code the account was bound with. */
    public final Map<Long, String> invitations = new java.util.concurrent.ConcurrentHashMap<>();
    /** What was shared: uid and the shared item's id (common/reportShare). */
    public final List<long[]> shares = new CopyOnWriteArrayList<>();
    /** The newest app version the server offers and its APK path (none: no download). */
    public String latestVersion = "1.0.0", latestApk = "";
    private long nextPostId = 1;

    private static HomeEndpoints instance;

    public static HomeEndpoints get() {
        return instance;
    }

    static void register(SaharApiServer s) {
        HomeEndpoints h = instance = new HomeEndpoints();
        h.bulletins.add(new Bulletin(501, "五一劳动节放假通知", "通知", "五月一日至五日放假，工地停工。"));
        h.bulletins.add(new Bulletin(502, "夏季高温施工安全提示", "安全", "高温时段请注意防暑，中午暂停高空作业。"));

        s.on("home/getBulletinDetail", r -> {
            long id = r.getLong("id", -1);
            for (Bulletin b : h.bulletins) {
                if (b.id == id) {
                    return bulletin(b);
                }
            }
            throw new SaharApiServer.Failure("公告不存在");
        });
        s.on("home/getBulletinList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Bulletin b : WorkEndpoints.page(h.bulletins, r)) {
                list.add(bulletin(b));
            }
            return list;
        });
        s.on("home/getMessageInfo", r -> {
            long uid = r.user().uid;
            int unread = 0;
            for (Message m : h.messages) {
                if (m.uid == uid && !m.read) unread++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("payroll", 0);
            m.put("attendance", 0);
            m.put("task", WorkEndpoints.get() == null ? 0 : WorkEndpoints.get().tasks.size());
            m.put("appropriation", 0);
            m.put("bulletin", unread);
            return m;
        });

        // the main screens' start: an invitation code is bound once per account; the newest app version
        s.on("attendance/getInvitation", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("IsInvited", h.invitations.containsKey(r.user().uid));
            return m;
        });
        s.on("attendance/bindInvitation", r -> {
            String code = r.get("code");
            if (code == null || code.trim().isEmpty()) {
                throw new SaharApiServer.Failure("邀请码不能为空");
            }
            if (h.invitations.putIfAbsent(r.user().uid, code.trim()) != null) {
                throw new SaharApiServer.Failure("已绑定邀请码");
            }
            return "绑定成功";
        });
        s.on("attendance/submitInvitation", s.endpoint("attendance/bindInvitation"));
        s.on("common/reportShare", r -> h.shares.add(new long[]{r.user().uid, r.getLong("id", 0)}));
        s.on("portal/getLatestVersion", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", h.latestVersion);
            m.put("path", h.latestApk);
            return m;
        });

        s.on("home/getMoneyPayList", r -> {
            long uid = r.user().uid;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] p : h.payments) {
                if ((Long) p[0] == uid) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("project_name", p[1]);
                    m.put("amt", p[2]);
                    m.put("createtime", p[3]);
                    list.add(m);
                }
            }
            return list;
        });
        // each project with the names of the workers on it
        s.on("home/getHealthyList", r -> {
            r.user();
            StringBuilder names = new StringBuilder();
            for (SaharAccounts.Account a : s.accounts.all()) {
                if (!a.realName.isEmpty()) {
                    names.append(names.length() == 0 ? "" : ",").append(a.realName);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (WorkEndpoints.Project p : WorkEndpoints.get().projects) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("project_name", p.name);
                m.put("labourer_info", names.toString());
                list.add(m);
            }
            return list;
        });

        s.on("message/getMessageList", r -> {
            long uid = r.user().uid;
            int group = r.getInt("group", 1);
            List<Message> mine = new ArrayList<>();
            for (Message m : h.messages) {
                if (m.uid == uid && m.group == group) mine.add(m);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Message m : WorkEndpoints.page(mine, r)) {
                list.add(message(m));
            }
            return list;
        });
        s.on("message/getMessage", r -> {
            long uid = r.user().uid;
            for (Message m : h.messages) {
                if (m.uid == uid && m.id.equals(r.get("id"))) {
                    m.read = true;
                    return message(m);
                }
            }
            throw new SaharApiServer.Failure("消息不存在");
        });

        // worker groups: one per project, every account is a member
        s.on("message/getNewMessageList", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (WorkEndpoints.Project p : WorkEndpoints.get().projects) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("kind", 1);
                m.put("id", p.pid);
                m.put("company_name", "温州建工");
                m.put("name", p.name);
                m.put("person_count", s.accounts.all().size());
                list.add(m);
            }
            return list;
        });
        s.on("message/getGroupMembers", r -> {
            WorkEndpoints.get().project(r.getLong("id", -1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (SaharAccounts.Account a : s.accounts.all()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("lid", a.uid);
                m.put("real_name", a.realName);
                m.put("user_photo", "");
                m.put("is_phone_no", true);
                m.put("phone_no", a.phone);
                m.put("code_status", "绿码");
                m.put("short_phone_num", "");
                list.add(m);
            }
            return list;
        });

        s.on("user/haveNickName", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickName", h.nickNames.getOrDefault(r.user().uid, ""));
            return m;
        });
        s.on("user/setNickName", r -> {
            String name = r.get("nick_name");
            if (name == null || name.trim().isEmpty()) {
                throw new SaharApiServer.Failure("请输入昵称");
            }
            if (h.nickNames.containsValue(name.trim())) {
                throw new SaharApiServer.Failure("该昵称已被使用");
            }
            h.nickNames.put(r.user().uid, name.trim());
            return true;
        });
        s.on("circle/getCircleList", r -> {
            List<Post> newest = new ArrayList<>(h.posts);
            java.util.Collections.reverse(newest);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Post p : WorkEndpoints.page(newest, r)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("nick_name", p.nickName);
                m.put("content", p.content);
                m.put("create_time", p.createTime);
                list.add(m);
            }
            return list;
        });
        s.on("circle/publish", r -> {
            long uid = r.user().uid;
            String nick = h.nickNames.get(uid);
            if (nick == null) {
                throw new SaharApiServer.Failure("请先设置昵称");
            }
            if (r.get("content") == null || r.get("content").trim().isEmpty()) {
                throw new SaharApiServer.Failure("请输入内容");
            }
            synchronized (h) {
                h.posts.add(new Post(h.nextPostId++, uid, nick, r.get("content").trim()));
            }
            return true;
        });
    }

    private static Map<String, Object> bulletin(Bulletin b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("title", b.title);
        m.put("category", b.category);
        m.put("content", b.content);
        m.put("create_time", b.createTime);
        return m;
    }

    private static Map<String, Object> message(Message m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", m.id);
        o.put("type", m.type);
        o.put("title", m.title);
        o.put("content", m.content);
        o.put("createtime", m.createTime);
        return o;
    }

    /** The me page's numbers for the portal answer: ID card, tasks, projects and unread messages. */
    static void portal(SaharApiServer s, SaharApiServer.Request r, Map<String, Object> m) {
        long uid = r.user().uid;
        SaharAccounts.Account a = s.accounts.byUid(uid);
        m.put("id_card_no", a == null ? "" : a.idCardNo);
        m.put("id_card_verified", m.get("id_card_face_photo") != null);
        m.put("task_number", WorkEndpoints.get().tasks.size());
        m.put("project_number", WorkEndpoints.get().projects.size());
        int unread = 0;
        for (Message msg : instance.messages) {
            if (msg.uid == uid && !msg.read) unread++;
        }
        m.put("untreated_number", unread);
    }
}
