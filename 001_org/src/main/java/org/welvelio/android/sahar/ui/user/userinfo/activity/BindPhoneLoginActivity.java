/*
 * Logs a user in by phone number and SMS code while binding the account given by the type and id
 * extras. Tapping code_time validates the phone, requests a code, stores the returned smsToken and
 * starts a countdown that disables the label. Tapping login validates the inputs and sends the
 * stored smsToken, code, phone, loginType and bindId. On success it saves the session, then
 * fetchUserInfo opens MainActivity unless the role is ROLE_NONE.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.common.StackApplication;
import cc.velledex.android.basicuse.util.CountdownTimer;
import cc.velledex.android.basicuse.util.PhoneUtil;
import cc.velledex.android.basicuse.util.SpUtil;
import cc.velledex.android.basicuse.util.StringUtil;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.MainActivity;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.UserBeforePostionBean;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.LoginNameCache;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.network.api.UserInfoApi;

import retrofit2.Call;

public class BindPhoneLoginActivity extends TitleActivity {
    @BindView(R.id.activity_login_edit_phone)
    EditText mPhone;
    @BindView(R.id.activity_login_edit_code)
    EditText mCode;
    @BindView(R.id.code_time)
    TextView code_time;

    private CountdownTimer countDownTimer;
    /**
     * Set only by a successful code request; a login attempted before that sends the empty string.
     */
    private String smsToken = "";
    /**
     * loginType and bindId come from the "type" and "id" extras in initData and go unchanged into
     * bindPhoneLogin; loginType is -1 when the extra is absent.
     */
    private int loginType = -1;
    private String bindId = "";

    /**
     * 启动登录界面
     */
    public static void start(Context context,int type,String id) {
        // A null context makes start return without doing anything instead of throwing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BindPhoneLoginActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setTitle(" ");
        loginType = getIntentInt("type",-1);
        bindId = getIntentString("id");
        setTitleBarMode(0);
        setShowTitleBar(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user_bind_code_login;
    }


    public  void  startCountdown(){
        // The timer is created once and reused, so each later code request restarts the same
        // countdown; it is built with code_time's text at that moment, and onFinish writes back
        // the sequence it is handed.
        if (countDownTimer == null) {
            countDownTimer = new CountdownTimer(code_time.getText()) {

                @Override
                public void onFinish(CharSequence sequence) {
                    // Re-enables the label so another code can be requested.
                    code_time.setText(sequence);
                    code_time.setTextColor(getResources().getColor(R.color.colorfeiblue));
                    code_time.setEnabled(true);
                }

                @Override
                public void onTick(long millisUntilFinished, long tempMs) {
                    // The label shows the value passed to onTick followed by s, e.g. 重新发送(42s),
                    // and stays disabled so no new code can be requested mid-countdown.
                    String content = "重新发送(" + millisUntilFinished + "s)";
                    code_time.setText(content);
                    code_time.setTextColor(getResources().getColor(R.color.gray40));
                    code_time.setEnabled(false);
                }
            };
        }
        countDownTimer.start();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from touching code_time after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.activity_login_text_login)
    void onMLoginClick() {
        // Checks run in order: empty phone, malformed phone, empty code; the first failure shows
        // its toast and nothing is sent.
        final String phone = mPhone.getText().toString();
        final String code = mCode.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        }
        if (!PhoneUtil.isPhone(phone)) {
            showToast("请填写正确的手机号码");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            showToast("验证码不能为空");
            return;
        }
        showLoading();
        getApi(LoginApi.class)
                .bindPhoneLogin(smsToken, code,1,phone,loginType,bindId)
                .enqueue(new MsgCallback<AppBean<UserBean>>(getActivityContext()) {
                    @Override
                    public void onSuccess(AppBean<UserBean> model) {
                        dismissLoading();
                        UserBean userBean = model.getData();
                        // A response without user data ends here after the loading indicator is
                        // hidden, leaving nothing saved.
                        if (userBean == null) {

                            return;
                        }
                        // Token, logged-in flag, phone as login name, user object, the first-login
                        // value under InvitationNumber and user type are all saved before
                        // fetchUserInfo runs.
                        UserPrefs.saveToken(model.getData().getToken());
                        UserPrefs.markLoggedIn();
                        LoginNameCache.saveLoginName(phone);
                        UserPrefs.saveUser(userBean);
                        SpUtil.put("InvitationNumber",userBean.getFirstLogin());
                        UserPrefs.saveUserType(userBean.getUsertype());
                        fetchUserInfo();
                    }
                });

    }


    @OnClick(R.id.code_time)
    public void onVSendVerificationCodeClicked() {


            String phone = mPhone.getText().toString();
            // An empty phone is caught here by length, with showInputToast naming the field.
            if (phone.length() == 0) {
                showInputToast("手机号");
                return;
            }
            if (!PhoneUtil.isPhone(phone)) {
                showToast("请填写正确的手机号码");
                return;
            }


            showLoading();
            getApi(LoginApi.class)
                    .sendVerificationCode(phone, 11)
                    .enqueue(new MsgCallback<AppBean<String>>(getActivityContext()) {
                        @Override
                        public void onSuccess(AppBean<String> model) {
                            dismissLoading();
                            // This token is what onMLoginClick later sends alongside the typed
                            // code.
                            smsToken = model.getData();
                            showToast("验证码已发送，请注意查收短信");
                            startCountdown();
                        }
                    });
    }



    /**
     * 请求用户信息
     */
    private void fetchUserInfo() {
        getApi(UserInfoApi.class)
                .getUserBeforePosition()
                .enqueue(new MsgCallback<AppBean<UserBeforePostionBean>>(getActivityContext()) {
                    @Override
                    public void onSuccess(AppBean<UserBeforePostionBean> model) {

                        // With null data nothing happens; a role of RoleChecker.ROLE_NONE shows a
                        // failure toast and keeps the user on this screen.
                        if (model.getData() != null) {
                            if (model.getData().getCurrent_role() == RoleChecker.ROLE_NONE){
                                showToast("用户信息获取失败");
                                return;
                            }
                            // Reached only for a role other than ROLE_NONE; finishAllActivities is
                            // called before MainActivity opens with a null second argument.
                            StackApplication.getInstance().finishAllActivities();
                            MainActivity.start(getActivityContext(), null);
                        }
                    }



                    @Override
                    public void onFailure(Call<AppBean<UserBeforePostionBean>> call, Throwable e) {
                        // The base callback's failure handling runs first, then a fixed failure
                        // toast.
                        super.onFailure(call, e);
                        ToastUtil.show("用户信息获取失败");
                    }
                });
    }


}
