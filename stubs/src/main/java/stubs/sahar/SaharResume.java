package stubs.sahar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the sahar server's résumé and regions: the self-introduction and work album, project
 * experiences (paged, saved, edited, deleted) and the province/city/county tree.
 * Endpoints: region/getRegionList, user/getUserInfo, user/updateUserInfo, user/getProjectExp,
 * user/saveProjectExp, user/deleteProjectExp; the self résumé (user/getSelfResume, user/saveSelfResume,
 * user/updateProfilePhoto) and the skill list (user/getSkillList).
 */
public final class SaharResume {

    private static final String[] FIELDS = {"project_name", "province_code", "province_name", "city_code", "city_name",
            "county_code", "county_name", "start_time", "end_time", "company", "content"};

    /** uid -> project experiences, newest first. */
    private final Map<Long, List<Map<String, Object>>> projects = new ConcurrentHashMap<>();
    /** Résumé fields as sent by saveSelfResume -> as read back by getSelfResume. */
    private static final String[][] RESUME = {{"skills", "my_skills"}, {"certificate", "skills_certificate"},
            {"skill_level", "skill_level"}, {"education", "educational_level"}, {"working_years", "working_years"},
            {"political", "political_face"}, {"province_code", "province_code"}, {"province_name", "province_name"},
            {"city_code", "city_code"}, {"city_name", "city_name"}, {"area_code", "county_code"}, {"area_name", "county_name"},
            {"intent_province_name", "intent_area_province_name"}, {"intent_city_name", "intent_area_city_name"},
            {"wages", "intentional_wage"}};

    /** uid -> {self_introduction, work_albums, profile_photo, the RESUME fields}. */
    private final Map<Long, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    static void register(SaharApiServer s) {
        SaharResume c = new SaharResume();
        s.on("region/getRegionList", r -> regions());
        s.on("user/getUserInfo", r -> {
            SaharAccounts.Account acc = r.user();
            List<Map<String, Object>> all = c.list(acc.uid);
            int page = r.getInt("page", 1), size = r.getInt("size", 10);
            int from = Math.min((page - 1) * size, all.size());
            Map<String, Object> m = new LinkedHashMap<>(c.profile(acc.uid));
            m.put("real_name", acc.realName);
            m.put("telephone", acc.phone);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> p : all.subList(from, Math.min(from + size, all.size()))) {
                items.add(c.out(p));
            }
            m.put("project_exp", items);
            return m;
        });
        s.on("user/updateUserInfo", r -> {
            Map<String, Object> profile = c.profile(r.user().uid);
            profile.put("self_introduction", r.get("content"));
            List<Map<String, Object>> albums = new ArrayList<>();
            String paths = r.get("work_albums");
            for (String path : paths == null || paths.isEmpty() ? new String[0] : paths.split(",")) {
                Map<String, Object> album = new LinkedHashMap<>();
                album.put("pic_url", path);
                albums.add(album);
            }
            profile.put("work_albums", albums);
            return "保存成功";
        });
        s.on("user/getSelfResume", r -> {
            SaharAccounts.Account acc = r.user();
            Map<String, Object> m = new LinkedHashMap<>(c.profile(acc.uid));
            m.remove("work_albums");
            m.put("telephone", acc.phone);
            m.put("real_name", acc.realName);
            m.put("id_card_no", acc.idCardNo);
            return m;
        });
        s.on("user/saveSelfResume", r -> {
            Map<String, Object> profile = c.profile(r.user().uid);
            for (String[] f : RESUME) {
                profile.put(f[1], r.get(f[0]));
            }
            return "保存成功";
        });
        s.on("user/updateProfilePhoto", r -> {
            c.profile(r.user().uid).put("profile_photo", r.get("path"));
            return true;
        });
        s.on("user/getSkillList", r -> Arrays.asList(skills("木工", "钢筋工", "架子工"), skills("电工", "焊工"), skills("油漆工", "瓦工")));
        s.on("user/getProjectExp", r -> c.out(c.find(r.user().uid, r.getLong("id", 0))));
        s.on("user/saveProjectExp", r -> {
            if (r.get("project_name") == null || r.get("project_name").isEmpty()) {
                throw new SaharApiServer.Failure("请输入项目名称");
            }
            if (r.get("start_time") == null || r.get("end_time") == null) {
                throw new SaharApiServer.Failure("请选择项目时间");
            }
            long id = r.getLong("id", 0);
            Map<String, Object> p = id == 0 ? new LinkedHashMap<>() : c.find(r.user().uid, id);
            for (String f : FIELDS) {
                p.put(f, r.get(f));
            }
            if (id == 0) {
                p.put("pex_id", c.nextId.getAndIncrement());
                c.list(r.user().uid).add(0, p);
            }
            return "保存成功";
        });
        s.on("user/deleteProjectExp", r -> {
            Map<String, Object> p = c.find(r.user().uid, r.getLong("id", 0));
            c.list(r.user().uid).remove(p);
            return "删除成功";
        });
    }

    private List<Map<String, Object>> list(long uid) {
        return projects.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private Map<String, Object> profile(long uid) {
        return profiles.computeIfAbsent(uid, k -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("self_introduction", "");
            m.put("work_albums", new ArrayList<>());
            return m;
        });
    }

    private Map<String, Object> find(long uid, long id) {
        for (Map<String, Object> p : list(uid)) {
            if (p.get("pex_id").equals(id)) {
                return p;
            }
        }
        throw new SaharApiServer.Failure("项目经历不存在");
    }

    /** As sent: the company as belong_company, dates as yyyy-MM-dd. */
    private Map<String, Object> out(Map<String, Object> p) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.put("belong_company", p.get("company"));
        for (String f : new String[]{"start_time", "end_time"}) {
            Object v = p.get(f);
            m.put(f, v == null || v.toString().isEmpty() ? null : v.toString().replace('/', '-'));
        }
        return m;
    }

    private static Map<String, Object> skills(String... names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : names) {
            Map<String, Object> skill = new LinkedHashMap<>();
            skill.put("skill_name", name);
            list.add(skill);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("skills", list);
        return m;
    }

    private static List<Map<String, Object>> regions() {
        return Arrays.asList(
                region("330000", "浙江省", Arrays.asList(
                        region("330300", "温州市", Arrays.asList(region("330302", "鹿城区", null), region("330303", "龙湾区", null))),
                        region("330100", "杭州市", Arrays.asList(region("330106", "西湖区", null))))),
                region("110000", "北京市", Arrays.asList(
                        region("110100", "北京市", Arrays.asList(region("110105", "朝阳区", null))))));
    }

    private static Map<String, Object> region(String code, String name, List<Map<String, Object>> children) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("name", name);
        if (children != null) {
            m.put(code.endsWith("0000") ? "cityList" : "countyList", children);
        }
        return m;
    }
}
