package stubs.sahar;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sahar server's certificates and exams (exams open for sign-up, each user's sign-ups,
 * results and certificates), wage complaints (filed, handled by the labour officer, escalated to the grid
 * officer, solved or not) and wage warnings. Endpoints: collect/getWages*, collect/getExamDetail,
 * collect/signUpExam, collect/getCertDetail, collect/getTouSu*, collect/updateTouSuStatus,
 * collect/getWarningList, attendance/addComplaint, attendance/addSalaryComplaint; the wage supervision of a
 * project (wages/*: basic information and warnings, guarantee deposit, bank payroll, related companies,
 * monthly split accounts, payroll batches, real-name workers), built from SaharPayroll's projects, payslips and the
 * accounts paid on them; wage warnings are payslips still waiting for confirmation.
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
        s.on("wages/getWarningList", q -> w.page(q, "warnings"));
        s.on("wages/getProjectBaoZheng", q -> w.project(q).get("deposit"));
        s.on("wages/getDaifaList", q -> w.project(q).get("bank"));
        s.on("wages/getAboutCompanyList", q -> w.project(q).get("companies"));
        s.on("wages/getFenZhangList", q -> w.page(q, "months"));
        s.on("wages/getPayBatchList", q -> w.page(q, "batches"));
        s.on("wages/getRealNameList", q -> {
            String key = SaharRecruitment.orDefault(q.get("key"), "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : (List<?>) w.project(q).get("workers")) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
                if (((String) m.get("real_name")).contains(key)) out.add(m);
            }
            return SaharPayroll.page(out, q);
        });
        // wage warnings: each project's months whose payslips still wait for the workers' confirmation
        s.on("collect/getWarningList", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object[] p : SaharPayroll.PROJECTS) {
                w.months((long) p[0]).forEach((month, slips) -> {
                    List<Map<String, Object>> waiting = waiting(slips);
                    if (!waiting.isEmpty()) out.add(SaharRecruitment.map("under_time", month, "project_name", p[1],
                            "attend_count", waiting.size(), "amtF", String.format("%,.2f", sum(waiting))));
                });
            }
            return SaharPayroll.page(out, q);
        });
    }

    /** A project's supervision records, from the payroll (SaharPayroll): its payslips by month and the workers paid on it. */
    private Map<String, Object> project(SaharApiServer.Request q) {
        long pid = q.getLong("pid", 0);
        Object[] p = null;
        for (Object[] each : SaharPayroll.PROJECTS) if ((long) each[0] == pid) p = each;
        if (p == null) throw new SaharApiServer.Failure("项目不存在");
        TreeMap<String, List<Map<String, Object>>> months = months(pid);
        List<Map<String, Object>> warnings = new ArrayList<>(), bank = new ArrayList<>(), split = new ArrayList<>(), batches = new ArrayList<>();
        double most = 0;
        for (Map.Entry<String, List<Map<String, Object>>> e : months.entrySet()) {
            List<Map<String, Object>> slips = e.getValue();
            int waiting = waiting(slips).size();
            double total = sum(slips);
            most = Math.max(most, total);
            if (waiting > 0) warnings.add(SaharRecruitment.map("warn_time", e.getKey(), "content", waiting + "人工资单待确认"));
            bank.add(SaharRecruitment.map("month", e.getKey(), "bank_name", slips.get(0).get("bank_name"), "amount", String.format("%.2f", total), "count", slips.size()));
            split.add(SaharRecruitment.map("under_time", e.getKey(), "is_feedback", false, "project_name", p[1], "attend_count", slips.size(),
                    "pay_count", slips.size(), "salary_confirm_count", slips.size() - waiting, "amt", total));
            batches.add(SaharRecruitment.map("payroll_no", "GZ" + pid + e.getKey().replace("-", ""), "status_str", "已发放", "status", 2,
                    "pid_name", p[1], "data_source", "银行代发", "total_money", String.format("%.2f", total), "total_count", slips.size(), "date", e.getKey()));
        }
        List<Map<String, Object>> workers = new ArrayList<>();
        for (long uid : SaharPayroll.get().paidOn(pid)) {
            Map<String, Object> last = null;
            for (Map<String, Object> ps : SaharPayroll.get().list(uid)) if ((long) ps.get("pid") == pid) last = ps;
            SaharAccounts.Account a = SaharApiServer.get().accounts.byUid(uid);
            workers.add(SaharRecruitment.map("real_name", a == null || a.realName.isEmpty() ? "工人" + uid : a.realName, "attend_count", last.get("clock_days"),
                    "real_amt", last.get("amt"), "salary_confirm", (int) last.get("confirmstatus") == 1 ? 0 : 1));
        }
        Map<String, Object> first = months.isEmpty() ? new HashMap<>() : months.lastEntry().getValue().get(0);
        String start = first.isEmpty() ? "" : String.format("%d-%02d-01", first.get("year"), first.get("month"));
        return SaharRecruitment.map(
                "detail", SaharRecruitment.map("project_name", p[1], "company_name", SaharPayroll.COMPANY, "project_address", p[2],
                        "start_date", start, "worker_count", workers.size(), "warning_count", warnings.size()),
                "warnings", warnings,
                // the guarantee deposit covers the project's biggest month of wages
                "deposit", SaharRecruitment.map("attrs", new ArrayList<>(), "type", "银行保函", "amount", String.format("%.0f", most), "bank_name", first.get("bank_name"),
                        "pay_date", start, "guarantee_no", "BH" + pid, "expire_date", start.isEmpty() ? "" : LocalDate.parse(start).plusYears(2).toString()),
                "bank", bank,
                "companies", Collections.singletonList(SaharRecruitment.map("project_name", p[1], "company_name", SaharPayroll.COMPANY,
                        "province_name", first.get("province_name"), "city_name", first.get("city_name"), "county_name", first.get("area_name"), "project_address", p[2])),
                "months", split, "batches", batches, "workers", workers);
    }

    /** One page of a paged part of the project's records. */
    private List<Map<String, Object>> page(SaharApiServer.Request q, String part) {
        @SuppressWarnings("unchecked") List<Map<String, Object>> all = (List<Map<String, Object>>) project(q).get(part);
        return SaharPayroll.page(all, q);
    }

    /** A project's payslips by month ("yyyy-MM"), newest month first. */
    private TreeMap<String, List<Map<String, Object>>> months(long pid) {
        TreeMap<String, List<Map<String, Object>>> months = new TreeMap<>(Collections.reverseOrder());
        for (long uid : SaharPayroll.get().paidOn(pid)) {
            for (Map<String, Object> ps : SaharPayroll.get().list(uid)) {
                if ((long) ps.get("pid") == pid) {
                    months.computeIfAbsent(String.format("%d-%02d", ps.get("year"), ps.get("month")), k -> new ArrayList<>()).add(ps);
                }
            }
        }
        return months;
    }

    private static List<Map<String, Object>> waiting(List<Map<String, Object>> slips) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ps : slips) if ((int) ps.get("confirmstatus") == 1) out.add(ps);
        return out;
    }

    private static double sum(List<Map<String, Object>> slips) {
        double total = 0;
        for (Map<String, Object> ps : slips) total += (double) ps.get("amt");
        return total;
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
