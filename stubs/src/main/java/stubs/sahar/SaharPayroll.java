package stubs.sahar;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sahar server's payroll: the projects a worker is paid on, the payslips the companies
 * issue (each month of last year and this year up to last month; the last two months wait for the
 * worker's confirmation), confirming a payslip, a month's company statistics, a year's monthly pay and
 * clock-in days, wage and general complaints (kept here and handed on to SaharWages, which registers first),
 * and the fund transfers a manager approves or rejects.
 * Issuing a payslip also sends the worker a payroll message (SaharMessages).
 * Endpoints: attendance/getProjectList, attendance/getWorkList, attendance/getPayrollDetail,
 * attendance/getPayroll, attendance/confirmPayroll, collect/getPayrollDate, attendance/getStaffPayrolls,
 * attendance/getPayrollYearList, attendance/getClockInHistory, attendance/addSalaryComplaint,
 * attendance/addComplaint, attendance/getAppropriationList, attendance/getDetails, attendance/approve,
 * attendance/reject.
 */
public final class SaharPayroll {

    static final String COMPANY = "宏建劳务有限公司";
    /** The projects a new worker is paid on: pid, name, address. */
    static final Object[][] PROJECTS = {{101L, "滨江花园一期", "浙江省温州市鹿城区滨江路1号"}, {102L, "城西综合体", "浙江省温州市瓯海区学院路8号"}};

    private static SaharPayroll instance;

    private final SaharApiServer server;
    /** uid -> payslips, oldest first. */
    private final Map<Long, List<Map<String, Object>>> payslips = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> complaints = new ArrayList<>();
    private final List<Map<String, Object>> transfers = new ArrayList<>();

    private SaharPayroll(SaharApiServer server) {
        this.server = server;
        addTransfer(1, "滨江花园一期", "152.36万元", 12, 456, "测试负责人");
        addTransfer(2, "城西综合体", "86.10万元", 6, 210, "李经理");
    }

    /** The running server's payroll (tests and the other stub areas read it). */
    public static SaharPayroll get() {
        return instance;
    }

    static void register(SaharApiServer s) {
        SaharPayroll p = instance = new SaharPayroll(s);
        s.on("attendance/getProjectList", r -> page(p.projects(), r));
        s.on("attendance/getWorkList", r -> p.workList(r.user().uid, r.getInt("status", 0), r.getInt("year", 0)));
        s.on("attendance/getPayrollDetail", r -> p.find(r.user().uid, r.get("no"), r.getLong("pid", 0), r.getInt("year", 0), r.getInt("month", 0)));
        s.on("attendance/getPayroll", r -> {
            long uid = r.getLong("uid", -1) > 0 ? r.getLong("uid", -1) : r.user().uid;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> ps : p.list(uid)) {
                if ((int) ps.get("year") == r.getInt("year", 0) && (int) ps.get("month") == r.getInt("month", 0)) {
                    double basic = (double) ps.get("basic_amt"), bonus = Double.parseDouble((String) ps.get("project_bonus")), charge = (double) ps.get("charge_amt");
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("basic_amt", basic);
                    m.put("project_bonus", bonus);
                    m.put("charge_amt", charge);
                    m.put("plan_amt", basic + bonus);
                    m.put("real_amt", ps.get("amt"));
                    out.add(m);
                }
            }
            return out;
        });
        s.on("attendance/confirmPayroll", r -> {
            Map<String, Object> ps = p.find(r.user().uid, r.get("no"), 0, 0, 0);
            if ((int) ps.get("confirmstatus") != 1) {
                throw new SaharApiServer.Failure("工资单已确认");
            }
            ps.put("confirmstatus", 2);
            ps.put("confirmtime", OffsetDateTime.now().withNano(0).toString());
            return true;
        });
        s.on("collect/getPayrollDate", r -> {
            Map<String, Object> ps = p.find(r.user().uid, r.get("no"), 0, 0, 0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("year", String.valueOf(ps.get("year")));
            m.put("month", ps.get("month"));
            return m;
        });
        s.on("attendance/getStaffPayrolls", r -> p.staffPayrolls(r.getInt("year", 0), r.getInt("month", 0)));
        s.on("attendance/getPayrollYearList", r -> {
            long uid = r.getLong("uid", -1) > 0 ? r.getLong("uid", -1) : r.user().uid;
            Map<Integer, Double> byMonth = new TreeMap<>();
            for (Map<String, Object> ps : p.list(uid)) {
                if ((int) ps.get("year") == r.getInt("year", 0)) {
                    byMonth.merge((Integer) ps.get("month"), (Double) ps.get("amt"), Double::sum);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            byMonth.forEach((month, amt) -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("month", month);
                m.put("amt", String.format("%.2f", amt));
                out.add(m);
            });
            return out;
        });
        s.on("attendance/getClockInHistory", r -> {
            long uid = r.getLong("uid", -1) > 0 ? r.getLong("uid", -1) : r.user().uid;
            Map<String, Object> days = new TreeMap<>();
            for (Map<String, Object> ps : p.list(uid)) {
                if ((int) ps.get("year") == r.getInt("year", 0)) {
                    days.merge(String.valueOf(ps.get("month")), ps.get("clock_days"), (a, b) -> (int) a + (int) b);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total_list", days);
            return m;
        });
        for (String path : new String[]{"attendance/addSalaryComplaint", "attendance/addComplaint"}) {
            SaharApiServer.Endpoint filed = s.endpoint(path);
            s.on(path, r -> {
                String answer = p.complain(r);
                return filed == null ? answer : filed.handle(r);
            });
        }
        s.on("attendance/getAppropriationList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : p.transfers) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t.get("id"));
                m.put("proname", t.get("proname"));
                m.put("model", t.get("model"));
                m.put("status", t.get("status"));
                out.add(m);
            }
            return out;
        });
        s.on("attendance/getDetails", r -> p.transfer(r.getLong("id", 0)));
        s.on("attendance/approve", r -> p.decide(r, "同意"));
        s.on("attendance/reject", r -> p.decide(r, "拒绝"));
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, SaharApiServer.Request r) {
        return WorkEndpoints.page(all, r);
    }

    List<Map<String, Object>> projects() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] p : PROJECTS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pid", p[0]);
            m.put("name", p[1]);
            m.put("address", p[2]);
            out.add(m);
        }
        return out;
    }

    /** A worker's payslips; the first time a worker is seen, the companies issue them. */
    public synchronized List<Map<String, Object>> list(long uid) {
        List<Map<String, Object>> list = payslips.get(uid);
        if (list == null) {
            payslips.put(uid, list = new ArrayList<>());
            LocalDate last = LocalDate.now().withDayOfMonth(1).minusMonths(1);
            for (LocalDate d = LocalDate.of(last.getYear() - 1, 1, 1); !d.isAfter(last); d = d.plusMonths(1)) {
                boolean recent = !d.isBefore(last.minusMonths(1));
                issue(uid, 0, d.getYear(), d.getMonthValue(), recent ? 1 : 2);
                if (recent) {
                    issue(uid, 1, d.getYear(), d.getMonthValue(), 1);
                }
            }
        }
        return list;
    }

    /** A company issues a worker's payslip of one project and month (confirmstatus 1: waiting). */
    public synchronized Map<String, Object> issue(long uid, int project, int year, int month, int confirmstatus) {
        Object[] p = PROJECTS[project];
        double basic = 6000 + 100 * month, charge = -200;
        String bonus = project == 0 ? "500" : "300";
        Map<String, Object> ps = new LinkedHashMap<>();
        ps.put("no", String.format("PS%d-%d-%d%02d", uid, (long) p[0], year, month));
        ps.put("pid", p[0]);
        ps.put("cid", 9001L);
        ps.put("year", year);
        ps.put("month", month);
        ps.put("project_name", p[1]);
        ps.put("company_name", COMPANY);
        ps.put("industry_name", "住建行业");
        ps.put("province_name", "浙江省");
        ps.put("city_name", "温州市");
        ps.put("area_name", "鹿城区");
        ps.put("province_code", "330000");
        ps.put("city_code", "330300");
        ps.put("area_code", "330302");
        ps.put("source_from", 0);
        ps.put("basic_amt", basic);
        ps.put("project_bonus", bonus);
        ps.put("charge_amt", charge);
        ps.put("amt", basic + Double.parseDouble(bonus) + charge);
        ps.put("clock_days", 20 + month % 5);
        ps.put("labor_hour", String.valueOf((20 + month % 5) * 8));
        ps.put("bank_name", "农业银行");
        ps.put("bank_no", "6228480000000000");
        ps.put("confirmstatus", confirmstatus);
        ps.put("create_time", LocalDate.of(year, month, 1).plusMonths(1).toString());
        ps.put("confirmtime", confirmstatus == 1 ? "" : LocalDate.of(year, month, 1).plusMonths(1).plusDays(3).toString());
        payslips.computeIfAbsent(uid, k -> new ArrayList<>()).add(ps);
        SaharMessages.get().send(uid, 4, (String) p[1] + year + "年" + month + "月工资单", "工资单已发放，请核对后确认", (String) ps.get("no"));
        return ps;
    }

    /** The workers who have a payslip of a project. */
    List<Long> paidOn(long pid) {
        List<Long> out = new ArrayList<>();
        payslips.forEach((uid, list) -> {
            if (list.stream().anyMatch(ps -> (long) ps.get("pid") == pid)) {
                out.add(uid);
            }
        });
        return out;
    }

    /** By number, or else by project and month; fails when there is none. */
    Map<String, Object> find(long uid, String no, long pid, int year, int month) {
        for (Map<String, Object> ps : list(uid)) {
            boolean match = no != null && !no.isEmpty() ? no.equals(ps.get("no"))
                    : (long) ps.get("pid") == pid && (int) ps.get("year") == year && (int) ps.get("month") == month;
            if (match) {
                return ps;
            }
        }
        throw new SaharApiServer.Failure("没有找到工资单");
    }

    /** A year's payslips by month, newest first; status 1 only the waiting ones, 2 only the confirmed. */
    List<Map<String, Object>> workList(long uid, int status, int year) {
        Map<Integer, List<Map<String, Object>>> byMonth = new TreeMap<>((a, b) -> b - a);
        for (Map<String, Object> ps : list(uid)) {
            int confirm = (int) ps.get("confirmstatus");
            if ((int) ps.get("year") != year || status == 1 && confirm != 1 || status == 2 && confirm == 1) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("confirmstatus", confirm);
            row.put("projectname", ps.get("project_name"));
            row.put("batchno", ps.get("no"));
            row.put("amt", ps.get("amt"));
            byMonth.computeIfAbsent((Integer) ps.get("month"), k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        byMonth.forEach((month, rows) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("month", month);
            m.put("list", rows);
            out.add(m);
        });
        return out;
    }

    /** Everyone paid in a month: confirmed (normal), complained about (fail) and still waiting. */
    Map<String, Object> staffPayrolls(int year, int month) {
        List<Map<String, Object>> staff = new ArrayList<>();
        int normal = 0, fail = 0, waiting = 0;
        double normalMoney = 0, failMoney = 0;
        for (Map.Entry<Long, List<Map<String, Object>>> e : payslips.entrySet()) {
            SaharAccounts.Account a = server.accounts.byUid(e.getKey());
            double amount = 0;
            boolean complained = false, paid = false, confirmed = true;
            for (Map<String, Object> ps : e.getValue()) {
                if ((int) ps.get("year") == year && (int) ps.get("month") == month) {
                    paid = true;
                    amount += (double) ps.get("amt");
                    complained |= complaints.stream().anyMatch(c -> ps.get("no").equals(c.get("no")));
                    confirmed &= (int) ps.get("confirmstatus") != 1;
                }
            }
            if (!paid) {
                continue;
            }
            if (complained) {
                fail++;
                failMoney += amount;
            } else if (confirmed) {
                normal++;
                normalMoney += amount;
            } else {
                waiting++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", e.getKey());
            m.put("real_name", a == null || a.realName.isEmpty() ? "工人" + e.getKey() : a.realName);
            m.put("profile_photo", "");
            m.put("thickening", complained ? 1 : 0);
            m.put("amount", amount);
            staff.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("payrolls", staff);
        m.put("total_number", String.valueOf(staff.size()));
        m.put("percentage", staff.isEmpty() ? "0%" : normal * 100 / staff.size() + "%");
        m.put("normal_number", String.valueOf(normal));
        m.put("fail_number", String.valueOf(fail));
        m.put("unissued", String.valueOf(waiting));
        m.put("normal_money", normalMoney);
        m.put("fail_money", failMoney);
        return m;
    }

    /** Keeps the complaint (the complaints area, SaharWages, follows it up); a payslip complained about counts as failed. */
    String complain(SaharApiServer.Request r) {
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new SaharApiServer.Failure("请输入投诉内容");
        }
        Map<String, Object> c = new LinkedHashMap<>(r.params);
        c.put("uid", r.user().uid);
        c.put("create_time", OffsetDateTime.now().withNano(0).toString());
        synchronized (complaints) {
            complaints.add(c);
        }
        return "投诉成功";
    }

    private void addTransfer(long id, String project, String amount, int companies, int people, String charge) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("proname", project);
        t.put("time", "2026-03-01T08:00:00Z");
        t.put("model", amount);
        t.put("company_sum", String.valueOf(companies));
        t.put("people", String.valueOf(people));
        t.put("source", COMPANY);
        t.put("charge", charge);
        t.put("apply_desc", project + "本月工资拨款");
        t.put("personnel", String.valueOf(people));
        t.put("company_wf_audit", new ArrayList<Map<String, Object>>());
        t.put("isdisplay", true);
        t.put("status", "待审批");
        transfers.add(t);
    }

    Map<String, Object> transfer(long id) {
        for (Map<String, Object> t : transfers) {
            if ((long) t.get("id") == id) {
                return t;
            }
        }
        throw new SaharApiServer.Failure("拨款不存在");
    }

    /** The manager's decision, with the comment, goes into the audit trail; after it no more actions show. */
    @SuppressWarnings("unchecked")
    synchronized boolean decide(SaharApiServer.Request r, String decision) {
        Map<String, Object> t = transfer(r.getLong("id", 0));
        if (!(Boolean) t.get("isdisplay")) {
            throw new SaharApiServer.Failure("已审批");
        }
        SaharAccounts.Account a = r.user();
        Map<String, Object> audit = new LinkedHashMap<>();
        audit.put("name", a.realName.isEmpty() ? a.username : a.realName);
        audit.put("status", decision + ": " + r.get("advice"));
        audit.put("audit_time", OffsetDateTime.now().withNano(0).toString());
        audit.put("user_photo", "");
        ((List<Map<String, Object>>) t.get("company_wf_audit")).add(audit);
        t.put("isdisplay", false);
        t.put("status", "已" + decision);
        return true;
    }
}
