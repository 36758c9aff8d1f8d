package stubs.sahar;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the sahar server's sign-up and account endpoints: image captcha, registration, forgotten
 * password (by SMS or by construction site), setting a password, WeChat sign-in and binding a phone;
 * the construction site, card, company and the company's people (home/getDepartmentList).
 * The WeChat OAuth host (sns/...) is a sign-in service: a plain stand-in whose openid is "wx_" + the code.
 * Tests read an image captcha's code with {@link #imageCode(String)}.
 */
public final class SaharUserCenter {

    private final SaharAccounts accounts;
    private final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    /** SMS tokens checked by validateForgetPwdCode: their phone may reset its password once. */
    private final Map<String, String> validGuids = new ConcurrentHashMap<>();
    /** WeChat openid -> account. */
    private final Map<String, SaharAccounts.Account> byOpenid = new ConcurrentHashMap<>();
    /** uid -> the construction site given on sign-up: company, city, district, address. */
    final Map<Long, Map<String, Object>> sites = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private static SaharUserCenter instance;

    private SaharUserCenter(SaharAccounts accounts) {
        this.accounts = accounts;
    }

    public static SaharUserCenter get() {
        return instance;
    }

    /** The code drawn on the captcha image of this key. */
    public String imageCode(String key) {
        return imageCodes.get(key);
    }

    static void register(SaharApiServer s) {
        SaharUserCenter c = instance = new SaharUserCenter(s.accounts);
        SaharAccounts a = s.accounts;
        s.on("login/getImageCode", r -> c.captcha(r.get("key")));
        s.on("login/sendVerificationCodeWithImage", r -> {
            String key = r.get("image_key");
            String code = key == null ? null : c.imageCodes.remove(key);
            if (code == null || !code.equalsIgnoreCase(r.get("image_code"))) {
                throw new SaharApiServer.Failure("图形验证码错误");
            }
            return a.sendCode(r.get("phone"), r.getInt("type", 0));
        });
        s.on("login/register", r -> {
            String phone = r.get("phone");
            if (phone == null || !phone.equals(c.smsPhone(r.get("code")))) {
                throw new SaharApiServer.Failure("验证码错误");
            }
            if (a.byPhone(phone) != null) {
                throw new SaharApiServer.Failure("该手机号已注册");
            }
            return a.signIn(a.add(phone, r.get("password")));
        });
        s.on("login/validateForgetPwdCode", r -> {
            SaharAccounts.Sms sms = r.get("token") == null ? null : a.smsByToken.get(r.get("token"));
            Map<String, Object> m = new LinkedHashMap<>();
            boolean ok = sms != null && sms.code.equals(r.get("code")) && a.byPhone(sms.phone) != null;
            if (ok) {
                c.validGuids.put(r.get("token"), sms.phone);
            }
            m.put("is_validate", ok);
            m.put("tips", ok ? "验证成功" : "验证码错误");
            return m;
        });
        s.on("login/resetPasswordByGuid", r -> {
            String phone = r.get("guid") == null ? null : c.validGuids.get(r.get("guid"));
            Map<String, Object> m = new LinkedHashMap<>();
            String p1 = r.get("password");
            boolean ok = phone != null && p1 != null && p1.equals(r.get("password2"));
            if (ok) {
                c.validGuids.remove(r.get("guid"));
                a.byPhone(phone).password = p1;
            }
            m.put("success", ok);
            m.put("tips", ok ? "密码修改成功" : phone == null ? "验证已失效" : "两次密码不一致");
            return m;
        });
        s.on("login/retrievePwdByPhone", r -> {
            String phone = r.get("phone");
            if (phone == null || !phone.equals(c.smsPhone(r.get("code"))) || a.byPhone(phone) == null) {
                throw new SaharApiServer.Failure("验证码错误");
            }
            return uid(a.byPhone(phone).uid);
        });
        s.on("login/retrievePwdByConstructionSite", r -> {
            SaharAccounts.Account acc = a.byUid(r.getLong("uid", 0));
            String idCard = r.get("id_card_no");
            String info = r.get("info");
            if (acc == null || idCard == null || !idCard.equalsIgnoreCase(acc.idCardNo)
                    || c.sites.get(acc.uid) == null || !c.sites.get(acc.uid).containsValue(info)) {
                // info: the company or the address of the construction site given on sign-up
                throw new SaharApiServer.Failure("身份证号或工地信息不正确");
            }
            return uid(acc.uid);
        });
        s.on("login/resetPassword", r -> {
            SaharAccounts.Account acc = a.byUid(r.getLong("uid", 0));
            if (acc == null) {
                throw new SaharApiServer.Failure("用户不存在");
            }
            acc.password = r.get("password");
            return "ok";
        });
        s.on("user/setPassword", r -> {
            r.user().password = r.get("password");
            return "ok";
        });
        s.on("sns/oauth2/access_token", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("access_token", UUID.randomUUID().toString());
            m.put("openid", "wx_" + r.get("code"));
            return SaharApiServer.raw(m);
        });
        s.on("sns/userinfo", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("openid", r.get("openid"));
            return SaharApiServer.raw(m);
        });
        s.on("user/thirdPartyLogin", r -> {
            SaharAccounts.Account acc = c.byOpenid.get(String.valueOf(r.get("openid")));
            if (acc == null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("is_bind_third", false);
                return m;
            }
            Map<String, Object> m = a.signIn(acc);
            m.put("is_bind_third", true);
            return m;
        });
        s.on("login/bindPhoneLogin", r -> {
            SaharAccounts.Account acc = a.checkCode(r.get("token"), r.get("code"));
            if (!acc.phone.equals(r.get("phone"))) {
                throw new SaharApiServer.Failure("验证码错误");
            }
            if (r.get("bind_id") != null) {
                c.byOpenid.put(r.get("bind_id"), acc);
            }
            Map<String, Object> m = a.signIn(acc);
            m.put("is_bind_third", true);
            return m;
        });
        s.on("portal/addConstructionSite", r -> c.saveSite(r));
        s.on("portal/updateConstructionSite", r -> c.saveSite(r));
        s.on("portal/getCompanyInfo", r -> {
            SaharAccounts.Account acc = a.byUid(r.getLong("uid", 0));
            Map<String, Object> site = acc == null ? null : c.sites.get(acc.uid);
            if (site == null) {
                throw new SaharApiServer.Failure("暂无公司信息");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("company_name", site.get("company"));
            m.put("company_type", 3);
            m.put("city_name", site.get("city"));
            m.put("county_name", site.get("district"));
            m.put("address", site.get("address"));
            m.put("owner", acc.realName);
            return m;
        });
        // the people registered at the caller's company (cid and dept_id: one company here)
        s.on("home/getDepartmentList", r -> {
            Map<String, Object> mine = c.sites.get(r.user().uid);
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map.Entry<Long, Map<String, Object>> e : c.sites.entrySet()) {
                SaharAccounts.Account acc = a.byUid(e.getKey());
                if (mine != null && acc != null && mine.get("company").equals(e.getValue().get("company"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("uid", acc.uid);
                    m.put("real_name", acc.realName);
                    m.put("description", e.getValue().get("district"));
                    people.add(m);
                }
            }
            return people;
        });
        s.on("portal/getCard", r -> {
            SaharAccounts.Account acc = a.byUid(r.getLong("id", 0));
            if (acc == null) {
                throw new SaharApiServer.Failure("用户不存在");
            }
            Map<String, Object> site = c.sites.get(acc.uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("real_name", acc.realName);
            m.put("mobilephone", acc.phone);
            m.put("position", "工人");
            m.put("company_name", site == null ? "" : site.get("company"));
            m.put("department", site == null ? "" : site.get("district"));
            return m;
        });
        s.on("wages/bindThirdParty", r -> {
            c.byOpenid.put(String.valueOf(r.get("openid")), r.user());
            return true;
        });
    }

    private Object saveSite(SaharApiServer.Request r) {
        SaharAccounts.Account acc = accounts.byUid(r.getLong("uid", 0));
        if (acc == null) {
            throw new SaharApiServer.Failure("用户不存在");
        }
        Map<String, Object> site = new LinkedHashMap<>();
        for (String key : new String[]{"company", "city", "district", "address"}) {
            site.put(key, r.get(key));
        }
        sites.put(acc.uid, site);
        return site;
    }

    private static Map<String, Object> uid(long uid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", uid);
        return m;
    }

    /** The phone whose last SMS code this is, or null. */
    private String smsPhone(String code) {
        if (code == null) {
            return null;
        }
        for (SaharAccounts.Sms sms : accounts.smsByToken.values()) {
            if (sms.code.equals(code)) {
                return sms.phone;
            }
        }
        return null;
    }

    /** A new captcha for this key: four digits drawn as a PNG, base64. */
    private String captcha(String key) {
        if (key == null || key.isEmpty()) {
            throw new SaharApiServer.Failure("参数错误: key");
        }
        String code = String.format("%04d", random.nextInt(10000));
        imageCodes.put(key, code);
        return Base64.getEncoder().encodeToString(png(code));
    }

    /** Seven-segment digits, dark on light, 80x30. */
    private static byte[] png(String digits) {
        int w = 80, h = 30;
        boolean[][] ink = new boolean[h][w];
        // segments a..g of 0-9
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        for (int i = 0; i < digits.length(); i++) {
            int bits = seg[digits.charAt(i) - '0'];
            int x0 = 6 + i * 18, y0 = 4;
            int[][] rects = {{x0, y0, 10, 2}, {x0 + 9, y0, 2, 11}, {x0 + 9, y0 + 10, 2, 11}, {x0, y0 + 20, 10, 2},
                    {x0, y0 + 10, 2, 11}, {x0, y0, 2, 11}, {x0, y0 + 10, 10, 2}};
            for (int sgm = 0; sgm < 7; sgm++) {
                if ((bits & (1 << sgm)) == 0) {
                    continue;
                }
                int[] r = rects[sgm];
                for (int y = r[1]; y < r[1] + r[3]; y++) {
                    for (int x = r[0]; x < r[0] + r[2]; x++) {
                        ink[y][x] = true;
                    }
                }
            }
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int v = ink[y][x] ? 0x30 : 0xEE;
                raw.write(v);
                raw.write(v);
                raw.write(ink[y][x] ? 0x90 : 0xEE);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            deflated.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        byte[] t = type.getBytes();
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }
}
