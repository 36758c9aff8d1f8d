package stubs.chuangye;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): the accounts of the chuangye API stand-in, their
 * sign-in tokens and the beta codes it has issued, in memory.
 */
public final class Accounts {

    public static final class Account {
        /** Also the display ID and the invite code ("100001"). */
        public final long id;
        public String phone = "";
        public String password = "";
        public String wechatOpenId = "";
        public String nickname = "";
        public String avatar = "";
        public String parentInvite = "";
        public boolean betaBound;
        /** 实名认证已通过（user/verify_realname） */
        public boolean realName;
        /** 积分 */
        public long points;
        /** 联系方式（user/contacts） */
        public String wechat = "";
        public String xhs = "";
        public String qq = "";
        public String email = "";

        Account(long id) {
            this.id = id;
        }

        public String inviteCode() {
            return String.valueOf(id);
        }

        /** The user as net.model.UserInfo reads it. */
        public Map<String, Object> info() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("nickname", nickname);
            m.put("avatar", avatar);
            m.put("phone", phone);
            m.put("phoneBound", !phone.isEmpty());
            m.put("isBindWx", !wechatOpenId.isEmpty());
            m.put("inviteCode", inviteCode());
            m.put("registerNum", inviteCode());
            m.put("parentInvite", parentInvite);
            m.put("betaBound", betaBound);
            m.put("isV2Auth", realName);
            m.put("wechat", wechat);
            m.put("xhs", xhs);
            m.put("qq", qq);
            m.put("email", email);
            return m;
        }
    }

    private final List<Account> all = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** Unused beta codes (6 digits); each binds once. */
    public final List<String> betaCodes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public Account create() {
        Account a = new Account(100001 + all.size());
        a.nickname = "用户" + a.id;
        all.add(a);
        return a;
    }

    public List<Account> all() {
        return all;
    }

    public Account byId(long id) {
        for (Account a : all) if (a.id == id) return a;
        return null;
    }

    public Account byPhone(String phone) {
        for (Account a : all) if (a.phone.equals(phone)) return a;
        return null;
    }

    public Account byOpenId(String openId) {
        for (Account a : all) if (a.wechatOpenId.equals(openId)) return a;
        return null;
    }

    public Account byInviteCode(String code) {
        for (Account a : all) if (a.inviteCode().equals(code)) return a;
        return null;
    }

    public Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A new token for the account; its older tokens stay valid. */
    public String signIn(Account a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, a);
        return token;
    }

    /** Issues a new beta code (what the operators hand out). */
    public String issueBetaCode() {
        String code = String.format("%06d", random.nextInt(1000000));
        betaCodes.add(code);
        return code;
    }
}
