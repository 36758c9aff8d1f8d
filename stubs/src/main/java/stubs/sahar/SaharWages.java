package stubs.sahar;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sahar server's certificates and exams (exams open for sign-up, each user's sign-ups,
 * results and certificates), wage complaints (filed, handled by the labour officer, escalated to the grid
 * officer, solved or not) and wage warnings. Endpoints: collect/getWages*, collect/getExamDetail,
 * collect/signUpExam, collect/getCertDetail, collect/getTouSu*, collect/updateTouSuStatus,
 * collect/getWarningList, attendance/addComplaint, attendance/addSalaryComplaint; the wage supervision of a
 * project (wages/*: basic information and warnings, guarantee deposit, bank payroll, related companies,
 * monthly split accounts, payroll batches, real-name workers), seeded per project on first look.
 */
public final class SaharWages {

    /** Exam step states: open, signed up, started, passed, failed, closed without sign-up. */
    static final int OPEN = 1, SIGNED = 2, PASSED = 4, CLOSED = 6;

    static final class Exam {
        long id;
        String title, city, start, end, content;
        int state = OPEN;
    }

    static final class Complaint {
        long id, uid;
        String company, project, title, content, time;
        int source, underMonth;
        /** step_page: 1 to the labour officer, 2 handled, 3 to the grid officer, 5 grid handled, 6 solved, 7 unsolved */
        int step = 1;
        String money = "0";
        String employeeTime, govTime, employeeReply, govReply;
    }

    private final List<Exam> exams = new ArrayList<>();
    /** uid -> exam id -> that user's state (sign-ups and results) */
    private final Map<Long, Map<Long, Integer>> states = new ConcurrentHashMap<>();
    private final Map<Long, Complaint> complaints = new ConcurrentHashMap<>();
    /** pid -> the project's supervision records */
    private final Map<Long, Map<String, Object>> projects = new ConcurrentHashMap<>();
    private long nextId = 7000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private synchronized long id() {
        return ++nextId;
    }

    private SaharWages() {
        exam("建筑电工上岗证考试", "温州市", 30, "理论和实操两部分，合格发证。", OPEN);
        exam("高处作业证考试", "温州市", 45, "携带身份证和一寸照片。", OPEN);
        exam("焊工证考试", "杭州市", -30, "已结束。", CLOSED);
    }

    private void exam(String title, String city, int inDays, String content, int state) {
        Exam e = new Exam();
        e.id = id();
        e.title = title;
        e.city = city;
        e.start = LocalDate.now().plusDays(inDays).toString();
        e.end = LocalDate.now().plusDays(inDays + 1).toString();
        e.content = content;
        e.state = state;
        exams.add(e);
    }

    private static SaharWages instance;

    /** The examiners' and officers' side (tests play it): {@link #pass}, {@link #handle}. */
    public static SaharWages get() {
        return instance;
    }

    static void register(SaharApiServer s) {
        SaharWages w = new SaharWages();
        instance = w;
        s.on("collect/getWagesTypeList", q -> {
            long uid = q.user().uid;
            List<Map<String, Object>> list = SaharRecruitment.page(q, w.exams, e -> w.examItem(e, uid));
            return SaharRecruitment.map("list", list, "total", w.exams.size());
        });
        s.on("collect/getWagesHistoryList", q -> {
            long uid = q.user().uid;
            List<Exam> mine = new ArrayList<>();
            for (Exam e : w.exams) if (w.mine(uid).containsKey(e.id)) mine.add(e);
            return SaharRecruitment.page(q, mine, e -> w.examItem(e, uid));
        });
        s.on("collect/getWagesList", q -> {
            long uid = q.user().uid;
            List<Exam> passed = new ArrayList<>();
            for (Exam e : w.exams) if (w.state(e, uid) == PASSED) passed.add(e);
            return SaharRecruitment.page(q, passed, e -> SaharRecruitment.map("cert_city_name", e.city, "cert_name", e.title.replace("考试", ""),
                    "is_expire", 0, "cert_url", "", "cert_id", e.id, "exam_id", e.id));
        });
        s.on("collect/getExamDetail", q -> {
            Exam e = w.exam(q.getLong("exam_id", 0));
            Map<String, Object> m = w.examItem(e, q.user().uid);
            m.put("content", e.content);
            return m;
        });
        s.on("collect/signUpExam", q -> {
            Exam e = w.exam(q.getLong("exam_id", 0));
            long uid = q.user().uid;
            if (w.state(e, uid) != OPEN) throw new SaharApiServer.Failure("该考试不能报名");
            w.mine(uid).put(e.id, SIGNED);
            return true;
        });
        s.on("collect/getCertDetail", q -> {
            Exam e = w.exam(q.getLong("cert_id", 0));
            if (w.state(e, q.user().uid) != PASSED) throw new SaharApiServer.Failure("证书不存在");
            return SaharRecruitment.map("exam_id", e.id, "title", e.title, "city_name", e.city, "cert_name", e.title.replace("考试", ""),
                    "cert_no", "ZS" + e.id, "cert_url", "", "valid_time", LocalDate.parse(e.end).plusYears(3).toString(), "step_state", PASSED);
        });
        // complaints
        s.on("attendance/addComplaint", q -> w.file(q, 0));
        s.on("attendance/addSalaryComplaint", q -> w.file(q, 1));
        s.on("collect/getTouSuList", q -> {
            int type = q.getInt("type", 0);
            long uid = q.user().uid;
            List<Complaint> list = new ArrayList<>();
            for (Complaint c : w.complaints.values()) if (c.uid == uid && w.inTab(c, type)) list.add(c);
            list.sort((a, b) -> Long.compare(b.id, a.id));
            return SaharRecruitment.page(q, list, c -> SaharRecruitment.map("id", c.id, "companyName", c.company, "projectName", c.project,
                    "title", c.title, "complainTime", c.time, "stepState", w.listState(c), "stepStateF", w.stateText(c)));
        });
        s.on("collect/getTouSuDetail", q -> {
            Complaint c = w.complaint(q.getLong("id", 0), q.user().uid);
            Map<String, Object> m = SaharRecruitment.map("systemSource", c.source, "step_page", c.step, "companyName", c.company,
                    "projectName", c.project, "title", c.title, "underMonth", c.underMonth, "money", c.money, "createTime", c.time,
                    "remark", c.content, "employeeDealTime", c.employeeTime, "govDealTime", c.govTime,
                    "employeeReplyTip", c.employeeReply, "govReplyTip", c.govReply);
            if (c.source == 1 && c.step == 6) m.put("step_page", 8);
            return m;
        });
        s.on("collect/updateTouSuStatus", q -> {
            Complaint c = w.complaint(q.getLong("id", 0), q.user().uid);
            int status = q.getInt("status", 0);
            if (status == 3 && c.step == 2) {
                c.step = 3;
            } else if (status == 4 && (c.step == 2 || c.step == 5)) {
                c.step = 6;
            } else if (status == 5 && c.step == 5) {
                c.step = 7;
            } else {
                return false;
            }
            return true;
        });
        s.on("wages/getWarningDetail", q -> w.project(q).get("detail"));
        s.on("wages/getWarningList", q -> w.project(q).get("warnings"));
        s.on("wages/getProjectBaoZheng", q -> w.project(q).get("deposit"));
        s.on("wages/getDaifaList", q -> w.project(q).get("bank"));
        s.on("wages/getAboutCompanyList", q -> w.project(q).get("companies"));
        s.on("wages/getFenZhangList", q -> w.project(q).get("months"));
        s.on("wages/getPayBatchList", q -> w.project(q).get("batches"));
        s.on("wages/getRealNameList", q -> {
            String key = SaharRecruitment.orDefault(q.get("key"), "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : (List<?>) w.project(q).get("workers")) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
                if (((String) m.get("real_name")).contains(key)) out.add(m);
            }
            return out;
        });
        s.on("collect/getWarningList", q -> SaharRecruitment.page(q, Collections.singletonList(
                SaharRecruitment.map("under_time", LocalDate.now().withDayOfMonth(1).minusMonths(1).toString().substring(0, 7),
                        "project_name", "滨江商务区一期", "attend_count", 32, "amtF", "128,000.00")), m -> m));
    }

    /** The project's supervision records, made the first time the project is looked at. */
    private Map<String, Object> project(SaharApiServer.Request q) {
        return projects.computeIfAbsent(q.getLong("pid", 0), pid -> {
            String month = LocalDate.now().minusMonths(1).toString().substring(0, 7);
            Map<String, Object> m = SaharRecruitment.map(
                    "detail", SaharRecruitment.map("project_name", "滨江商务区一期", "company_name", "温州建工集团", "project_address", "温州市鹿城区滨江路1号",
                            "start_date", "2023-03-01", "worker_count", 3, "warning_count", 1),
                    "warnings", Collections.singletonList(SaharRecruitment.map("warn_time", month, "content", "上月工资未按时发放")),
                    "deposit", SaharRecruitment.map("attrs", new ArrayList<>(), "type", "银行保函", "amount", "500000", "bank_name", "温州银行",
                            "pay_date", "2023-02-20", "guarantee_no", "BH2023001", "expire_date", "2025-02-20"),
                    "bank", Collections.singletonList(SaharRecruitment.map("month", month, "bank_name", "温州银行", "amount", "21000", "count", 3)),
                    "companies", java.util.Arrays.asList(
                            SaharRecruitment.map("project_name", "滨江商务区一期", "company_name", "温州建工集团", "province_name", "浙江省",
                                    "city_name", "温州市", "county_name", "鹿城区", "project_address", "滨江路1号"),
                            SaharRecruitment.map("project_name", "滨江商务区一期", "company_name", "瓯江劳务公司", "province_name", "浙江省",
                                    "city_name", "温州市", "county_name", "鹿城区", "project_address", "滨江路1号")),
                    "months", Collections.singletonList(SaharRecruitment.map("under_time", month, "is_feedback", false, "project_name", "滨江商务区一期",
                            "attend_count", 3, "pay_count", 3, "salary_confirm_count", 2, "amt", 21000.0)),
                    "batches", Collections.singletonList(SaharRecruitment.map("payroll_no", "GZ" + pid, "status_str", "已发放", "status", 2,
                            "pid_name", "滨江商务区一期", "data_source", "银行代发", "total_money", "21000", "total_count", 3, "date", month)),
                    "workers", java.util.Arrays.asList(
                            SaharRecruitment.map("real_name", "李强", "attend_count", 26, "real_amt", 7800.0, "salary_confirm", 1),
                            SaharRecruitment.map("real_name", "王芳", "attend_count", 24, "real_amt", 6000.0, "salary_confirm", 1),
                            SaharRecruitment.map("real_name", "赵军", "attend_count", 22, "real_amt", 7200.0, "salary_confirm", 0)));
            return m;
        });
    }

    /** Files a complaint; the labour officer answers it at once (step 2), as the grid officer answers escalations. */
    private String file(SaharApiServer.Request q, int source) {
        String content = q.get("content");
        if (content == null || content.trim().isEmpty()) throw new SaharApiServer.Failure("请填写投诉内容");
        Complaint c = new Complaint();
        c.id = id();
        c.uid = q.user().uid;
        c.source = source;
        c.company = q.get("company_name");
        c.project = q.get("project_name");
        c.title = source == 1 ? "欠薪投诉" : "投诉建议";
        c.content = content;
        c.underMonth = q.getInt("month", 0);
        c.money = SaharRecruitment.orDefault(q.get("amt"), "0");
        c.time = LocalDateTime.now().format(TIME);
        complaints.put(c.id, c);
        return "投诉已提交";
    }

    /** The examiner records that this user passed the exam (a certificate follows). */
    public void pass(long uid, long examId) {
        mine(uid).put(exam(examId).id, PASSED);
    }

    /** The exams, first open ones first (ids for {@link #pass}). */
    public long examId(int index) {
        return exams.get(index).id;
    }

    /** The user's complaints, newest first (ids for {@link #handle}). */
    public List<Long> complaintsOf(long uid) {
        List<Long> ids = new ArrayList<>();
        for (Complaint c : complaints.values()) if (c.uid == uid) ids.add(c.id);
        ids.sort(Collections.reverseOrder());
        return ids;
    }

    /** The labour officer handles a new complaint, the grid officer an escalated one. */
    public void handle(long id, String reply) {
        Complaint c = complaints.get(id);
        if (c == null) return;
        String now = LocalDateTime.now().format(TIME);
        if (c.step == 1) {
            c.step = 2;
            c.employeeTime = now;
            c.employeeReply = reply;
        } else if (c.step == 3) {
            c.step = 5;
            c.govTime = now;
            c.govReply = reply;
        }
    }

    private boolean inTab(Complaint c, int type) {
        switch (type) {
            case 1: return c.step == 1 || c.step == 3;
            case 2: return c.step == 2 || c.step == 5;
            case 4: return c.step == 6;
            case 5: return c.step == 7;
            default: return true;
        }
    }

    private int listState(Complaint c) {
        return c.step == 6 ? 4 : c.step == 7 ? 5 : c.step == 2 || c.step == 5 ? 2 : 1;
    }

    private String stateText(Complaint c) {
        switch (listState(c)) {
            case 4: return "已解决";
            case 5: return "未解决";
            case 2: return "已处理";
            default: return "待处理";
        }
    }

    private Complaint complaint(long id, long uid) {
        Complaint c = complaints.get(id);
        if (c == null || c.uid != uid) throw new SaharApiServer.Failure("投诉不存在");
        return c;
    }

    private Exam exam(long id) {
        for (Exam e : exams) if (e.id == id) return e;
        throw new SaharApiServer.Failure("考试不存在");
    }

    private Map<Long, Integer> mine(long uid) {
        return states.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    private int state(Exam e, long uid) {
        return mine(uid).getOrDefault(e.id, e.state);
    }

    private Map<String, Object> examItem(Exam e, long uid) {
        return SaharRecruitment.map("exam_id", e.id, "step_state", state(e, uid), "city_name", e.city, "title", e.title,
                "start_timeF", e.start, "end_timeF", e.end);
    }
}
