package stubs.chuangye;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server side (see ChuangyeServer): the signed-in user, user/* (info, the beta gate,
 * the inviter, WeChat binding).
 */
public final class UserEndpoints implements ChuangyeServer.Endpoints {
    static final long BETA_POINTS = 8888;
    static final long INVITE_POINTS = 2000;

    @Override
    public void register(ChuangyeServer s) {
        s.get("user/info", r -> r.user.info());
        s.post("user/enter_open", this::enterOpen);
        s.post("user/bind_beta_code", this::bindBetaCode);
        s.post("user/bind_invite_code", this::bindInviteCode);
        s.post("user/bind_wechat", this::bindWechat);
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
