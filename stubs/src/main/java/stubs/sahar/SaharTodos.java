package stubs.sahar;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the sahar server's to-dos: each user's to-dos (a time "yyyy-MM-dd HH:mm", a text and
 * an urgency), listed by day with the pinned ones first, marked by day for a month, finished, pinned
 * and deleted; the project to-do list shows the unfinished ones. Endpoints: attendance/saveTodo,
 * attendance/getTodoList, attendance/getTodoMonthList, attendance/finishTodo, attendance/setTodoTop,
 * attendance/deleteTodo, project/getTodoList.
 */
public final class SaharTodos {

    private static final String[] LEVELS = {"一般", "重要", "紧急"};

    private final Map<Long, List<Map<String, Object>>> todos = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    static void register(SaharApiServer s) {
        SaharTodos t = new SaharTodos();
        s.on("attendance/saveTodo", r -> {
            String time = r.get("time");
            if (time == null || time.length() < 10 || r.get("content") == null || r.get("content").isEmpty()) {
                throw new SaharApiServer.Failure("请填写时间和内容");
            }
            long id = r.getLong("id", 0);
            Map<String, Object> todo = id == 0 ? new LinkedHashMap<>() : t.find(r.user().uid, id);
            if (id == 0) {
                todo.put("id", t.nextId.getAndIncrement());
                todo.put("is_finish", false);
                todo.put("is_top", false);
                todo.put("create_time", OffsetDateTime.now().withNano(0).toString());
                t.list(r.user().uid).add(todo);
            }
            todo.put("tip_time", time);
            todo.put("text_tip", r.get("content"));
            todo.put("urgent_level", r.getInt("level", 0));
            todo.put("urgent_level_tip", LEVELS[Math.max(0, Math.min(2, r.getInt("level", 0)))]);
            return "保存成功";
        });
        s.on("attendance/getTodoList", r -> {
            // day 0: the whole month
            LocalDate first = LocalDate.of(r.getInt("year", 0), r.getInt("month", 1), 1);
            int d = r.getInt("day", 0);
            String day = d == 0 ? first.toString().substring(0, 7) : first.withDayOfMonth(d).toString();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> todo : t.list(r.user().uid)) {
                if (((String) todo.get("tip_time")).startsWith(day)) {
                    out.add(todo);
                }
            }
            out.sort(Comparator.comparing((Map<String, Object> m) -> !(Boolean) m.get("is_top")));
            return WorkEndpoints.page(out, r);
        });
        s.on("attendance/getTodoMonthList", r -> {
            LocalDate first = LocalDate.of(r.getInt("year", 0), r.getInt("month", 1), 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int d = 1; d <= first.lengthOfMonth(); d++) {
                String day = first.withDayOfMonth(d).toString();
                boolean has = false;
                for (Map<String, Object> todo : t.list(r.user().uid)) {
                    has |= ((String) todo.get("tip_time")).startsWith(day);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("day", d);
                m.put("has_tip", has);
                out.add(m);
            }
            return out;
        });
        s.on("attendance/getTodoDetail", r -> t.find(r.user().uid, r.getLong("id", 0)));
        s.on("attendance/finishTodo", r -> {
            t.find(r.user().uid, r.getLong("id", 0)).put("is_finish", true);
            return "已完成";
        });
        s.on("attendance/setTodoTop", r -> {
            t.find(r.user().uid, r.getLong("id", 0)).put("is_top", r.getInt("top", 0) == 1);
            return "设置成功";
        });
        s.on("attendance/deleteTodo", r -> {
            t.list(r.user().uid).remove(t.find(r.user().uid, r.getLong("id", 0)));
            return "删除成功";
        });
        s.on("project/getTodoList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> todo : t.list(r.getLong("uid", r.user().uid))) {
                if (!(Boolean) todo.get("is_finish")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("create_time", todo.get("create_time"));
                    m.put("type", todo.get("urgent_level"));
                    m.put("content", todo.get("text_tip"));
                    m.put("name", todo.get("tip_time"));
                    out.add(m);
                }
            }
            return out;
        });
    }

    private List<Map<String, Object>> list(long uid) {
        return todos.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private Map<String, Object> find(long uid, long id) {
        for (Map<String, Object> todo : list(uid)) {
            if (todo.get("id").equals(id)) {
                return todo;
            }
        }
        throw new SaharApiServer.Failure("待办不存在");
    }
}
