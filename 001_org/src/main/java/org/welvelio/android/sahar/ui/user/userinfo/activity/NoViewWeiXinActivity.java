package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cc.velledex.android.basicuse.util.ToastUtil;

/**
 * 没有界面的微信登录: 向微信请求授权, 结果回到 WXEntryActivity; 取消时 WXEntryActivity 关闭本页。
 */
public class NoViewWeiXinActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoViewWeiXinActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("请先安装微信");
            finish();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }
}
