package stubs.chuangye;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): sign-in and registration, auth/*. WeChat itself is
 * not rebuilt: the code of a WeChat reply stands for the WeChat user.
 */
public final class AuthEndpoints implements ChuangyeServer.Endpoints {

    @Override
    public void register(ChuangyeServer s) {
        s.openPost("auth/studio_register", this::register);
        s.openPost("auth/studio_login", this::login);
        s.openPost("auth/sign_in_by_id", this::signInById);
        s.openPost("auth/sign_in_wechat", this::signInWechat);
    }

    private Object register(Request r) throws ChuangyeServer.ApiError {
        String phone = r.text("phone");
        String password = r.text("password");
        if (!phone.matches("1\\d{10}")) throw new ChuangyeServer.ApiError("手机号格式不正确");
        if (password.length() < 6) throw new ChuangyeServer.ApiError("密码至少 6 位");
        if (!password.equals(r.text("password2"))) throw new ChuangyeServer.ApiError("两次输入的密码不一致");
        if (r.server.accounts.byPhone(phone) != null) throw new ChuangyeServer.ApiError("该手机号已注册，请直接登录");
        Accounts.Account inviter = inviter(r);
        Accounts.Account a = r.server.accounts.create();
        a.phone = phone;
        a.password = password;
        if (inviter != null) a.parentInvite = inviter.inviteCode();
        return loginData(r, a);
    }

    private Object login(Request r) throws ChuangyeServer.ApiError {
        Accounts.Account a = r.server.accounts.byPhone(r.text("phone"));
        if (a == null) throw new ChuangyeServer.ApiError("账号不存在，请先注册");
        if (!a.password.equals(r.text("password"))) throw new ChuangyeServer.ApiError("密码错误");
        return loginData(r, a);
    }

    /** code = the user's ID. */
    private Object signInById(Request r) throws ChuangyeServer.ApiError {
        Accounts.Account a = r.server.accounts.byId(r.number("code", -1));
        if (a == null) throw new ChuangyeServer.ApiError("用户不存在");
        return loginData(r, a);
    }

    /** A new WeChat user gets an account (and the inviter of inviteCode, if any). */
    private Object signInWechat(Request r) throws ChuangyeServer.ApiError {
        String code = r.text("code");
        if (code.isEmpty()) throw new ChuangyeServer.ApiError("微信授权失败");
        Accounts.Account a = r.server.accounts.byOpenId("wx_" + code);
        if (a == null) {
            Accounts.Account inviter = inviter(r);
            a = r.server.accounts.create();
            a.wechatOpenId = "wx_" + code;
            a.nickname = "微信用户" + a.id;
            if (inviter != null) a.parentInvite = inviter.inviteCode();
        }
        return loginData(r, a);
    }

    private static Accounts.Account inviter(Request r) throws ChuangyeServer.ApiError {
        String code = r.text("inviteCode");
        if (code.isEmpty()) return null;
        Accounts.Account inviter = r.server.accounts.byInviteCode(code);
        if (inviter == null) throw new ChuangyeServer.ApiError("邀请码不存在");
        return inviter;
    }

    private static Map<String, Object> loginData(Request r, Accounts.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", r.server.accounts.signIn(a));
        m.put("user", a.info());
        m.put("betaBound", a.betaBound);
        return m;
    }
}
