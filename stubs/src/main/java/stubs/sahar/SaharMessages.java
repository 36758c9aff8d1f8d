package stubs.sahar;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the sahar server's message centre: each user's messages by type (99 notices, 4 payroll,
 * 3 contracts, 7 to-dos; the other areas send them), the categories with their latest message and unread
 * count, wage warnings for payslips still waiting to be confirmed (type 77), health messages from the
 * health declarations (type 88, SaharHealth), a project's warnings, and the people a user invited.
 * Endpoints: attendance/getMessageList, attendance/getMessageListPage, attendance/getWarningList,
 * attendance/getWarningMessageList, attendance/getHealthyList, attendance/getProjectWarningList,
 * attendance/getInvitationList, attendance/readAllMessages.
 */
public final class SaharMessages {

    static final Map<Integer, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put(99, "系统通知");
        TYPES.put(4, "工资消息");
        TYPES.put(3, "合同消息");
        TYPES.put(7, "待办消息");
    }

    private static SaharMessages instance;

    /** uid -> messages, newest last. */
    private final Map<Long, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    /** uid -> health messages, newest last. */
    private final Map<Long, List<Map<String, Object>>> health = new ConcurrentHashMap<>();
    /** uid -> the people the user invited. */
    public final Map<Long, List<Map<String, Object>>> invited = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    public static SaharMessages get() {
        return instance;
    }

    static void register(SaharApiServer s) {
        SaharMessages m = instance = new SaharMessages();
        s.on("attendance/getMessageList", r -> {
            SaharPayroll.get().list(r.user().uid);
            List<Map<String, Object>> plates = new ArrayList<>();
            for (Map.Entry<Integer, String> type : TYPES.entrySet()) {
                List<Map<String, Object>> of = m.of(r.user().uid, type.getKey());
                if (of.isEmpty()) {
                    continue;
                }
                Map<String, Object> latest = of.get(0);
                Map<String, Object> plate = new LinkedHashMap<>();
                plate.put("infoType", type.getKey());
                plate.put("typeName", type.getValue());
                plate.put("title", latest.get("title"));
                plate.put("latestDate", latest.get("createDate"));
                plate.put("infoNum", of.stream().filter(x -> (int) x.get("redDot") == 0).count());
                plates.add(plate);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", plates);
            return out;
        });
        s.on("attendance/getMessageListPage", r -> {
            SaharPayroll.get().list(r.user().uid);
            return SaharPayroll.page(m.of(r.user().uid, r.getInt("status", 0)), r);
        });
        s.on("attendance/readAllMessages", r -> {
            for (Map<String, Object> msg : m.messages.getOrDefault(r.user().uid, new ArrayList<>())) {
                msg.put("redDot", 1);
            }
            return true;
        });
        s.on("attendance/getWarningList", r -> m.warnings(r.user().uid));
        s.on("attendance/getWarningMessageList", r -> m.warnings(r.user().uid));
        s.on("attendance/getHealthyList", r -> {
            List<Map<String, Object>> out = new ArrayList<>(m.health.getOrDefault(r.user().uid, new ArrayList<>()));
            java.util.Collections.reverse(out);
            return out;
        });
        s.on("attendance/getProjectWarningList", r -> SaharPayroll.page(m.projectWarnings(r.user().uid, r.getLong("pid", 0)), r));
        s.on("attendance/getInvitationList", r -> SaharPayroll.page(m.invited.getOrDefault(r.user().uid, new ArrayList<>()), r));
    }

    /** Sends a user a message of a type; busNo is what it is about (e.g. a payslip's number). */
    public Map<String, Object> send(long uid, int type, String title, String content, String busNo) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("infoId", nextId.getAndIncrement());
        msg.put("type", type);
        msg.put("title", title);
        msg.put("content", content);
        msg.put("createDate", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        msg.put("redDot", 0);
        msg.put("expireTip", "");
        msg.put("busNo", busNo);
        msg.put("sourceFrom", 0);
        messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(msg);
        return msg;
    }

    /** A health message (from a health declaration). */
    void health(long uid, String title, String tip) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("title", title);
        msg.put("newstime", LocalDate.now().toString());
        msg.put("info_tip", tip);
        health.computeIfAbsent(uid, k -> new ArrayList<>()).add(msg);
    }

    /** A user's messages of a type, newest first. */
    List<Map<String, Object>> of(long uid, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> msg : messages.getOrDefault(uid, new ArrayList<>())) {
            if ((int) msg.get("type") == type) {
                out.add(0, msg);
            }
        }
        return out;
    }

    /** One warning per payslip that still waits for the worker's confirmation. */
    List<Map<String, Object>> warnings(long uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ps : SaharPayroll.get().list(uid)) {
            if ((int) ps.get("confirmstatus") == 1) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("title", "工资单待确认");
                w.put("newstime", ps.get("create_time"));
                w.put("info_tip", ps.get("project_name") + " " + ps.get("year") + "年" + ps.get("month") + "月");
                out.add(0, w);
            }
        }
        return out;
    }

    /** A project's state per payroll month: six statuses on top, the month's early warnings below. */
    List<Map<String, Object>> projectWarnings(long uid, long pid) {
        Map<String, List<Map<String, Object>>> byMonth = new LinkedHashMap<>();
        for (Map<String, Object> ps : SaharPayroll.get().list(uid)) {
            if (pid == 0 || (long) ps.get("pid") == pid) {
                byMonth.computeIfAbsent(ps.get("year") + "-" + ps.get("month"), k -> new ArrayList<>()).add(ps);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        byMonth.forEach((month, slips) -> {
            List<String> early = new ArrayList<>();
            for (Map<String, Object> ps : slips) {
                if ((int) ps.get("confirmstatus") == 1) {
                    early.add(ps.get("project_name") + "工资单待确认");
                }
            }
            List<String> six = new ArrayList<>();
            six.add("实名制: 正常");
            six.add("考勤: 正常");
            six.add("工资发放: " + slips.size() + "张");
            six.add("工资确认: " + (slips.size() - early.size()) + "张");
            six.add("投诉: " + SaharPayroll.get().complaints.size() + "条");
            six.add("预警: " + early.size() + "条");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("create_time", month);
            m.put("sixStatus", six);
            m.put("earlyWaring", early);
            out.add(0, m);
        });
        return out;
    }
}
