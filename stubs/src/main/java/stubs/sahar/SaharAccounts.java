package stubs.sahar;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sahar server's accounts: accounts, sign-in with a password or an SMS code, tokens and
 * the user's current role. SMS codes are not sent anywhere: tests read them with {@link #smsCode(String)}.
 * Endpoints: login/login, login/sendVerificationCode, login/codeLogin,
 * userinfo/getUserBeforePosition.
 */
public final class SaharAccounts {

    /** One user account. */
    public static final class Account {
        public final long uid;
        public final String phone;
        public String password;
        public String username;
        public String realName = "";
        public String idCardNo = "";
        /** 1: a worker whose ID card is on file; 0: not yet. */
        public int usertype;
        /** 1 worker, 2 labour company, 3 project manager, 99 none yet. */
        public int currentRole = 99;

        Account(long uid, String phone, String password) {
            this.uid = uid;
            this.phone = phone;
            this.password = password;
            this.username = phone;
        }
    }

    static final class Sms {
        final String phone;
        final int type;
        final String code;

        Sms(String phone, int type, String code) {
            this.phone = phone;
            this.type = type;
            this.code = code;
        }
    }

    private final Map<String, Account> byPhone = new ConcurrentHashMap<>();
    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    final Map<String, Sms> smsByToken = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodeByPhone = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUid = 10001;

    SaharAccounts() {
        Account demo = add("13800000000", "123456");
        demo.realName = "张工";
        demo.usertype = 1;
        demo.currentRole = 1;
    }

    public synchronized Account add(String phone, String password) {
        Account a = new Account(nextUid++, phone, password);
        byPhone.put(phone, a);
        return a;
    }

    public Account byPhone(String phone) {
        return byPhone.get(phone);
    }

    java.util.Collection<Account> all() {
        return byPhone.values();
    }

    Account byUid(long uid) {
        for (Account a : byPhone.values()) {
            if (a.uid == uid) {
                return a;
            }
        }
        return null;
    }

    /** The account whose sign-in gave this token (the app sends it with each request); none without one. */
    Account byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** The last SMS code sent to this phone (there is no SMS: tests read it here). */
    public String smsCode(String phone) {
        return lastCodeByPhone.get(phone);
    }

    static void register(SaharApiServer s) {
        SaharAccounts a = s.accounts;
        s.on("login/login", r -> a.signIn(a.checkPassword(r.get("phone"), r.get("password"))));
        s.on("login/sendVerificationCode", r -> a.sendCode(r.get("phone"), r.getInt("type", 0)));
        s.on("login/codeLogin", r -> a.signIn(a.checkCode(r.get("token"), r.get("code"))));
        s.on("userinfo/getUserBeforePosition", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("current_role", r.user().currentRole);
            return m;
        });
    }

    Account checkPassword(String phone, String password) {
        Account a = phone == null ? null : byPhone.get(phone);
        if (a == null || password == null || !password.equals(a.password)) {
            throw new SaharApiServer.Failure("账号或密码错误");
        }
        return a;
    }

    String sendCode(String phone, int type) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new SaharApiServer.Failure("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String token = UUID.randomUUID().toString();
        smsByToken.put(token, new Sms(phone, type, code));
        lastCodeByPhone.put(phone, code);
        return token;
    }

    /** A right code signs in its phone's account; a phone seen for the first time gets a new account. */
    Account checkCode(String token, String code) {
        Sms sms = token == null ? null : smsByToken.get(token);
        if (sms == null || !sms.code.equals(code)) {
            throw new SaharApiServer.Failure("验证码错误");
        }
        smsByToken.remove(token);
        Account a = byPhone.get(sms.phone);
        return a != null ? a : add(sms.phone, null);
    }

    Map<String, Object> signIn(Account a) {
        String token = UUID.randomUUID().toString();
        byToken.put(token, a);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("uid", a.uid);
        m.put("usertype", a.usertype);
        m.put("username", a.username);
        m.put("real_name", a.realName);
        m.put("mobilephone", a.phone);
        m.put("id_card_no", a.idCardNo);
        m.put("firstLogin", a.password == null ? "1" : "0");
        return m;
    }
}
