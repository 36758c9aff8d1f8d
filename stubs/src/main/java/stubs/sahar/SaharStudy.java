package stubs.sahar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stand-in for the sahar server's study area: categories, lessons (videos and image-text pages), each
 * user's likes, favourites and viewing progress, comments and replies, and study tasks. Endpoints:
 * home/getStudyBanner, home/getHomeEducation (the workbench's 三级教育: the safety category and its lessons), study/*,
 * collect/* for lessons and comments (CollectService), recruit/savePlayRecord.
 */
public final class SaharStudy {

    static final class Lesson {
        long id, category, firstCategory;
        int sourceType;
        String title, content, pic = "", source, type;
        long duration;
    }

    static final class Comment {
        long id, contentId, uid;
        String userName, content;
    }

    private final List<Lesson> lessons = new ArrayList<>();
    /** [first id, name] and the second-level tabs [first id, second id, name] */
    private static final Object[][] FIRST = {{1L, "安全教育"}, {2L, "技能培训"}};
    private static final Object[][] SECOND = {{1L, 11L, "入场教育"}, {1L, 12L, "安全规范"}, {2L, 21L, "木工技能"}};
    private final Map<Long, Set<Long>> likes = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> collects = new ConcurrentHashMap<>();
    /** uid -> content id -> seconds watched */
    private final Map<Long, Map<Long, Long>> progress = new ConcurrentHashMap<>();
    private final List<Comment> comments = Collections.synchronizedList(new ArrayList<>());
    private long nextId = 5000;

    private synchronized long id() {
        return ++nextId;
    }

    private SaharStudy() {
        lesson(11, 1, 1, "入场安全教育", "进场前必须佩戴安全帽。", 300);
        lesson(11, 1, 2, "安全帽的正确佩戴", "<p>帽带要系紧，帽壳不能有裂纹。</p>", 0);
        lesson(12, 1, 1, "高处作业规范", "两米以上作业必须系安全带。", 240);
        lesson(21, 2, 1, "模板支设", "模板支设的步骤和验收。", 600);
    }

    private void lesson(long category, long first, int sourceType, String title, String content, long duration) {
        Lesson l = new Lesson();
        l.id = id();
        l.category = category;
        l.firstCategory = first;
        l.sourceType = sourceType;
        l.title = title;
        l.content = content;
        l.duration = duration;
        l.source = sourceType == 1 ? "https://video.example/" + l.id + ".mp4" : "";
        lessons.add(l);
    }

    static void register(SaharApiServer s) {
        SaharStudy st = new SaharStudy();
        s.on("home/getStudyBanner", q -> {
            List<Map<String, Object>> banners = new ArrayList<>();
            for (Object[] f : FIRST) banners.add(SaharRecruitment.map("icon", "", "category_name", f[1], "category_id", f[0]));
            return SaharRecruitment.map("banner_list", banners,
                    "picture_list", Collections.singletonList(SaharRecruitment.map("skip_url", "", "title", "安全月", "pic_url", "")));
        });
        s.on("home/getHomeEducation", q -> {
            long first = (Long) FIRST[0][0];
            return SaharRecruitment.map("index02", FIRST[0][1], "index03", SaharRecruitment.page(q, st.find(l -> l.firstCategory == first), st::item),
                    "three_educate_id", first);
        });
        s.on("study/getHotList", q -> SaharRecruitment.page(q, st.find(l -> true), st::item));
        s.on("study/getHistoryList", q -> {
            Map<Long, Long> watched = st.progress.getOrDefault(q.user().uid, Collections.emptyMap());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Lesson l : st.find(l -> watched.containsKey(l.id))) {
                Map<String, Object> m = st.item(l);
                m.put("V_duration", l.duration);
                m.put("last_location", watched.get(l.id));
                out.add(m);
            }
            return out;
        });
        s.on("collect/getThreeEduTabList", q -> {
            long first = q.getLong("id", 0);
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (Object[] t : SECOND) {
                if (t[0].equals(first)) tabs.add(SaharRecruitment.map("category_name", t[2], "second_category_id", t[1]));
            }
            return tabs;
        });
        s.on("collect/getThreeEduList", q -> {
            long first = q.getLong("first_id", 0), second = q.getLong("id", 0);
            String key = SaharRecruitment.orDefault(q.get("key"), "");
            return SaharRecruitment.page(q, st.find(l -> (first == 0 || l.firstCategory == first) && (second == 0 || second == first || l.category == second)
                    && l.title.contains(key)), st::item);
        });
        s.on("collect/searchEduContent", q -> {
            String key = SaharRecruitment.orDefault(q.get("key"), "");
            return SaharRecruitment.page(q, st.find(l -> l.title.contains(key) || l.content.contains(key)), st::item);
        });
        // the video feed starts at the given lesson and goes on with the videos of its category
        s.on("collect/getThreeEduDetailList", q -> SaharRecruitment.page(q, st.feed(q.getLong("id", 0), l -> true), l -> st.detail(l, q.user().uid)));
        s.on("collect/getThreeEduCollectList", q -> {
            Set<Long> mine = st.set(st.collects, q.user().uid);
            return SaharRecruitment.page(q, st.feed(q.getLong("id", 0), l -> mine.contains(l.id)), l -> st.detail(l, q.user().uid));
        });
        s.on("collect/getEduHistoryDetail", q -> {
            Lesson l = st.lesson(q.getLong("id", 0));
            Map<String, Object> m = st.detail(l, q.user().uid);
            m.put("progress_value", st.progress.getOrDefault(q.user().uid, Collections.emptyMap()).getOrDefault(l.id, 0L));
            return Collections.singletonList(m);
        });
        s.on("collect/getEduCategories", q -> {
            long uid = q.user().uid;
            Map<Long, Long> watched = st.progress.getOrDefault(uid, Collections.emptyMap());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object[] f : FIRST) {
                long first = (Long) f[0];
                List<Lesson> all = st.find(l -> l.firstCategory == first);
                int done = 0;
                for (Lesson l : all) if (watched.containsKey(l.id)) done++;
                out.add(SaharRecruitment.map("type_name", f[1], "state_tip", done == all.size() ? "已完成" : "学习中", "responsible_person", "安全员",
                        "current_val", (double) done, "all_val", (double) all.size(), "task_flag", 2, "category_id", first));
            }
            return out;
        });
        s.on("collect/getEduList", q -> {
            long first = q.getLong("id", 0);
            return SaharRecruitment.page(q, st.find(l -> first == 0 || l.firstCategory == first), st::item);
        });
        s.on("collect/getCollectList", q -> {
            Set<Long> mine = st.set(st.collects, q.user().uid);
            return SaharRecruitment.page(q, st.find(l -> mine.contains(l.id)), st::item);
        });
        s.on("collect/getWebContent", q -> SaharRecruitment.map("content", st.lesson(q.getLong("id", 0)).content));
        s.on("collect/like", q -> st.toggle(st.likes, q));
        s.on("collect/collect", q -> st.toggle(st.collects, q));
        s.on("collect/getUpdateInfo", q -> {
            long id = st.lesson(q.getLong("content_id", 0)).id;
            return SaharRecruitment.map("discuss_num", st.commentsOf(id).size(), "collection_num", st.count(st.collects, id), "like_num", st.count(st.likes, id));
        });
        s.on("collect/addComment", q -> {
            String text = q.get("content");
            if (text == null || text.trim().isEmpty()) throw new SaharApiServer.Failure("评论内容不能为空");
            st.comment(st.lesson(q.getLong("content_id", 0)).id, q.user(), text);
            return "评论成功";
        });
        s.on("collect/replyComment", q -> {
            String text = q.get("content");
            if (text == null || text.trim().isEmpty()) throw new SaharApiServer.Failure("回复内容不能为空");
            st.comment(st.lesson(q.getLong("content_id", 0)).id, q.user(), "回复@" + q.get("user_name") + "：" + text);
            return "回复成功";
        });
        s.on("collect/getCommentCount", q -> SaharRecruitment.map("discuss_num", st.commentsOf(q.getLong("content_id", 0)).size(), "profile_photo", ""));
        s.on("collect/getCommentList", q -> SaharRecruitment.page(q, st.commentsOf(q.getLong("content_id", 0)), c ->
                SaharRecruitment.map("discuss_id", c.id, "uid", c.uid, "user_name", c.userName, "profile_photo", "", "content", c.content)));
        s.on("collect/deleteComment", q -> {
            long id = q.getLong("discuss_id", 0), uid = q.user().uid;
            synchronized (st.comments) {
                if (!st.comments.removeIf(c -> c.id == id && c.uid == uid)) throw new SaharApiServer.Failure("只能删除自己的评论");
            }
            return "删除成功";
        });
        s.on("recruit/savePlayRecord", q -> {
            Lesson l = st.lesson(q.getLong("content_id", 0));
            st.progress.computeIfAbsent(q.user().uid, k -> new ConcurrentHashMap<>()).merge(l.id, q.getLong("position", 0), Math::max);
            return "ok";
        });
    }

    private List<Lesson> find(Predicate<Lesson> filter) {
        List<Lesson> out = new ArrayList<>();
        for (Lesson l : lessons) if (filter.test(l)) out.add(l);
        return out;
    }

    private Lesson lesson(long id) {
        for (Lesson l : lessons) if (l.id == id) return l;
        throw new SaharApiServer.Failure("课程不存在");
    }

    private List<Lesson> feed(long startId, Predicate<Lesson> filter) {
        Lesson start = lesson(startId);
        List<Lesson> out = new ArrayList<>();
        out.add(start);
        out.addAll(find(l -> l != start && l.sourceType == 1 && l.category == start.category && filter.test(l)));
        return out;
    }

    private Set<Long> set(Map<Long, Set<Long>> sets, long uid) {
        return sets.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    private int count(Map<Long, Set<Long>> sets, long id) {
        int n = 0;
        for (Set<Long> s : sets.values()) if (s.contains(id)) n++;
        return n;
    }

    private List<Comment> commentsOf(long contentId) {
        synchronized (comments) {
            List<Comment> out = new ArrayList<>();
            for (Comment c : comments) if (c.contentId == contentId) out.add(c);
            return out;
        }
    }

    private void comment(long contentId, SaharAccounts.Account user, String text) {
        Comment c = new Comment();
        c.id = id();
        c.contentId = contentId;
        c.uid = user.uid;
        c.userName = SaharRecruitment.name(user);
        c.content = text;
        comments.add(c);
    }

    /** Like or favourite: the state sent (2 on) is flipped; the reply has the counts and the new state. */
    private Map<String, Object> toggle(Map<Long, Set<Long>> sets, SaharApiServer.Request q) {
        long id = lesson(q.getLong("content_id", 0)).id;
        Set<Long> mine = set(sets, q.user().uid);
        boolean on = !mine.contains(id);
        if (on) mine.add(id);
        else mine.remove(id);
        return SaharRecruitment.map("like_num", "" + count(likes, id), "collection_num", "" + count(collects, id),
                "discuss_num", "" + commentsOf(id).size(), "is_state", on ? 2 : 1);
    }

    private Map<String, Object> item(Lesson l) {
        return SaharRecruitment.map("source_type", l.sourceType, "content_id", l.id, "title", l.title, "content", l.content, "front_pic", l.pic);
    }

    private Map<String, Object> detail(Lesson l, long uid) {
        Map<String, Object> m = item(l);
        m.put("slave_id", l.category);
        m.put("V_duration", l.duration);
        m.put("source", l.source);
        m.put("like_num", "" + count(likes, l.id));
        m.put("collection_num", "" + count(collects, l.id));
        m.put("discuss_num", "" + commentsOf(l.id).size());
        m.put("like_state", set(likes, uid).contains(l.id) ? 2 : 1);
        m.put("collection_state", set(collects, uid).contains(l.id) ? 2 : 1);
        m.put("like_id", l.id);
        m.put("collection_id", l.id);
        return m;
    }
}
