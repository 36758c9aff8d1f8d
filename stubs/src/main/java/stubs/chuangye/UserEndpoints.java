package stubs.chuangye;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): the signed-in user, user/* (info, the beta gate,
 * the inviter, WeChat binding, nickname, avatar, phone with its SMS code (captcha/sms), contacts,
 * the channel backend ticket, account deletion). SMS itself is not sent: the code waits in smsCodes.
 */
public final class UserEndpoints implements ChuangyeServer.Endpoints {
    static final long BETA_POINTS = 8888;
    static final long INVITE_POINTS = 2000;
    /** The last SMS code sent to each phone (what the user would read on the phone). */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, byte[]> avatars = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(ChuangyeServer s) {
        s.get("user/info", r -> r.user.info());
        s.post("user/enter_open", this::enterOpen);
        s.post("user/bind_beta_code", this::bindBetaCode);
        s.post("user/bind_invite_code", this::bindInviteCode);
        s.post("user/bind_wechat", this::bindWechat);
        s.openPost("captcha/sms", this::sendSms);
        s.post("user/bind_phone", this::bindPhone);
        s.put("user/modify", this::modify);
        s.post("user/avatar", this::avatar);
        s.openGet("user/avatar_file", r -> new ChuangyeServer.Raw("image/jpeg", avatars.getOrDefault(r.number("id", 0), new byte[0])));
        s.post("user/contacts", this::contacts);
        s.post("user/channel/ticket", r -> java.util.Collections.singletonMap("url",
                r.server.baseUrl() + "channel/?ticket=" + Long.toHexString(random.nextLong()) + "&uid=" + r.user.id));
        s.post("user/delete", this::deleteAccount);
    }

    private Object sendSms(Request r) throws ChuangyeServer.ApiError {
        String phone = r.text("phone");
        if (!phone.matches("1\\d{10}")) throw new ChuangyeServer.ApiError("手机号格式不正确");
        synchronized (smsCodes) {
            smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        }
        return null;
    }

    private Object bindPhone(Request r) throws ChuangyeServer.ApiError {
        String phone = r.text("phone");
        String code;
        synchronized (smsCodes) {
            code = smsCodes.get(phone);
        }
        if (code == null || !code.equals(r.text("smsCode"))) throw new ChuangyeServer.ApiError("验证码不正确");
        Accounts.Account other = r.server.accounts.byPhone(phone);
        if (other != null && other != r.user) throw new ChuangyeServer.ApiError("该手机号已绑定其他账号");
        synchronized (smsCodes) {
            smsCodes.remove(phone);
        }
        r.user.phone = phone;
        return r.user.info();
    }

    private Object modify(Request r) throws ChuangyeServer.ApiError {
        String nickname = r.text("nickname");
        if (nickname.length() < 2 || nickname.length() > 20) throw new ChuangyeServer.ApiError("昵称 2 到 20 个字");
        r.user.nickname = nickname;
        return r.user.info();
    }

    private Object avatar(Request r) throws ChuangyeServer.ApiError {
        byte[] file = r.part("file");
        if (file == null || file.length == 0) throw new ChuangyeServer.ApiError("请选择图片");
        avatars.put(r.user.id, file);
        r.user.avatar = r.server.baseUrl() + "user/avatar_file?id=" + r.user.id + "&v=" + file.length;
        return r.user.info();
    }

    /** Sets the fields the request carries ("" clears one). */
    private Object contacts(Request r) throws ChuangyeServer.ApiError {
        String email = r.param("email");
        if (email != null && !email.trim().isEmpty() && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ChuangyeServer.ApiError("邮箱格式不正确");
        }
        if (r.param("wechat") != null) r.user.wechat = r.text("wechat");
        if (r.param("xhs") != null) r.user.xhs = r.text("xhs");
        if (r.param("qq") != null) r.user.qq = r.text("qq");
        if (email != null) r.user.email = email.trim();
        return r.user.info();
    }

    /** The account can't sign in again: its phone, password and WeChat are released. */
    private Object deleteAccount(Request r) {
        r.user.phone = "";
        r.user.password = "";
        r.user.wechatOpenId = "";
        r.user.nickname = "已注销";
        return null;
    }

    private Object enterOpen(Request r) throws ChuangyeServer.ApiError {
        if (!"1".equals(r.text("ok"))) throw new ChuangyeServer.ApiError("请确认开启");
        r.user.betaBound = true;
        return null;
    }

    private Object bindBetaCode(Request r) throws ChuangyeServer.ApiError {
        if (r.user.betaBound) throw new ChuangyeServer.ApiError("已开启，无需内测码");
        if (!r.server.accounts.betaCodes.remove(r.text("betaCode"))) throw new ChuangyeServer.ApiError("内测码无效或已被使用");
        r.user.betaBound = true;
        r.user.points += BETA_POINTS;
        return null;
    }

    private Object bindInviteCode(Request r) throws ChuangyeServer.ApiError {
        Accounts.Account inviter = r.server.accounts.byInviteCode(r.text("code"));
        if (inviter == null) throw new ChuangyeServer.ApiError("邀请码不存在");
        if (inviter == r.user) throw new ChuangyeServer.ApiError("不能绑定自己的邀请码");
        if (!r.user.parentInvite.isEmpty()) throw new ChuangyeServer.ApiError("已绑定过邀请人");
        r.user.parentInvite = inviter.inviteCode();
        r.user.betaBound = true;
        r.user.points += INVITE_POINTS;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("points", INVITE_POINTS);
        m.put("betaBound", true);
        return m;
    }

    private Object bindWechat(Request r) throws ChuangyeServer.ApiError {
        String openId = "wx_" + r.text("code");
        Accounts.Account other = r.server.accounts.byOpenId(openId);
        if (r.text("code").isEmpty()) throw new ChuangyeServer.ApiError("微信授权失败");
        if (other != null && other != r.user) throw new ChuangyeServer.ApiError("该微信已绑定其他账号");
        r.user.wechatOpenId = openId;
        return null;
    }
}
