package stubs.sahar;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the sahar server's wage meetings: a worker opens a meeting (by its id, default "M1") and
 * gets a sign-in record, signs in with the projects chosen, uploads the evidence photos of five groups
 * (project registration, bank, real name, attendance, salary) and submits once the project, real-name
 * and attendance groups have photos. Endpoints: userinfo/getMeetProjectHome, userinfo/getMeetProjectList (and
 * by name: userinfo/searchMeetProjectList, userinfo/getWageProjectList), signin/submit, signin/applyEmployeeSignIn, attendance/getMeetingList, attendance/getMeetingDetail,
 * attendance/getMeetingRecord, attendance/getMeetingRecordDetail, common/uploadMeetingImage,
 * common/updateMeetingImages, common/submitMeeting.
 */
public final class SaharMeetings {

    static final String[] KINDS = {"project_reg", "bank", "real", "attendance", "salary"};
    static final Map<String, String> MEETINGS = new LinkedHashMap<>();

    static {
        MEETINGS.put("M1", "农民工工资支付专题会议");
    }

    private static SaharMeetings instance;

    private final Map<Long, Map<String, Object>> records = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    public static SaharMeetings get() {
        return instance;
    }

    static void register(SaharApiServer s) {
        SaharMeetings m = instance = new SaharMeetings();
        s.on("userinfo/getMeetProjectHome", r -> {
            SaharAccounts.Account a = r.user();
            Map<String, Object> rec = m.record(a.uid, r.get("mid"));
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("id", rec.get("mr_id"));
            home.put("name", rec.get("name"));
            home.put("avatar", "");
            home.put("real_name", a.realName);
            home.put("mobilephone", a.phone);
            home.put("id_card_no", a.idCardNo);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("index_data", home);
            return out;
        });
        for (String path : new String[]{"userinfo/getMeetProjectList", "userinfo/searchMeetProjectList", "userinfo/getWageProjectList"}) {
            s.on(path, r -> {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> p : SaharPayroll.get().projects()) {
                    if (((String) p.get("name")).contains(SaharRecruitment.orDefault(r.get("name"), ""))) {
                        Map<String, Object> row = new LinkedHashMap<>(p);
                        row.put("candelete", true);
                        out.add(row);
                    }
                }
                return SaharPayroll.page(out, r);
            });
        }
        s.on("signin/submit", r -> m.signIn(s, r));
        s.on("signin/applyEmployeeSignIn", r -> m.signIn(s, r));
        s.on("attendance/getMeetingList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> rec : m.records.values()) {
                if ((long) rec.get("uid") == r.user().uid) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", rec.get("mr_id"));
                    row.put("name", rec.get("name"));
                    row.put("meeting_time", rec.get("meeting_time"));
                    row.put("status_tip", (int) rec.get("is_data") == 1 ? "已提交" : "待提交");
                    out.add(row);
                }
            }
            return SaharPayroll.page(out, r);
        });
        s.on("attendance/getMeetingDetail", r -> m.record(r.user().uid, r.get("mid")));
        s.on("attendance/getMeetingRecord", r -> m.find(r.getLong("mr_id", 0)));
        s.on("attendance/getMeetingRecordDetail", r -> m.find(r.getLong("mr_id", 0)));
        s.on("common/uploadMeetingImage", r -> {
            Map<String, Object> rec = m.find(r.getLong("mr_id", 0));
            List<String> group = m.group(rec, r.get("kind"));
            // the photo is kept like any upload (common/uploadFile), then joins its group
            String url = (String) ((Map<?, ?>) s.endpoint("common/uploadFile").handle(r)).get("url");
            group.add(url);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 0);
            body.put("msg", "上传成功");
            body.put("url", url);
            return SaharApiServer.raw(body);
        });
        s.on("common/updateMeetingImages", r -> {
            List<String> group = m.group(m.find(r.getLong("mr_id", 0)), r.get("kind"));
            group.clear();
            String paths = r.get("paths");
            if (paths != null && !paths.isEmpty()) {
                group.addAll(Arrays.asList(paths.split(",")));
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", 0);
            body.put("msg", "保存成功");
            body.put("url", paths);
            return SaharApiServer.raw(body);
        });
        s.on("common/submitMeeting", r -> {
            Map<String, Object> rec = m.find(r.getLong("mr_id", 0));
            for (String kind : new String[]{"project_reg", "real", "attendance"}) {
                if (m.group(rec, kind).isEmpty()) {
                    throw new SaharApiServer.Failure("请提交完整参会信息");
                }
            }
            rec.put("is_data", 1);
            return "提交成功";
        });
    }

    /** The user's record of a meeting, created the first time the worker opens it. */
    synchronized Map<String, Object> record(long uid, String mid) {
        String meeting = mid == null || mid.isEmpty() ? "M1" : mid;
        if (!MEETINGS.containsKey(meeting)) {
            throw new SaharApiServer.Failure("会议不存在");
        }
        for (Map<String, Object> rec : records.values()) {
            if ((long) rec.get("uid") == uid && meeting.equals(rec.get("mid"))) {
                return rec;
            }
        }
        long id = nextId.getAndIncrement();
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("mr_id", id);
        rec.put("uid", uid);
        rec.put("mid", meeting);
        rec.put("name", MEETINGS.get(meeting));
        rec.put("meeting_time", LocalDate.now().toString());
        rec.put("projects", new ArrayList<Map<String, Object>>());
        for (String kind : KINDS) {
            rec.put(kind, new ArrayList<String>());
        }
        rec.put("is_data", 0);
        records.put(id, rec);
        return rec;
    }

    Map<String, Object> find(long mrId) {
        Map<String, Object> rec = records.get(mrId);
        if (rec == null) {
            throw new SaharApiServer.Failure("参会记录不存在");
        }
        return rec;
    }

    @SuppressWarnings("unchecked")
    List<String> group(Map<String, Object> rec, String kind) {
        if (!Arrays.asList(KINDS).contains(kind)) {
            throw new SaharApiServer.Failure("图片类型错误");
        }
        return (List<String>) rec.get(kind);
    }

    /** Sign-in ("parm": the worker's profile and chosen projects as JSON): the ID number is required. */
    @SuppressWarnings("unchecked")
    boolean signIn(SaharApiServer s, SaharApiServer.Request r) {
        Map<String, Object> parm = s.gson.fromJson(r.get("parm"), Map.class);
        if (parm == null) {
            throw new SaharApiServer.Failure("参数错误");
        }
        Object idCard = parm.get("id_card_no");
        if (idCard != null && String.valueOf(idCard).isEmpty() || idCard == null && !r.path.endsWith("applyEmployeeSignIn")) {
            throw new SaharApiServer.Failure("身份证号码不能为空");
        }
        Object id = parm.get("id");
        Map<String, Object> rec = id == null ? record(r.user().uid, null) : find(((Number) id).longValue());
        List<Object> projects = (List<Object>) parm.get("project_list");
        ((List<Object>) rec.get("projects")).clear();
        if (projects != null) {
            ((List<Object>) rec.get("projects")).addAll(projects);
        }
        return true;
    }
}
