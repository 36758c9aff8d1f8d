package stubs.sahar;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sahar server's health declarations, real-name roster batches and job applications.
 * A worker's first declaration is the full form (checkBodyTest answers true until then), later ones the
 * short daily form; each declaration is kept and sends a health message (SaharMessages). A project's
 * roster batches list the workers paid on it and are enabled (2) or refused (3) by the manager.
 * Endpoints: attendance/checkBodyTest, attendance/getPhone, attendance/submitBodyTest,
 * attendance/submitBodyTestBean, attendance/submitBodyTestWithReturn, attendance/submitBodyAllTest,
 * attendance/submitBodyTestFields, attendance/submitBodyAllTestFields, attendance/submitHealthInfo,
 * attendance/submitReturnHealthInfo, attendance/getPersonExamList, attendance/getPersonExamDetailList,
 * collect/updateBatchStatus, attendance/getMyJobSearchList.
 */
public final class SaharHealth {

    private static SaharHealth instance;

    /** uid -> declarations, oldest first. */
    public final Map<Long, List<Map<String, Object>>> declarations = new ConcurrentHashMap<>();
    /** batch id -> status (1 new, 2 enabled, 3 refused). */
    private final Map<String, Integer> batchStatus = new ConcurrentHashMap<>();
    /** uid -> the jobs the worker applied for (the recruitment area adds them). */
    public final Map<Long, List<Map<String, Object>>> applications = new ConcurrentHashMap<>();

    public static SaharHealth get() {
        return instance;
    }

    static void register(SaharApiServer s) {
        SaharHealth h = instance = new SaharHealth();
        s.on("attendance/checkBodyTest", r -> h.declarations.getOrDefault(r.user().uid, new ArrayList<>()).isEmpty());
        s.on("attendance/getPhone", r -> r.user().phone);
        for (String path : new String[]{"submitBodyTest", "submitBodyTestBean", "submitBodyTestWithReturn", "submitBodyAllTest",
                "submitBodyTestFields", "submitBodyAllTestFields", "submitHealthInfo", "submitReturnHealthInfo"}) {
            s.on("attendance/" + path, r -> h.declare(s, r));
        }
        s.on("attendance/getPersonExamList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object[] p : SaharPayroll.PROJECTS) {
                if (r.getLong("pid", 0) != 0 && r.getLong("pid", 0) != (long) p[0]) {
                    continue;
                }
                String id = "B" + p[0] + "-1";
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("batch_id", id);
                m.put("batch_title", p[1] + "实名制第1批");
                m.put("create_time_f", LocalDate.now().withDayOfMonth(1).toString());
                m.put("type_f", "进场");
                m.put("status", h.batchStatus.getOrDefault(id, 1));
                out.add(m);
            }
            return SaharPayroll.page(out, r);
        });
        s.on("attendance/getPersonExamDetailList", r -> SaharPayroll.page(h.roster(s, r.get("batch_id")), r));
        s.on("collect/updateBatchStatus", r -> {
            String id = r.get("batch_id");
            if (id == null || !id.startsWith("B")) {
                throw new SaharApiServer.Failure("批次不存在");
            }
            h.batchStatus.put(id, r.getInt("status", 1));
            return true;
        });
        s.on("attendance/getMyJobSearchList", r -> SaharPayroll.page(h.applications.getOrDefault(r.user().uid, new ArrayList<>()), r));
    }

    /** Any of the declaration forms: fields or a JSON body; the phone is required. */
    boolean declare(SaharApiServer s, SaharApiServer.Request r) {
        Map<String, Object> d = new LinkedHashMap<>(r.params);
        if (r.body != null && r.body.startsWith("{")) {
            d.putAll(s.gson.<Map<String, Object>>fromJson(r.body, new TypeToken<Map<String, Object>>() {
            }.getType()));
        }
        Object phone = d.get("phone");
        if (phone == null || !String.valueOf(phone).matches("1\\d{10}")) {
            throw new SaharApiServer.Failure("请输入正确的手机号");
        }
        boolean unwell = false;
        for (String key : new String[]{"hot", "is_fever", "fever"}) {
            unwell |= d.get(key) != null && Double.parseDouble(String.valueOf(d.get(key))) == 1;
        }
        d.put("path", r.path);
        d.put("date", LocalDate.now().toString());
        declarations.computeIfAbsent(r.user().uid, k -> new ArrayList<>()).add(d);
        SaharMessages.get().health(r.user().uid, "健康申报", unwell ? "发热，请就医" : "正常");
        return true;
    }

    /** The workers of a batch's project: everyone with a payslip of that project. */
    List<Map<String, Object>> roster(SaharApiServer s, String batchId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] p : SaharPayroll.PROJECTS) {
            if (!("B" + p[0] + "-1").equals(batchId)) {
                continue;
            }
            for (long uid : SaharPayroll.get().paidOn((long) p[0])) {
                SaharAccounts.Account a = s.accounts.byUid(uid);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("real_name", a == null || a.realName.isEmpty() ? "工人" + uid : a.realName);
                m.put("id_card_no", a == null ? "" : a.idCardNo);
                out.add(m);
            }
        }
        return out;
    }
}
