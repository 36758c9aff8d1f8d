package stubs.sahar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stand-in for the sahar server's recruitment and contracts: posts (drafts, pending review, recruiting,
 * ended), applications and their status (applied, interview, employed, eliminated), job seekers, notices,
 * contract templates and the contracts that employ notices create, with the worker's and the employer's
 * signatures. Endpoints: recruit/* (PlayRecordApi), collect/*Contract* (CollectService), contract/*
 * (ContractApi), idcard/* (IdCardApi), portal/getPortal (ID card photos).
 */
public final class SaharRecruitment {

    /** Post states: draft, pending review, recruiting, ended. */
    static final int DRAFT = -1, PENDING = 0, RECRUITING = 1, ENDED = 2;
    /** Application states (RecruitmentApplyListActivity). */
    static final int APPLIED = 0, INTERVIEW = 2, EMPLOYED = 3, ELIMINATED = 4;

    static final class Post {
        long id, owner, cid;
        int state = RECRUITING;
        String title, worktypeNo, worktypeName, companyName, projectName, countyCode, countyName, address, content, phone, email = "";
        int amtType = 1, ageMin = 18, ageMax = 55;
        double amtMin, amtMax, lat = 28.0, lng = 120.65;
        LocalDate date = LocalDate.now();
        List<String> tags = new ArrayList<>();
        List<Map<String, Object>> subs = new ArrayList<>();

        int number() {
            int n = 0;
            for (Map<String, Object> s : subs) n += ((Number) s.getOrDefault("number", 0)).intValue();
            return n;
        }

        String amtText() {
            return (int) amtMin + "-" + (int) amtMax + (amtType == 1 ? "元/月" : "元/天");
        }
    }

    static final class Apply {
        long id, postId, uid;
        int status = APPLIED;
    }

    static final class Seeker {
        long lid, uid;
        String name, gender, worktype;
        int age;
    }

    static final class Contract {
        long id, templateId, uid, busId;
        String name, no, companyName = "温州建工集团", companyId = "9001", companyCity = "温州市", companyArea = "鹿城区",
                projectName = "滨江商务区一期", projectAddress = "滨江路1号", empName, empSign, employerSign, content;
        String amount = "6000元/月";
        /** 0 to sign, 1 signed, 2 given up */
        int state;
        /** a template (no worker yet) */
        boolean template;
    }

    private final Map<Long, Post> posts = new ConcurrentHashMap<>();
    private final Map<Long, Apply> applies = new ConcurrentHashMap<>();
    private final List<Seeker> seekers = Collections.synchronizedList(new ArrayList<>());
    private final Map<Long, Contract> contracts = new ConcurrentHashMap<>();
    /** uid -> [ID card face photo, back photo] */
    private final Map<Long, String[]> idCards = new ConcurrentHashMap<>();
    private long nextId = 1000;
    private final Gson gson = new Gson();

    private synchronized long id() {
        return ++nextId;
    }

    private SaharRecruitment() {
        String[][] seed = {
                {"木工", "mg", "招木工10名", "温州建工集团", "滨江商务区一期", "330302", "鹿城区", "7000", "9000"},
                {"普工", "pg", "招普工20名", "瓯江路桥公司", "七都大桥", "330303", "龙湾区", "200", "300"},
                {"木工", "mg", "模板木工", "温州建工集团", "南塘住宅", "330302", "鹿城区", "8000", "10000"},
                {"泥工", "ng", "砌筑泥工", "瓯海建设", "瓯海新城", "330304", "瓯海区", "250", "350"},
                {"普工", "pg", "搬运普工", "瓯江路桥公司", "龙湾机场路", "330303", "龙湾区", "5000", "6000"},
                {"电工", "dg", "持证电工", "温州建工集团", "滨江商务区二期", "330302", "鹿城区", "9000", "12000"},
        };
        for (String[] s : seed) {
            Post p = new Post();
            p.id = id();
            p.worktypeName = s[0];
            p.worktypeNo = s[1];
            p.title = s[2];
            p.companyName = s[3];
            p.projectName = s[4];
            p.countyCode = s[5];
            p.countyName = s[6];
            p.amtType = Double.parseDouble(s[7]) < 1000 ? 2 : 1;
            p.amtMin = Double.parseDouble(s[7]);
            p.amtMax = Double.parseDouble(s[8]);
            p.address = "温州市" + s[6] + s[4];
            p.content = s[2] + "，包吃住";
            p.phone = "0577-88880000";
            p.cid = 9001;
            p.tags.addAll(Arrays.asList("包吃住", "按月结算"));
            p.subs.add(sub(1, p.worktypeNo.equals("mg") ? 1 : 2, 10));
            posts.put(p.id, p);
        }
        String[][] people = {{"李强", "男", "木工", "35"}, {"王芳", "女", "普工", "28"}, {"赵军", "男", "电工", "42"}};
        for (String[] s : people) {
            Seeker k = new Seeker();
            k.lid = id();
            k.uid = k.lid;
            k.name = s[0];
            k.gender = s[1];
            k.worktype = s[2];
            k.age = Integer.parseInt(s[3]);
            seekers.add(k);
        }
        String[] names = {"木工劳动合同", "普工劳动合同"};
        for (String n : names) {
            Contract c = new Contract();
            c.id = id();
            c.template = true;
            c.name = n;
            c.no = "HT" + c.id;
            c.content = n + "：甲方按月支付劳动报酬，乙方遵守安全生产规定。";
            contracts.put(c.id, c);
        }
    }

    private static Map<String, Object> sub(int empType, int workType, int number) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("emp_type", empType);
        m.put("work_type", workType);
        m.put("number", number);
        return m;
    }

    private static SaharRecruitment instance;

    /** The platform's side (tests play it): {@link #approve}. */
    public static SaharRecruitment get() {
        return instance;
    }

    /** The platform approves a post under review: it is recruiting from now on. */
    public void approve(long postId) {
        post(postId).state = RECRUITING;
    }

    static void register(SaharApiServer s) {
        SaharRecruitment r = new SaharRecruitment();
        instance = r;
        // worker side
        s.on("recruit/listByType", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(map("name", "全部", "no", ""));
            for (String[] t : new String[][]{{"木工", "mg"}, {"普工", "pg"}, {"泥工", "ng"}, {"电工", "dg"}}) {
                list.add(map("name", t[0], "no", t[1]));
            }
            return list;
        });
        s.on("recruit/getRecruitmentListByType", q -> {
            String no = q.get("no");
            List<Post> list = r.find(p -> p.state == RECRUITING && (no == null || no.isEmpty() || no.equals(p.worktypeNo)));
            // 1 发现 (most applied first), 2 最新
            list.sort(q.getInt("type", 1) == 2 ? Comparator.comparingLong((Post p) -> -p.id) : Comparator.comparingInt((Post p) -> -r.applyCount(p.id)));
            return page(q, list, r::listItem2);
        });
        s.on("recruit/searchRecruitment", q -> page(q, r.search(q.get("key")), r::listItem2));
        s.on("recruit/getPostDetail", q -> r.detail(r.post(q.getLong("id", 0)), q.user().uid));
        s.on("recruit/submitApply", q -> {
            Post p = r.post(q.getLong("post_id", 0));
            long uid = q.user().uid;
            if (p.state != RECRUITING) throw new SaharApiServer.Failure("该岗位已停止招聘");
            if (!r.findApplies(a -> a.postId == p.id && a.uid == uid).isEmpty()) throw new SaharApiServer.Failure("您已申请过该岗位");
            Apply a = new Apply();
            a.id = r.id();
            a.postId = p.id;
            a.uid = uid;
            r.applies.put(a.id, a);
            return "申请成功";
        });
        s.on("recruit/applyForAJob", q -> {
            SaharAccounts.Account acc = q.user();
            Seeker k = new Seeker();
            k.lid = r.id();
            k.uid = acc.uid;
            k.name = acc.realName.isEmpty() ? acc.phone : acc.realName;
            k.gender = q.get("gender");
            k.age = q.getInt("age", 0);
            k.worktype = q.get("worktype_name");
            r.seekers.add(k);
            return true;
        });
        // employer hall
        s.on("recruit/getRecruitmentList", q -> page(q, r.find(p -> p.state == RECRUITING && r.matches(p, q)), r::newListItem));
        s.on("recruit/searchRecruitmentList", q -> page(q, r.search(q.get("key")), r::newListItem));
        s.on("recruit/getHotRecruitments", q -> {
            List<Post> list = r.find(p -> p.state == RECRUITING);
            list.sort("2".equals(q.get("type")) ? Comparator.comparingLong((Post p) -> -p.id) : Comparator.comparingInt((Post p) -> -r.applyCount(p.id)));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Post p : list.subList(0, Math.min(6, list.size()))) out.add(r.newListItem(p));
            return out;
        });
        s.on("recruit/getAds", q -> Collections.singletonList(map("pic_url", "", "title", "安全生产月", "redirect_url", "")));
        s.on("recruit/getRecruitmentInfo", q -> r.info(r.post(q.getLong("id", 0)), q.user().uid));
        s.on("recruit/getSeekersList", q -> {
            String gender = q.get("gender");
            int min = q.getInt("age_min", 0), max = q.getInt("age_max", 200);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (r.seekers) {
                for (Seeker k : r.seekers) {
                    if ((gender == null || gender.isEmpty() || gender.equals(k.gender)) && k.age >= min && k.age <= max) {
                        list.add(map("lid", k.lid, "uid", k.uid, "user_photo", "", "gender", k.gender, "age", k.age,
                                "worktype_name", k.worktype, "real_name", k.name, "is_State", 0));
                    }
                }
            }
            return page(q, list, m -> m);
        });
        s.on("recruit/getApplyList", q -> {
            long rid = q.getLong("rid", 0);
            int status = q.getInt("status", APPLIED);
            List<Apply> list = r.findApplies(a -> a.postId == rid && a.status == status);
            return page(q, list, a -> {
                SaharAccounts.Account acc = s.accounts.byUid(a.uid);
                Post p = r.posts.get(a.postId);
                return map("id", a.id, "lid", a.uid, "uid", a.uid, "status", a.status, "user_photo", "", "gender", "男", "age", 30,
                        "worktype_name", p.worktypeName, "real_name", acc == null ? "" : name(acc), "is_state", a.status == APPLIED ? 0 : 1);
            });
        });
        s.on("recruit/getApplyInfo", q -> {
            long uid = q.getLong("uid", 0);
            SaharAccounts.Account acc = s.accounts.byUid(uid);
            Seeker k = r.seeker(uid);
            Map<String, Object> m = map("real_name", acc != null ? name(acc) : k != null ? k.name : "", "user_photo", "",
                    "gender", k != null ? k.gender : "男", "age", k != null ? k.age : 30, "mobilephone", acc != null ? acc.phone : "",
                    "worktype_names", Collections.singletonList(k != null ? k.worktype : "普工"));
            m.put("labourerResumeInfo", Collections.singletonList(map("starttime", "2018-03-01", "endtime", null, "company_name", "温州建工集团", "worktype_name", "木工")));
            m.put("labourerBlackInfo", new ArrayList<>());
            return m;
        });
        s.on("recruit/eliminate", q -> {
            Apply a = r.applies.get(q.getLong("id", 0));
            if (a == null) throw new SaharApiServer.Failure("应征记录不存在");
            a.status = ELIMINATED;
            return true;
        });
        s.on("recruit/sendNotice", q -> {
            int type = q.getInt("type", 0);
            long uid = q.getLong("uid", 0);
            long employer = q.user().uid;
            for (Apply a : r.findApplies(a -> a.uid == uid && r.posts.get(a.postId).owner == employer && a.status != ELIMINATED)) {
                a.status = type == 3 ? EMPLOYED : INTERVIEW;
            }
            if (type == 3) {
                Contract t = r.contracts.get(q.getLong("contract_id", 0));
                if (t == null) throw new SaharApiServer.Failure("合同不存在");
                SaharAccounts.Account acc = s.accounts.byUid(uid);
                Contract c = new Contract();
                c.id = r.id();
                // the notice's business id is the contract's id
                c.busId = c.id;
                c.templateId = t.id;
                c.uid = uid;
                c.name = t.name;
                c.no = "HT" + c.id;
                c.content = t.content;
                c.empName = acc == null ? "" : name(acc);
                c.projectAddress = q.get("address");
                r.contracts.put(c.id, c);
            }
            return true;
        });
        // post management
        s.on("recruit/releaseRecruitment", q -> {
            long owner = q.user().uid;
            long old = q.getLong("id", 0);
            Post p = old != 0 && r.posts.containsKey(old) ? r.posts.get(old) : new Post();
            if (p.id == 0) p.id = r.id();
            p.owner = owner;
            p.cid = 9001;
            p.state = q.getInt("draft", 0) == 1 ? DRAFT : PENDING;
            p.title = q.get("title");
            p.content = q.get("content");
            p.amtType = q.getInt("amt_type", 1);
            p.amtMin = Double.parseDouble(orDefault(q.get("amt_min"), "0"));
            p.amtMax = Double.parseDouble(orDefault(q.get("amt_max"), "0"));
            p.ageMin = q.getInt("age_min", 18);
            p.ageMax = q.getInt("age_max", 55);
            p.projectName = q.get("project_name");
            p.phone = q.get("phone");
            p.email = q.get("email");
            p.companyName = "温州建工集团";
            p.countyName = "鹿城区";
            p.countyCode = "330302";
            boolean skilled = !p.subs.isEmpty() && ((Number) p.subs.get(0).getOrDefault("work_type", 2)).intValue() == 1;
            p.worktypeName = skilled ? "木工" : "普工";
            p.worktypeNo = skilled ? "mg" : "pg";
            p.address = "温州市鹿城区";
            p.subs = r.gson.fromJson(orDefault(q.get("subs"), "[]"), new TypeToken<List<Map<String, Object>>>() {}.getType());
            r.posts.put(p.id, p);
            return p.id;
        });
        s.on("recruit/getDraftList", q -> page(q, r.find(p -> p.owner == q.user().uid && p.state == DRAFT), r::recordItem));
        s.on("recruit/getReleasedList", q -> {
            int state = q.getInt("status", PENDING);
            String from = q.get("start_date"), to = q.get("end_date");
            return page(q, r.find(p -> p.owner == q.user().uid && p.state == state && inRange(p.date, from, to)), r::recordItem);
        });
        s.on("recruit/deleteRecruitment", q -> {
            Post p = r.post(q.getLong("id", 0));
            if (p.owner != q.user().uid) throw new SaharApiServer.Failure("不能删除别人的招聘");
            r.posts.remove(p.id);
            return true;
        });
        // contracts
        s.on("collect/getContractTemplates", q -> page(q, r.findContracts(c -> c.template), r::contractItem));
        s.on("collect/getRecruitmentContracts", q -> {
            long rid = q.getLong("rid", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Contract c : r.findContracts(c -> !c.template)) {
                if (!r.findApplies(a -> a.postId == rid && a.uid == c.uid).isEmpty()) out.add(r.contractItem(c));
            }
            return out;
        });
        // the worker's contracts: 0 all, 6 to sign, 2 signed, 3 no longer valid
        s.on("collect/getMyContractList", q -> {
            int type = q.getInt("type", 0);
            int state = type == 6 ? 0 : type == 2 ? 1 : type == 3 ? 2 : -1;
            long uid = q.user().uid;
            return page(q, r.findContracts(c -> !c.template && c.uid == uid && (state < 0 || c.state == state)), r::contractItem);
        });
        s.on("collect/getContractDetail", q -> {
            long busId = q.getLong("bus_id", 0);
            List<Contract> found = busId != 0 ? r.findContracts(c -> c.busId == busId) : r.findContracts(c -> c.id == q.getLong("id", 0));
            if (found.isEmpty()) throw new SaharApiServer.Failure("合同不存在");
            return r.contractItem(found.get(0));
        });
        s.on("collect/checkValidContract", q -> {
            long uid = q.user().uid;
            return r.findContracts(c -> c.uid == uid && c.state == 1 && c.companyId.equals(q.get("cid"))).isEmpty() ? 0 : 1;
        });
        s.on("collect/signContract", q -> {
            Contract c = r.contract(q.getLong("id", 0));
            if (c.uid != q.user().uid) throw new SaharApiServer.Failure("不是您的合同");
            if (c.state != 0) throw new SaharApiServer.Failure("合同已处理");
            // signing a new contract ends the worker's old one with the same company
            for (Contract old : r.findContracts(o -> o.uid == c.uid && o.state == 1 && o.companyId.equals(c.companyId))) old.state = 2;
            c.empSign = q.get("path");
            c.state = 1;
            return c.no;
        });
        s.on("collect/submitEmployerSign", q -> {
            Contract c = r.contract(q.getLong("id", 0));
            c.employerSign = q.get("path");
            return true;
        });
        s.on("collect/giveUpContract", q -> {
            Contract c = r.contract(q.getLong("id", 0));
            if (c.state != 0) throw new SaharApiServer.Failure("合同已处理");
            c.state = 2;
            return true;
        });
        // ID card photos (signing needs them)
        s.on("idcard/savePhotos", q -> {
            String face = q.get("face"), back = q.get("back");
            if (face == null || face.isEmpty() || back == null || back.isEmpty()) throw new SaharApiServer.Failure("请上传身份证正反面照片");
            r.idCards.put(q.user().uid, new String[]{face, back});
            return true;
        });
        s.on("idcard/getPhotoStatus", q -> {
            Map<String, Object> status = new LinkedHashMap<>();
            if (r.idCards.containsKey(q.user().uid)) status.put("1", true);
            return map("bool_hoto", status);
        });
        s.on("portal/getPortal", q -> {
            String[] card = r.idCards.getOrDefault(q.user().uid, new String[2]);
            Map<String, Object> portal = map("id_card_face_photo", card[0], "id_card_back_photo", card[1]);
            HomeEndpoints.portal(s, q, portal);
            return portal;
        });
        s.on("contract/getContractList", q -> {
            Map<String, int[]> byProject = new LinkedHashMap<>();
            for (Contract c : r.findContracts(c -> !c.template)) {
                int[] n = byProject.computeIfAbsent(c.projectName, k -> new int[2]);
                n[1]++;
                if (c.state == 1) n[0]++;
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, int[]> e : byProject.entrySet()) {
                out.add(map("project_name", e.getKey(), "contract_confirm_count", e.getValue()[0], "contract_count", "" + e.getValue()[1],
                        "contract_time", LocalDate.now().toString()));
            }
            return page(q, out, m -> m);
        });
        // sign status: 6 to sign, 2 signed, 7 given up
        s.on("contract/getPersonalContractList", q -> page(q, r.findContracts(c -> !c.template), c -> {
            SaharAccounts.Account acc = s.accounts.byUid(c.uid);
            return map("name", c.empName, "position_name", c.name, "emp_mobile", acc == null ? "" : acc.phone,
                    "status", c.state == 0 ? 6 : c.state == 1 ? 2 : 7, "is_send_today", false, "pdf_path", c.state == 1 ? "files/contract-" + c.id + ".pdf" : "");
        }));
    }

    // ===lookups===

    private List<Post> find(Predicate<Post> filter) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) if (filter.test(p)) list.add(p);
        list.sort(Comparator.comparingLong(p -> p.id));
        return list;
    }

    private List<Apply> findApplies(Predicate<Apply> filter) {
        List<Apply> list = new ArrayList<>();
        for (Apply a : applies.values()) if (filter.test(a)) list.add(a);
        list.sort(Comparator.comparingLong(a -> a.id));
        return list;
    }

    private List<Contract> findContracts(Predicate<Contract> filter) {
        List<Contract> list = new ArrayList<>();
        for (Contract c : contracts.values()) if (filter.test(c)) list.add(c);
        list.sort(Comparator.comparingLong(c -> c.id));
        return list;
    }

    private Post post(long id) {
        Post p = posts.get(id);
        if (p == null) throw new SaharApiServer.Failure("招聘信息不存在");
        return p;
    }

    private Contract contract(long id) {
        Contract c = contracts.get(id);
        if (c == null) throw new SaharApiServer.Failure("合同不存在");
        return c;
    }

    private Seeker seeker(long uid) {
        synchronized (seekers) {
            for (Seeker k : seekers) if (k.uid == uid) return k;
        }
        return null;
    }

    private int applyCount(long postId) {
        return findApplies(a -> a.postId == postId).size();
    }

    private List<Post> search(String key) {
        String k = key == null ? "" : key;
        return find(p -> p.state == RECRUITING && (p.title.contains(k) || p.companyName.contains(k) || p.worktypeName.contains(k)));
    }

    /** The employer hall's filters: work type, posting dates, pay kind and range, county. */
    private boolean matches(Post p, SaharApiServer.Request q) {
        String workType = q.get("work_type");
        if (workType != null && !workType.isEmpty() && !workType.equals(p.worktypeName)) return false;
        if (!inRange(p.date, q.get("start_date"), q.get("end_date"))) return false;
        String amtType = q.get("amt_type");
        if (amtType != null && !amtType.isEmpty()) {
            if (Integer.parseInt(amtType) != p.amtType) return false;
            String min = q.get("amt_min"), max = q.get("amt_max");
            if (min != null && !min.isEmpty() && p.amtMax < Double.parseDouble(min)) return false;
            if (max != null && !max.isEmpty() && p.amtMin > Double.parseDouble(max)) return false;
        }
        String area = q.get("area");
        return area == null || area.isEmpty() || area.equals(p.countyCode);
    }

    private static boolean inRange(LocalDate date, String from, String to) {
        return (from == null || from.isEmpty() || !date.isBefore(LocalDate.parse(from)))
                && (to == null || to.isEmpty() || !date.isAfter(LocalDate.parse(to)));
    }

    // ===replies===

    private Map<String, Object> listItem2(Post p) {
        return map("post_id", "" + p.id, "post_name", p.title, "education", "不限", "salary_tip", p.amtText(), "company_name", p.companyName,
                "company_logo", "", "project_name", p.projectName, "city_county", "温州市" + p.countyName, "work_years", "1年以上", "post_tag", p.tags);
    }

    private Map<String, Object> newListItem(Post p) {
        return map("id", p.id, "title", p.title, "amt_text", p.amtText(), "company_name", p.companyName, "address", p.address);
    }

    private Map<String, Object> recordItem(Post p) {
        return map("id", p.id, "title", p.title, "apply_type", "", "info_amtmin", p.amtMin, "info_amtmax", p.amtMax, "company_name", p.companyName,
                "city_name", "温州市", "county_name", p.countyName, "number", p.number(), "applyEmpCount", applyCount(p.id));
    }

    private Map<String, Object> detail(Post p, long uid) {
        Map<String, Object> m = listItem2(p);
        m.put("post_id", p.id);
        m.put("recruit_num", p.number());
        m.put("telephone", p.phone);
        m.put("email", p.email);
        m.put("address", p.address);
        m.put("worktype_no", p.worktypeNo);
        m.put("worktype_name", p.worktypeName);
        m.put("send_state", findApplies(a -> a.postId == p.id && a.uid == uid).isEmpty() ? 0 : 1);
        m.put("memo", p.content);
        m.put("longitude", p.lng);
        m.put("latitude", p.lat);
        return m;
    }

    private Map<String, Object> info(Post p, long uid) {
        Map<String, Object> master = map("is_oneself", p.owner == uid ? 1 : 0, "cid", p.cid, "title", p.title, "M_amt_min", p.amtMin,
                "M_amt_max", p.amtMax, "city_name", "温州市", "county_name", p.countyName, "age_min", p.ageMin, "age_max", p.ageMax,
                "company_name", p.companyName, "project_name", p.projectName, "content", p.content, "mobilephone", p.phone, "email", p.email);
        return map("master", master, "listsub", p.subs);
    }

    private Map<String, Object> contractItem(Contract c) {
        Map<String, Object> m = map("id", c.id, "name", c.name, "no", c.no, "contracttemp_name", c.name, "company_name", c.companyName,
                "company_id", c.companyId, "company_area", c.companyArea, "company_city", c.companyCity, "project_address", c.projectAddress,
                "project_name", c.projectName, "emp_name", c.empName, "deadline_type", 1, "remuneration_type", 1, "remuneration_unit", 1,
                "amount", c.amount, "pay_type", 1, "content", c.content, "employer_sign", c.employerSign, "emp_sign", c.empSign, "seal", "",
                "state", c.template ? 1 : c.state);
        m.put("pdf_path", c.state == 1 ? "files/contract-" + c.id + ".pdf" : "");
        return m;
    }

    // ===helpers===

    static String name(SaharAccounts.Account acc) {
        return acc.realName == null || acc.realName.isEmpty() ? acc.phone : acc.realName;
    }

    static String orDefault(String v, String def) {
        return v == null || v.isEmpty() ? def : v;
    }

    /** One page (page from 1, size) of the list, each item turned into its reply. */
    static <T> List<Map<String, Object>> page(SaharApiServer.Request q, List<T> list, java.util.function.Function<T, Map<String, Object>> item) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (T t : WorkEndpoints.page(list, q)) out.add(item.apply(t));
        return out;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
