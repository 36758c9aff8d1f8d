package com.zenrifen.chuangye.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrifen.chuangye.MainActivity;
import com.zenrifen.chuangye.UserIdStore;
import com.zenrifen.chuangye.UserInfoStore;
import com.zenrifen.chuangye.WechatBridgeStorage;
import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.LoginData;
import com.zenrifen.chuangye.net.model.LoginRequest;
import com.zenrifen.chuangye.net.model.UserInfo;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 微信授权回调页。按 SendAuth 的 state 分发：
 * wechat_login_chuangye → 微信登录；wechat_bind_chuangye → 绑定微信；appeyes_preview → 写入文件桥给插件预览。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || auth.code == null) {
            Toast.makeText(this, "微信授权已取消", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if ("appeyes_preview".equals(auth.state)) {
            // 插件预览在轮询这个结果："code|state"
            WechatBridgeStorage.writeResult(this, auth.code, auth.state);
            finish();
        } else if ("wechat_bind_chuangye".equals(auth.state)) {
            bindWechat(auth.code);
        } else {
            signIn(auth.code);
        }
    }

    public final void signIn(String code) {
        SharedPreferences sp = getSharedPreferences("FishPondData", MODE_PRIVATE);
        String invite = sp.getString("pending_invite", "");
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.signInWechat(new LoginRequest(code, invite.isEmpty() ? null : invite)),
                new ApiCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData data, BaseResponse.Cursor cursor) {
                        if (data == null || data.getToken() == null || data.getToken().isEmpty()) {
                            onFailure("登录失败");
                            return;
                        }
                        SharedPreferences.Editor ed = sp.edit().putString("token", data.getToken());
                        if (data.getUser() != null) {
                            UserIdStore.clearForUser(WXEntryActivity.this, data.getUser().getId());
                            ed.putLong("userId", data.getUser().getId());
                            UserInfoStore.saveUserInfo(data.getUser());
                        }
                        ed.remove("pending_invite").putBoolean("isLogin", true).apply();
                        Intent main = new Intent(WXEntryActivity.this, MainActivity.class);
                        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(main);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(WXEntryActivity.this, msg == null ? "登录失败" : msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    public final void bindWechat(String code) {
        ApiService api = RetrofitClient.getInstance().createService(ApiService.class);
        ApiManager.enqueueCall(api.bindWechat(code), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data, BaseResponse.Cursor cursor) {
                Toast.makeText(WXEntryActivity.this, "微信绑定成功", Toast.LENGTH_SHORT).show();
                refreshUserInfo(api);
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(WXEntryActivity.this, msg == null ? "微信绑定失败" : msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /** 绑定后刷新本地用户信息（isBindWx）。 */
    public final void refreshUserInfo(ApiService api) {
        ApiManager.enqueueCall(api.getUserInfo(), new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data, BaseResponse.Cursor cursor) {
                UserInfoStore.saveUserInfo(data);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                finish();
            }
        });
    }
}
