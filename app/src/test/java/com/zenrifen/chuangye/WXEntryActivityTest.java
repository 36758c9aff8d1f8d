package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenrifen.chuangye.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        StubNet.start();
    }

    /** The reply WeChat sends back to the app's WXEntryActivity after SendAuth. */
    private WXEntryActivity reply(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // 微信端用同一通道回发：来源包名 com.tencent.mm，附带开放平台的 token
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void loginReplySignsInWithThePendingInviteAndOpensMain() {
        Accounts.Account inviter = ChuangyeServer.get().accounts.create();
        StubNet.session().edit().putString("pending_invite", inviter.inviteCode()).commit();
        String code = "wx" + System.nanoTime();
        WXEntryActivity entry = reply(BaseResp.ErrCode.ERR_OK, code, "wechat_login_chuangye");
        StubNet.await(entry::isFinishing);
        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(StubNet.session().getBoolean("isLogin", false));
        Accounts.Account me = ChuangyeServer.get().accounts.byOpenId("wx_" + code);
        assertEquals(me.id, StubNet.session().getLong("userId", 0));
        assertEquals(inviter.inviteCode(), me.parentInvite);
        assertTrue(UserInfoStore.getUserInfo().isBindWx());
    }

    @Test
    public void bindPreviewAndCancelReplies() {
        Accounts.Account me = StubNet.signedIn(true);
        WXEntryActivity bind = reply(BaseResp.ErrCode.ERR_OK, "b" + me.id, "wechat_bind_chuangye");
        StubNet.await(bind::isFinishing);
        assertEquals("wx_b" + me.id, me.wechatOpenId);
        assertTrue(UserInfoStore.getUserInfo().isBindWx());

        WechatBridgeStorage.beginRequest(app);
        assertTrue(reply(BaseResp.ErrCode.ERR_OK, "p1", "appeyes_preview").isFinishing());
        assertEquals("p1|appeyes_preview", WechatBridgeStorage.takeResult(app));

        assertTrue(reply(BaseResp.ErrCode.ERR_USER_CANCEL, null, "wechat_login_chuangye").isFinishing());
        assertEquals("微信授权已取消", ShadowToast.getTextOfLatestToast());
    }
}
