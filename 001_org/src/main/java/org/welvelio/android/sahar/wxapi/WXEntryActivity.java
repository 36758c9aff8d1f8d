/*
 * Receives the WeChat SDK callbacks and turns their results into app actions. onCreate builds the
 * WeChat API object and hands it the launching intent, so the SDK reports back through onReq or
 * onResp. A successful login takes the authorization code through requestAccessToken, then
 * fetchUserInfo, then either bindWxAccount or loginWithThirdParty. A bound account then reaches
 * enterMainIfAllowed. Share results are reported to the backend, and payment results are broadcast
 * on RxBus under the WXEntryActivity tag.
 */
package org.welvelio.android.sahar.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cc.velledex.android.basicuse.common.StackApplication;
import cc.velledex.android.basicuse.network.MsgCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cc.velledex.android.basicuse.api.ApiClient;

import java.io.IOException;

import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.util.ToastUtils;

import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.session.UserSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.welvelio.android.sahar.MainActivity;
import org.welvelio.android.sahar.bean.salary.UserBeforePostionBean;
import org.welvelio.android.sahar.bean.user.AccessToken;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.bean.user.WXUserInfo;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.user.userinfo.activity.BindPhoneLoginActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.NoViewWeiXinActivity;

import org.welvelio.android.sahar.network.api.BindPhoneApi;
import org.welvelio.android.sahar.network.api.UserInfoApi;
import org.welvelio.android.sahar.network.api.UserApi;
import org.welvelio.android.sahar.network.api.ApiService;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
   public static final String TAG = "WXEntryActivity";
   public IWXAPI api;
   /**
    * These are compared against BaseResp.getType() in onResp. SHARE_TYPE is also sent to the
    * backend as the third-party type code from fetchUserInfo.
    */
   public static final int LOGIN_TYPE = 1;
   public static final int SHARE_TYPE = 2;
   public static final int PAY_TYPE = 5;

   /**
    * Asks the backend to log in with the WeChat openid; a response without data does nothing. For
    * an account already bound, the token is stored before the login-success hook runs, then the
    * user, username and user type are saved before checking whether the main screen may open. An
    * unbound account goes to the phone-binding screen with the same type and openid.
    */
   public final void loginWithThirdParty(final int type, String openid) {
      ApiClient.create(UserApi.class).thirdPartyLogin(type, openid).enqueue(new MsgCallback<AppBean<UserBean>>(this) {
         @Override
         public void onSuccess(AppBean<UserBean> result) {
            final UserBean data = result.getData();
            if (data == null) {
               return;
            }
            if (result.getData().isIs_bind_third()) {
               UserSession.setToken(result.getData().getToken());
               UserSession.onLoginSuccess();
               UserSession.setUser(data);
               UserPrefs.saveUsername(data.getUsername());
               UserSession.setUserType(data.getUsertype());
               enterMainIfAllowed();
            } else {
               //跳转到绑定手机页
               BindPhoneLoginActivity.start(WXEntryActivity.this, type, openid);
            }
         }
      });
   }

   /**
    * Exchanges the authorization code for an access token and openid. source is the state string
    * from the SendAuth response and is passed along so fetchUserInfo can choose between binding
    * and logging in. The OkHttp callbacks run off the main thread.
    */
   public final void requestAccessToken(String code, final String source) {
      OkHttpClient okHttpClient = new OkHttpClient();

      // The base comes from wxApiUrl, so the whole exchange can be pointed at another host.
      final String url = wxApiUrl() + "sns/oauth2/access_token?appid="
              + "YOUR_WX_APP_ID"
              + "&secret="
              + "YOUR_WX_APP_SECRET"
              + "&code="
              + code + "&grant_type=authorization_code";
      Request request = new Request.Builder().url(url).build();
      okHttpClient.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            finish();
         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            AccessToken accessToken = JSON.parseObject(
                    response.body().string(),
                    new TypeReference<AccessToken>() {
                    });
            // A failed parse, or a reply missing the token or openid, only closes the activity.
            if (accessToken == null || accessToken.getAccess_token() == null || accessToken.getOpenid() == null) {
               finish();
               return;
            }
            //2.获取微信的用户基本信息。去请求微信的获取用户信息接口
            fetchUserInfo(accessToken.getAccess_token(), accessToken.getOpenid(), source);
         }
      });
   }

   /** 微信接口的地址; 设置 app_config 的 wx_api_url 可指向本机的替身 */
   private String wxApiUrl() {
      // Paths are appended straight after this value, so any configured base must end with a
      // slash.
      return getSharedPreferences("app_config", MODE_PRIVATE).getString("wx_api_url", "https://api.weixin.qq.com/");
   }

   /**
    * Posts the token and openid as a form to fetch the WeChat profile. The openid used next is
    * read from this reply, not taken from the openid argument.
    */
   public final void fetchUserInfo(String accessToken, String openid, final String source) {
      OkHttpClient okHttpClient = new OkHttpClient();
      final String url = wxApiUrl() + "sns/userinfo";

      FormBody formBody = new FormBody.Builder()
              .add("access_token", accessToken)
              .add("openid", openid)
              .build();

      Request request = new Request.Builder().url(url).post(formBody).build();
      okHttpClient.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            finish();
         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            WXUserInfo wxUserInfo = JSON.parseObject(
                    response.body().string(),
                    new com.alibaba.fastjson.TypeReference<WXUserInfo>() {
                    });

            // A state of "jiabang" links WeChat to the current account, and any other state logs
            // in. source must be non-null because equals is called on it.
            if (source.equals("jiabang")) {
               bindWxAccount(SHARE_TYPE, wxUserInfo.getOpenid());
            } else {
               loginWithThirdParty(SHARE_TYPE, wxUserInfo.getOpenid());
            }

            // This runs as soon as the backend request is queued, not after it answers.
            finish();
         }
      });
   }

   /**
    * Links the openid to the current account, passing an empty third argument. It shows a success
    * or failure toast, then posts MessageEvent "2" in either case so listeners can react.
    */
   public final void bindWxAccount(int type, String openid) {
      ApiClient.create(BindPhoneApi.class).bindThirdParty(type, openid, "").enqueue(new MsgCallback<AppBean<Boolean>>(this) {
         @Override
         public void onSuccess(AppBean<Boolean> result) {
            if (result.getData()) {
               ToastUtils.show("绑定成功");
            } else {
               ToastUtils.show("绑定失败");
            }
            EventBus.getDefault().post(new MessageEvent("2"));
         }
      });
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
      // handleIntent reads the intent WeChat launched this activity with and dispatches it to
      // onReq or onResp on this handler.
      api.handleIntent(getIntent(), this);
   }

   // 微信发送请求到第三方应用时，会回调到该方法
   @Override
   public void onReq(BaseReq req) {
      Log.e(TAG, "onReq" + req.getType());
   }

   // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
   @Override
   public void onResp(BaseResp baseResp) {
      Log.e(TAG, "onResp:------>" + baseResp.getType());
      Log.e(TAG, "error_code:---->" + baseResp.errCode);

      // The response type tells which feature the result belongs to: login, share or payment.
      int type = baseResp.getType();

      //根据需要的情况进行处理
      switch (baseResp.errCode) {
         case BaseResp.ErrCode.ERR_AUTH_DENIED:
            finish();
            // fall through to the cancel handling
         case BaseResp.ErrCode.ERR_USER_CANCEL:
            // For a cancelled payment (type 5), this sets the cancel message, posts the
            // payment-failure event and shows the toast. An unrecognised type shows an empty
            // message.
            String message;
            if (type == LOGIN_TYPE) {
               // A cancelled login also closes NoViewWeiXinActivity.
               StackApplication.getInstance().finishActivity(NoViewWeiXinActivity.class);
               message = "取消了微信登录";
            } else if (type == SHARE_TYPE) {
               message = "取消了微信分享";
            } else if (type == PAY_TYPE) {
               message = "取消了微信支付";
            } else {
               message = "";
            }
            if (type == PAY_TYPE) {
               RxBus.getDefault().post("微信支付失败", "WXEntryActivity");
            }
            ToastUtils.show(message);
            finish();
            break;
         case BaseResp.ErrCode.ERR_OK:
            //验证成功
            if (type == LOGIN_TYPE) {
               // Login responses are SendAuth.Resp, and their state field carries the source
               // checked later in fetchUserInfo.
               SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
               requestAccessToken(sendAuthResp.code, sendAuthResp.state);
            } else if (type == SHARE_TYPE) {
               // The activity closes before the share report is sent. A user id of 0 skips the
               // report entirely.
               finish();
               if (UserSession.getUserId() == 0) {
                  return;
               }
               ApiClient.create(ApiService.class).reportShare(UserSession.getUserId()).enqueue(new MsgCallback<AppBean<Boolean>>(this) {
                  @Override
                  public void onSuccess(AppBean<Boolean> msg) {

                  }
               });
            } else if (type == PAY_TYPE) {
               // The same success result is posted under two messages with the same tag, so both
               // payment and recharge listeners receive it.
               RxBus.getDefault().post("微信支付成功", "WXEntryActivity");
               RxBus.getDefault().post("微信充值成功", "WXEntryActivity");
               Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
               finish();
            }
            break;
         default:
            // Any other error code gets the same cleanup as a cancel, minus the toast: login
            // closes NoViewWeiXinActivity, payment broadcasts failure, and the activity finishes.
            if (type == LOGIN_TYPE) {
               StackApplication.getInstance().finishActivity(NoViewWeiXinActivity.class);
            }
            if (type == PAY_TYPE) {
               RxBus.getDefault().post("微信支付失败", "WXEntryActivity");
            }
            finish();
            break;
      }
   }

   /**
    * 跳转到主页
    */
   public final void enterMainIfAllowed() {
      // Fetches the user's current position before leaving. A role of ROLE_NONE, or null data,
      // keeps the user where they are. Otherwise every activity in the stack is finished and
      // MainActivity is started fresh.
      ApiClient.create(UserInfoApi.class).getUserBeforePosition().enqueue(new MsgCallback<AppBean<UserBeforePostionBean>>(this) {
         @Override
         public void onSuccess(AppBean<UserBeforePostionBean> msg) {
            if (msg.getData() != null) {
               if (msg.getData().getCurrent_role() == RoleChecker.ROLE_NONE) {
                  return;
               }
               StackApplication.getInstance().finishAllActivity();
               MainActivity.start(WXEntryActivity.this, null);
            }
         }

         @Override
         public void onFailure(retrofit2.Call<AppBean<UserBeforePostionBean>> call, Throwable t) {
            // The inherited failure handling runs first, then a toast reports that user info could
            // not be fetched.
            super.onFailure(call, t);
            ToastUtils.show("用户信息获取失败");
         }
      });
   }
}
