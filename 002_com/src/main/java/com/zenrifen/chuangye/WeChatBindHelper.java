/*
 * Starts a WeChat login authorization for account binding. It stops early with a toast when
 * isCustomRom returns true or WeChat is not installed.
 */
package com.zenrifen.chuangye;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WeChatBindHelper {
    public static void startWeChatBind(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        if (LoginStateChecker.isCustomRom(activity)) {
            Toast.makeText(activity, "卓易通里打不开微信。手机号登录后可以直接使用。", Toast.LENGTH_LONG).show();
            return;
        }
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        // Registration uses the same id as the API instance. The authorization result arrives
        // later, outside this method, carrying the state string set below.
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_bind_chuangye";
        api.sendReq(req);
    }
}
