package stubs.sahar;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the sahar server's workbench endpoints: the worker's projects, clock-in and the month's
 * attendance (with its confirmation), a day's attendance of everyone who clocks in, performance, projects'
 * tasks (release, receive, finish) and files (the site photos of its clock-ins).
 * Two construction projects are on file; every account works on both. Tests reach the state through
 * {@link #get()}.
 */
public final class WorkEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final class Project {
        public final long pid;
        public final String name;
        public final String address;
        public final int syncFlag;
        public final double lat;
        public final double lng;
        /** The labour company's answer to the sub-contract: null pending, true accepted, false refused. */
        public Boolean undertaken;
        public String refuseReason;

        Project(long pid, String name, String address, int syncFlag, double lat, double lng) {
            this.pid = pid;
            this.name = name;
            this.address = address;
            this.syncFlag = syncFlag;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** One clock-in: a worker's photo at a place and time on a project. */
    public static final class ClockIn {
        public final long uid;
        public final long pid;
        public final LocalDateTime time;
        public final String photo;
        public final String address;

        public ClockIn(long uid, long pid, LocalDateTime time, String photo, String address) {
            this.uid = uid;
            this.pid = pid;
            this.time = time;
            this.photo = photo;
            this.address = address;
        }
    }

    public static final class Task {
        public final long tid;
        public final long pid;
        public final String name;
        public final String content;
        public final String principal;
        /** 1 released, 2 received, 3 finish applied, 4 finished, 5 refused. */
        public int status = 1;

        Task(long tid, long pid, String name, String content, String principal) {
            this.tid = tid;
            this.pid = pid;
            this.name = name;
            this.content = content;
            this.principal = principal;
        }
    }

    public final List<Project> projects = new ArrayList<>();
    public final List<ClockIn> clockIns = new CopyOnWriteArrayList<>();
    /** "uid/year/month" of the months a worker confirmed. */
    public final List<String> confirmedMonths = new CopyOnWriteArrayList<>();
    public final List<Task> tasks = new CopyOnWriteArrayList<>();
    private long nextTid = 3001;

    private static WorkEndpoints instance;

    public static WorkEndpoints get() {
        return instance;
    }

    public Project project(long pid) {
        for (Project p : projects) {
            if (p.pid == pid) {
                return p;
            }
        }
        throw new SaharApiServer.Failure("项目不存在");
    }

    static void register(SaharApiServer s) {
        WorkEndpoints w = instance = new WorkEndpoints();
        w.projects.add(new Project(1001, "城南安置房项目", "温州市鹿城区南汇路1号", 0, 27.99, 120.69));
        w.projects.add(new Project(1002, "滨江大桥项目", "温州市瓯海区滨江路8号", 1, 28.01, 120.65));

        s.on("attendance/getWorkerProjectList", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Project p : page(w.projects, r)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("pid", p.pid);
                m.put("project_name", p.name);
                m.put("address", p.address);
                m.put("sync_flag", p.syncFlag);
                list.add(m);
            }
            return list;
        });
        s.on("attendance/getAttendSetting", r -> {
            Project p = w.project(r.getLong("pid", -1));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lat", String.valueOf(p.lat));
            m.put("lng", String.valueOf(p.lng));
            m.put("distance_range_limit", "500");
            m.put("is_distance_limit", 0);
            return m;
        });
        s.on("attendance/clockIn", r -> {
            long uid = r.user().uid;
            long pid = w.project(r.getLong("pid", -1)).pid;
            if (r.get("photo") == null || r.get("photo").isEmpty()) {
                throw new SaharApiServer.Failure("请先拍照");
            }
            w.clockIns.add(new ClockIn(uid, pid, LocalDateTime.now(), r.get("photo"), r.get("address")));
            return true;
        });
        s.on("attendance/getWorkerInAndOut", r -> {
            long uid = r.user().uid;
            long pid = r.getLong("pid", -1);
            List<ClockIn> today = w.of(uid, pid, LocalDate.now());
            // the first clock-in of the day enters, the last one (a later one) leaves
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", "木工");
            m.put("workAge", "1年");
            m.put("enterWord", "进场");
            m.put("enterTime", today.isEmpty() ? "" : TIME.format(today.get(0).time));
            m.put("enterStatus", today.isEmpty() ? "未打卡" : "已打卡");
            m.put("exitWord", "退场");
            m.put("exitTime", today.size() > 1 ? TIME.format(today.get(today.size() - 1).time) : "");
            m.put("exitStatus", today.size() > 1 ? "已打卡" : "未打卡");
            m.put("photoUrl", today.isEmpty() ? "" : today.get(0).photo);
            return m;
        });
        s.on("attendance/getMonthClockIn", r -> {
            long uid = r.user().uid;
            long pid = r.getLong("pid", -1);
            int year = r.getInt("year", 0);
            int month = r.getInt("month", 0);
            List<Map<String, Object>> days = new ArrayList<>();
            for (int d = 1; d <= 31; d++) {
                LocalDate date;
                try {
                    date = LocalDate.of(year, month, d);
                } catch (RuntimeException e) {
                    break;
                }
                List<ClockIn> list = w.of(uid, pid, date);
                if (list.isEmpty()) {
                    continue;
                }
                LocalDateTime first = list.get(0).time;
                LocalDateTime last = list.get(list.size() - 1).time;
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("day", date.toString());
                day.put("count", list.size());
                day.put("sumtimeDay", (int) java.time.Duration.between(first, last).toHours());
                day.put("earliestInTime", TIME.format(first));
                day.put("latestOutTime", TIME.format(last));
                day.put("status", list.size() > 1 ? 1 : 2);
                days.add(day);
            }
            List<Map<String, Object>> result = new ArrayList<>();
            if (!days.isEmpty()) {
                Map<String, Object> month0 = new LinkedHashMap<>();
                month0.put("attendanceConfirm", w.confirmedMonths.contains(uid + "/" + year + "/" + month));
                month0.put("dayStatsList", days);
                result.add(month0);
            }
            return result;
        });
        s.on("attendance/getWorkDetails", r -> {
            long uid = r.getLong("uid", r.user().uid);
            LocalDate date = LocalDate.of(r.getInt("year", 0), r.getInt("month", 0), r.getInt("day", 0));
            List<ClockIn> list = w.of(uid, r.getLong("pid", -1), date);
            List<Map<String, Object>> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i += 2) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("enterAttendanceInfo", TIME.format(list.get(i).time) + " " + list.get(i).address);
                m.put("exitAttendanceInfo", i + 1 < list.size() ? TIME.format(list.get(i + 1).time) + " " + list.get(i + 1).address : "未出场");
                result.add(m);
            }
            return result;
        });
        s.on("attendance/confirmAttendance", r -> {
            String key = r.user().uid + "/" + r.getInt("year", 0) + "/" + r.getInt("month", 0);
            if (!w.confirmedMonths.contains(key)) {
                w.confirmedMonths.add(key);
            }
            return true;
        });
        // a day's attendance of everyone who has clocked in on the sites: who came (a clock-in), who left (a later one)
        s.on("attendance/getAttendance", r -> {
            Map<Boolean, List<Map<String, Object>>> came = w.staff(s, w.day(r), 1);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Y", w.projects.get(0).lat);
            m.put("X", w.projects.get(0).lng);
            m.put("fresh", String.valueOf(came.get(true).size()));
            m.put("used", String.valueOf(came.get(false).size()));
            m.put("freshAttendanceList", came.get(true));
            m.put("usedAttendanceList", came.get(false));
            return m;
        });
        s.on("attendance/getStaffAttendance", r -> {
            LocalDate day = w.day(r);
            List<ClockIn> all = new ArrayList<>();
            for (ClockIn c : w.clockIns) {
                if (c.time.toLocalDate().equals(day)) all.add(c);
            }
            all.sort((a, b) -> a.time.compareTo(b.time));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("start_work", all.isEmpty() ? "" : TIME.format(all.get(0).time));
            half(m, "start", w.staff(s, day, 1));
            m.put("cut_off", all.size() < 2 ? "" : TIME.format(all.get(all.size() - 1).time));
            half(m, "cut", w.staff(s, day, 2));
            return m;
        });
        s.on("attendance/getPerformance", r -> {
            SaharAccounts.Account a = r.user();
            int year = r.getInt("year", 0);
            int month = r.getInt("month", 0);
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Project p : w.projects) {
                Map<String, String> tasks = new LinkedHashMap<>();
                int done = 0, doing = 0;
                for (Task t : w.tasks) {
                    if (t.pid == p.pid) {
                        if (t.status == 4) done++; else doing++;
                    }
                }
                tasks.put("已完成", String.valueOf(done));
                tasks.put("进行中", String.valueOf(doing));
                Map<String, Float> days = new LinkedHashMap<>();
                int worked = 0;
                for (int d = 1; d <= 31; d++) {
                    try {
                        if (!w.of(a.uid, p.pid, LocalDate.of(year, month, d)).isEmpty()) worked++;
                    } catch (RuntimeException e) {
                        break;
                    }
                }
                days.put("出勤", (float) worked);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", p.name);
                m.put("task_situation", tasks);
                m.put("dickworklist", days);
                projects.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", a.realName);
            m.put("company_name", "温州建工");
            m.put("projectlist", projects);
            return m;
        });

        s.on("project/getProjectDetails", r -> {
            Project p = w.project(r.getLong("pid", -1));
            Map<String, Object> sub = new LinkedHashMap<>();
            sub.put("unit_cid", 2001);
            sub.put("project_name", p.name);
            sub.put("undertake_principalname", "李工");
            sub.put("status", p.undertaken == null ? 1 : p.undertaken ? 2 : 3);
            sub.put("isundertake", p.undertaken == null);
            sub.put("description", p.name + "，" + p.address);
            sub.put("company_name", "温州建工");
            sub.put("principal_name", "李工");
            sub.put("address", p.address);
            Map<String, Object> other = new LinkedHashMap<>();
            other.put("parentCompanyName", "温州城建集团");
            other.put("parentProjectName", p.name);
            other.put("parentPrincipalName", "王总");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("projectSub", sub);
            m.put("otherInfo", other);
            Map<String, Object> files = w.enclosure(p.pid);
            if (!files.isEmpty()) {
                m.put("attachment", Collections.singletonMap("sourceAttachment", files));
            }
            return m;
        });
        s.on("project/getProjectEnclosures", r -> Collections.singletonList(w.enclosure(w.project(r.getLong("pid", -1)).pid)));
        s.on("project/getDownProjectList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Project p : page(w.projects, r)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("pid", p.pid);
                m.put("project_name", p.name);
                list.add(m);
            }
            return list;
        });
        s.on("project/accept", r -> w.undertake(r, true));
        s.on("project/refuse", r -> w.undertake(r, false));
        s.on("common/getDictList", r -> {
            if (!"task_refuse_reason".equals(r.get("type"))) {
                throw new SaharApiServer.Failure("没有这个字典");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            String[] names = {"工期太紧", "人手不足", "技术要求不符", "其他"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", String.valueOf(i + 1));
                m.put("name", names[i]);
                list.add(m);
            }
            return list;
        });
        // task flow: received (2) -> finish applied (3) -> finished (4); refused (5) by a worker's audit
        s.on("project/receiveTask", r -> w.move(r, 1, 2));
        s.on("project/applyFinish", r -> w.move(r, 2, 3));
        s.on("project/approveFinish", r -> w.move(r, 3, 4));
        s.on("project/refuseFinish", r -> w.move(r, 3, 2));
        s.on("project/auditTask", r -> {
            if (r.get("cause") == null || r.get("cause").isEmpty()) {
                throw new SaharApiServer.Failure("请选择原因");
            }
            return w.move(r, 1, 5);
        });
        s.on("project/getTasks", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Task t : w.tasks) {
                list.add(w.task(t));
            }
            return list;
        });
        s.on("project/getProjectTasks", r -> {
            long pid = r.getLong("pid", -1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Task t : w.tasks) {
                if (t.pid == pid) {
                    list.add(w.task(t));
                }
            }
            return list;
        });
        // the people of a project's task flow: each task's principal and its status
        s.on("project/getTaskPayrolls", r -> {
            long pid = w.project(r.getLong("pid", -1)).pid;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Task t : w.tasks) {
                if (t.pid == pid) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("real_name", t.principal);
                    m.put("status", t.status);
                    m.put("user_photo", "");
                    list.add(m);
                }
            }
            return list;
        });
        s.on("project/releaseTask", r -> {
            SaharAccounts.Account a = r.user();
            Project p = w.project(r.getLong("pid", -1));
            if (r.get("name") == null || r.get("name").isEmpty()) {
                throw new SaharApiServer.Failure("请输入任务名称");
            }
            synchronized (w) {
                w.tasks.add(new Task(w.nextTid++, p.pid, r.get("name"), r.get("content"), a.realName));
            }
            return true;
        });
    }

    private Boolean move(SaharApiServer.Request r, int from, int to) {
        r.user();
        long tid = r.getLong("tid", -1);
        for (Task t : tasks) {
            if (t.tid == tid) {
                if (t.status != from) {
                    throw new SaharApiServer.Failure("任务状态已变化");
                }
                t.status = to;
                return true;
            }
        }
        throw new SaharApiServer.Failure("任务不存在");
    }

    private Boolean undertake(SaharApiServer.Request r, boolean accept) {
        r.user();
        Project p = project(r.getLong("pid", -1));
        if (p.undertaken != null) {
            throw new SaharApiServer.Failure("已处理过");
        }
        if (!accept && (r.get("reason") == null || r.get("reason").isEmpty())) {
            throw new SaharApiServer.Failure("请输入拒绝理由");
        }
        p.undertaken = accept;
        p.refuseReason = accept ? null : r.get("reason") + " " + r.get("remark");
        return true;
    }

    private Map<String, Object> task(Task t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tid", t.tid);
        m.put("pid", t.pid);
        m.put("name", t.name);
        m.put("principal_name", t.principal);
        m.put("status", t.status);
        return m;
    }

    private LocalDate day(SaharApiServer.Request r) {
        return LocalDate.of(r.getInt("year", 0), r.getInt("month", 0), r.getInt("day", 0));
    }

    /** Everyone who has clocked in on the sites, split by whether they clocked in at least n times that day. */
    private Map<Boolean, List<Map<String, Object>>> staff(SaharApiServer s, LocalDate day, int n) {
        Map<Long, List<ClockIn>> byWorker = new LinkedHashMap<>();
        for (ClockIn c : clockIns) {
            List<ClockIn> list = byWorker.computeIfAbsent(c.uid, k -> new ArrayList<>());
            if (c.time.toLocalDate().equals(day)) {
                list.add(c);
            }
        }
        Map<Boolean, List<Map<String, Object>>> out = new LinkedHashMap<>();
        out.put(true, new ArrayList<>());
        out.put(false, new ArrayList<>());
        byWorker.forEach((uid, list) -> {
            SaharAccounts.Account a = s.accounts.byUid(uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", uid);
            m.put("real_name", a == null ? "" : SaharRecruitment.name(a));
            m.put("profile_photo", list.isEmpty() ? "" : list.get(list.size() - 1).photo);
            out.get(list.size() >= n).add(m);
        });
        return out;
    }

    /** Half a day's figures (start: who came, cut: who left): the people, their number and share, and the absent. */
    private static void half(Map<String, Object> m, String half, Map<Boolean, List<Map<String, Object>>> staff) {
        int in = staff.get(true).size(), all = in + staff.get(false).size();
        m.put(half + "_attendancelis", staff.get(true));
        m.put(half + "_number", in);
        m.put(half + "_ratio", all == 0 ? "0%" : in * 100 / all + "%");
        m.put(half + "_normal", String.valueOf(in));
        m.put(half + "_abnormal", "0");
        m.put(half + "_absence", String.valueOf(all - in));
    }

    /** A project's files: the site photos of its latest five clock-ins (photo1 the newest). */
    private Map<String, Object> enclosure(long pid) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = clockIns.size() - 1; i >= 0 && m.size() < 5; i--) {
            if (clockIns.get(i).pid == pid) {
                m.put("photo" + (m.size() + 1), clockIns.get(i).photo);
            }
        }
        return m;
    }

    /** A worker's clock-ins on a project and day, earliest first. */
    List<ClockIn> of(long uid, long pid, LocalDate day) {
        List<ClockIn> list = new ArrayList<>();
        for (ClockIn c : clockIns) {
            if (c.uid == uid && c.pid == pid && c.time.toLocalDate().equals(day)) {
                list.add(c);
            }
        }
        list.sort((a, b) -> a.time.compareTo(b.time));
        return list;
    }

    /** The page (page, size; page 1 first) of a list. */
    static <T> List<T> page(List<T> all, SaharApiServer.Request r) {
        int size = r.getInt("size", 20);
        int from = (r.getInt("page", 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
