/*
 * Logs a user in with a phone number plus either an SMS code or a password, and the mode-switch
 * label is the only record of which mode is active. Sending a code stores the server's response
 * data as verificationCode and starts a resend countdown. The login tap validates input for the
 * current mode, asks for agreement consent through a dialog if the checkbox is unticked, and then
 * calls one of two login requests. Both success paths save the token, user and login name, then
 * fetch the user's role, and only a role other than none closes the stack and opens the main
 * screen.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.common.StackApplication;
import cc.velledex.android.basicuse.utils.CountDown;
import cc.velledex.android.basicuse.utils.FastClickGuard;
import cc.velledex.android.basicuse.utils.RegexUtil;
import cc.velledex.android.basicuse.utils.SpUtil;
import cc.velledex.android.basicuse.utils.StringUtil;
import cc.velledex.android.basicuse.utils.ToastUtil;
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
import org.welvelio.android.sahar.ui.home.activity.CommonTitleWebActivity;
import org.welvelio.android.sahar.view.IosLoginAlertDialog;

import retrofit2.Call;

/**
 * @描述 验证码登陆
 */
public class CodeLoginActivity extends TitleActivity {

    @BindView(R.id.activity_login_edit_phone)
    @SuppressLint("NonConstantResourceId")
    EditText mPhone;
    @BindView(R.id.iv_login_phone_clear)
    @SuppressLint("NonConstantResourceId")
    ImageView mIvPhoneClear;

    @BindView(R.id.activity_login_edit_code)
    @SuppressLint("NonConstantResourceId")
    EditText mCode;
    @BindView(R.id.iv_login_code_clear)
    @SuppressLint("NonConstantResourceId")
    ImageView mIvCodeClear;
    @BindView(R.id.code_time)
    @SuppressLint("NonConstantResourceId")
    TextView mCodeTime;
    @BindView(R.id.phone_login_tv)
    @SuppressLint("NonConstantResourceId")
    TextView mPhoneLoginTv;
    @BindView(R.id.bt_code_login_login)
    @SuppressLint("NonConstantResourceId")
    Button mBtLogin;
    @BindView(R.id.check_view)
    @SuppressLint("NonConstantResourceId")
    CheckBox checkBox;

    /**
     * A single guard instance is checked by the forgot-password handler and both agreement-link
     * handlers.
     */
    private FastClickGuard clickLimiter;
    /**
     * 倒计时
     */
    private CountDown countDownTimer;
    /**
     * Filled from the send-code response and passed to codeLogin by loginByPassword; until a code
     * has been requested it stays an empty string.
     */
    private String verificationCode = "";
    /**
     * Mirrors the checkbox through onAgreementCheckedChanged and agreeAndLogin, and starts false
     * to match the unticked box.
     */
    private boolean agreementChecked;
    /**
     * Created once in initView and reconfigured through prepare() on each consent prompt.
     */
    private IosLoginAlertDialog alertDialog;

    /**
     * A null context is ignored; FLAG_ACTIVITY_NEW_TASK lets callers start this from a
     * non-activity context.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, CodeLoginActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user_code_login;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        setTitle(" ");
        this.setTitleBarStyle(0);
        this.setTitleLineVisible(false);
        alertDialog = new IosLoginAlertDialog(this).create();
        // Unticking before the listener is attached leaves agreementChecked at its false default
        // without firing a callback.
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementCheckedChanged(buttonView, isChecked));
        clickLimiter = FastClickGuard.create();
        // Login starts unclickable with the normal background, and only the code-field watcher
        // below re-enables it.
        mBtLogin.setClickable(false);
        mBtLogin.setBackgroundResource(R.drawable.common_login_normal);
        // Prefills the last saved login name and places the cursor at its end.
        if (StringUtil.isNotEmpty(LoginNameCache.getLoginName())) {
            mPhone.setText(LoginNameCache.getLoginName());
            mPhone.setSelection(mPhone.getText().length());
        }
        //只有获得焦点后才显示删除按钮
        mPhone.setOnFocusChangeListener((v, hasFocus) -> onPhoneFocusChanged(v, hasFocus));
        mCode.setOnFocusChangeListener((v, hasFocus) -> onCodeFocusChanged(v, hasFocus));

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the text even without focus, so setText or typing shows
                // it, and the focus handler hides it again on blur.
                if (StringUtil.isNotEmpty(s.toString())) {
                    mIvPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    mIvPhoneClear.setVisibility(View.GONE);
                }
            }
        });
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNotEmpty(s.toString())) {
                    mIvCodeClear.setVisibility(View.VISIBLE);
                    // Six characters enable login: typing '12345' keeps it disabled, the sixth
                    // character enables it, and deleting back to five disables it again.
                    if (s.toString().length() >= 6) {
                        mBtLogin.setClickable(true);
                        mBtLogin.setBackgroundResource(R.drawable.common_login_select);
                    } else {
                        mBtLogin.setClickable(false);
                        mBtLogin.setBackgroundResource(R.drawable.common_login_normal);
                    }
                } else {
                    mIvCodeClear.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.back_iv)
    @SuppressLint("NonConstantResourceId")
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        //监听返回键的方法
        super.onBackPressed();
    }

    @OnClick(R.id.iv_login_phone_clear)
    @SuppressLint("NonConstantResourceId")
    void onClickClearPhone() {
        // Emptying the text fires the watcher, which hides the clear icon.
        mPhone.setText("");
    }

    @OnClick(R.id.iv_login_code_clear)
    @SuppressLint("NonConstantResourceId")
    void onClickClearCode() {
        mCode.setText("");
    }

    /**
     * The clear icon appears only when the field gains focus while holding text; losing focus
     * always hides it.
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (StringUtil.isNotEmpty(mPhone.getText().toString())) {
                mIvPhoneClear.setVisibility(View.VISIBLE);
            } else {
                mIvPhoneClear.setVisibility(View.GONE);
            }
        } else {
            mIvPhoneClear.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the phone field, applied to the code field and its clear icon.
     */
    private void onCodeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (StringUtil.isNotEmpty(mCode.getText().toString())) {
                mIvCodeClear.setVisibility(View.VISIBLE);
            } else {
                mIvCodeClear.setVisibility(View.GONE);
            }
        } else {
            mIvCodeClear.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.activity_login_phone_to_code)
    @SuppressLint("NonConstantResourceId")
    public void onPhoneLoginClicked() {
        // The label names the mode to switch to: while it reads 手机密码登录 the field takes an SMS code
        // and the countdown view is shown; a tap swaps to masked password entry and sets the label
        // to 验证码登录, and the next tap swaps back.
        if ("手机密码登录".equals(mPhoneLoginTv.getText().toString())) {
            mPhoneLoginTv.setText("验证码登录");
            mCodeTime.setVisibility(View.GONE);
            mCode.setHint("请输入密码");
            // The text class with the password variation masks input, while the other branch
            // switches back to TYPE_CLASS_PHONE for a digit keypad.
            mCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // Each switch clears the field and disables login, so text typed for one mode is not
            // sent in the other.
            mCode.setText("");
            mBtLogin.setClickable(false);
            mBtLogin.setBackgroundResource(R.drawable.common_login_normal);
        } else if ("验证码登录".equals(mPhoneLoginTv.getText().toString())) {
            mPhoneLoginTv.setText("手机密码登录");
            mCodeTime.setVisibility(View.VISIBLE);
            mCode.setHint("请输入验证码");
            mCode.setInputType(InputType.TYPE_CLASS_PHONE);
            mCode.setText("");
            mBtLogin.setClickable(false);
            mBtLogin.setBackgroundResource(R.drawable.common_login_normal);
        }
    }

    @OnClick(R.id.user_forget_password)
    @SuppressLint("NonConstantResourceId")
    public void onForgetClick() {
        // Taps caught by the guard are dropped, so repeated presses open only one retrieval
        // screen.
        if (clickLimiter.isFastClick()) {
            return;
        }
        CodeRetrievePasswordLoginActivity.start(getContext());
    }

    @OnClick(R.id.btn_login)
    @SuppressLint("NonConstantResourceId")
    void onLoginClick() {

        String phone = mPhone.getText().toString();
        String code = mCode.getText().toString();

        // In the SMS-code mode the checks run as empty phone, then phone format, then empty code,
        // with no length check on the code.
        if ("手机密码登录".equals(mPhoneLoginTv.getText().toString())) {

            if (StringUtil.isEmpty(phone)) {
                showInputTip("手机号");
                return;
            }
            if (!RegexUtil.isMobile(phone)) {
                showToast("请填写正确的手机号码");
                return;
            }
            if (StringUtil.isEmpty(code)) {
                showInputTip("验证码");
                return;
            }

        } else if ("验证码登录".equals(mPhoneLoginTv.getText().toString())) {

            // In password mode the checks run as empty account, empty password, fewer than six
            // characters, then phone format; with a phone filled in and the password 'abc12', the
            // flow stops at the length check before the phone is validated.
            if (phone.length() == 0) {
                showInputTip("账号");
                return;
            }

            if (code.length() == 0) {
                showInputTip("密码");
                return;
            }

            if (code.length() < 6) {
                showInputTip("密码应为6-16位英文数字");
                return;
            }

            if (!RegexUtil.isMobile(phone)) {
                showToast("请填写正确的手机号码");
                return;
            }

        }

        // Without consent nothing is sent and the dialog is shown instead. Only its confirm button
        // proceeds, through agreeAndLogin with the phone and code captured at this tap, while the
        // other two buttons get empty handlers.
        if (!agreementChecked) {
            alertDialog.prepare().setFirstButton("", R.color.my_blue, view -> {
            }).setSecondButton("", R.color.my_blue, view -> {
            }).setConfirmButton("", R.color.my_blue, view -> agreeAndLogin(phone, code, view)).show();
        } else {

            // The label is read again here, so the request type matches the mode shown at the time
            // of the tap.
            if ("手机密码登录".equals(mPhoneLoginTv.getText().toString())) {
                loginByPassword(phone, code);
            } else if ("验证码登录".equals(mPhoneLoginTv.getText().toString())) {
                loginByCode(phone, code);
            }
        }


    }

    /**
     * Reads the checkbox itself rather than isChecked; inside this callback both hold the same new
     * state.
     */
    private void onAgreementCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkBox.isChecked()) {
            agreementChecked = true;
        } else {
            agreementChecked = false;
        }
    }

    private void agreeAndLogin(String phone, String code, View view) {


        // Ticking the box also fires onAgreementCheckedChanged with the same value, so later taps
        // skip the dialog.
        agreementChecked = true;
        checkBox.setChecked(true);

        // The mode is read again when confirm is pressed, not taken over from onLoginClick.
        if ("手机密码登录".equals(mPhoneLoginTv.getText().toString())) {
            loginByPassword(phone, code);
        } else if ("验证码登录".equals(mPhoneLoginTv.getText().toString())) {
            loginByCode(phone, code);
        }

    }

    private void loginByCode(String phone, String code) {

        // The loading view shown here is dismissed at the start of onSuccess.
        showLoading();

        //登录请求
        createApi(LoginApi.class).login(phone, code).enqueue(new MsgCallback<AppBean<UserBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<UserBean> bean) {
                CodeLoginActivity.this.dismissLoading();
                //登录成功后会跳转到这块
                final UserBean userBean = bean.getData();

                // A response without data ends the flow after the loading view is hidden, leaving
                // the user on this screen with nothing saved.
                if (userBean == null) {
                    return;
                }

                // Token, login name, user and type are all saved before fetchUserPosition runs, so
                // the role lookup starts with the new session already stored.
                UserPrefs.setToken(bean.getData().getToken());
                UserPrefs.refresh();
                LoginNameCache.saveLoginName(phone);
                UserPrefs.setUser(userBean);
                // Stores getFirstLogin under the InvitationNumber key.
                SpUtil.put("InvitationNumber", userBean.getFirstLogin());

                UserPrefs.setUserType(userBean.getUsertype());

                CodeLoginActivity.this.fetchUserPosition();

            }

        });
    }

    /**
     * Sends the stored verificationCode and the typed text with the fixed value 1, and uses the
     * account argument only to remember the login name afterwards.
     */
    private void loginByPassword(String account, String password) {

        showLoading();

        //登录请求
        createApi(LoginApi.class).codeLogin(verificationCode, password, 1).enqueue(new MsgCallback<AppBean<UserBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<UserBean> bean) {

                CodeLoginActivity.this.dismissLoading();

                //登录成功后会跳转到这块
                final UserBean userBean = bean.getData();

                // As in loginByCode, missing data ends the flow with nothing persisted.
                if (userBean == null) {
                    return;
                }

                UserPrefs.setToken(bean.getData().getToken());
                UserPrefs.refresh();
                LoginNameCache.saveLoginName(account);
                UserPrefs.setUser(userBean);
                SpUtil.put("InvitationNumber", userBean.getFirstLogin());

                UserPrefs.setUserType(userBean.getUsertype());

                CodeLoginActivity.this.fetchUserPosition();
            }

        });
    }

    //获取身份
    private void fetchUserPosition() {
        // Only a successful response with data moves on: ROLE_NONE shows a failure toast and keeps
        // the user here, any other role calls finishAll on the application stack and then opens
        // MainActivity with a null second argument, and null data does nothing.
        createApi(UserInfoApi.class).getUserBeforePosition().enqueue(new MsgCallback<AppBean<UserBeforePostionBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<UserBeforePostionBean> bean) {
                if (bean.getData() != null) {
                    if (bean.getData().getCurrent_role() == RoleChecker.ROLE_NONE) {
                        CodeLoginActivity.this.showToast("用户信息获取失败");
                        return;
                    }
                    StackApplication.getInstance().finishAll();
                    MainActivity.start(CodeLoginActivity.this.getContext(), null);
                }
            }

            @Override
            public void onFailure(Call<AppBean<UserBeforePostionBean>> call, Throwable t) {
                // The parent failure handling runs first, and the failure toast is shown after it.
                super.onFailure(call, t);
                ToastUtil.show("用户信息获取失败");
            }
        });
    }


    @OnClick(R.id.tv_code_send)
    @SuppressLint("NonConstantResourceId")
    public void onSendVerificationCodeClicked() {
        String phone = mPhone.getText().toString();

        // Validates like login, with an empty phone first and then the format, before any request
        // or loading view.
        if (phone.length() == 0) {
            showInputTip("手机号");
            return;
        }

        if (!RegexUtil.isMobile(phone)) {
            showToast("请填写正确的手机号码");
            return;
        }

        showLoading();

        //短信验证
        createApi(LoginApi.class).sendVerificationCode(phone, 11).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
            @Override
            public void onSuccess(AppBean<String> bean) {

                CodeLoginActivity.this.dismissLoading();

                // The response data becomes verificationCode, which loginByPassword later passes
                // as codeLogin's first argument.
                verificationCode = bean.getData();

                CodeLoginActivity.this.showToast("验证码已发送，请注意查收短信");

                // The countdown starts only after a successful send.
                startCountDown();
            }

        });
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // The timer is built once and reused; its base text is taken from mCodeTime on the first
        // call, before any tick rewrites it, and onFinish restores that text.
        if (null == countDownTimer) {
            countDownTimer = new CountDown(mCodeTime.getText()) {
                @Override
                public void onFinish(CharSequence text) {
                    mCodeTime.setText(text);
                    mCodeTime.setTextColor(getResources().getColor(R.color.colorfeiblue));
                    mCodeTime.setEnabled(true);
                }

                @Override
                public void onTick(long progress, long max) {
                    // For example, progress 45 shows 重新发送(45s) in gray and disables the view until
                    // onFinish re-enables it in blue.
                    CharSequence text = "重新发送(" + progress + "s)";
                    mCodeTime.setText(text);
                    mCodeTime.setTextColor(getResources().getColor(R.color.gray40));
                    mCodeTime.setEnabled(false);
                }
            };
        }
        // Later sends restart the same instance instead of creating another.
        countDownTimer.start();
    }

    @OnClick(R.id.yhxy)
    @SuppressLint("NonConstantResourceId")
    void onClickYhxy() {

        // Fast repeat taps are ignored, so the user-agreement page opens once.
        if (clickLimiter.isFastClick()) {
            return;
        }

        CommonTitleWebActivity.start(getContext(), "用户协议", "https://app.hosting.example/Download/UserAgreement.html");

    }

    @OnClick(R.id.ysxy)
    @SuppressLint("NonConstantResourceId")
    void onClickYsxy() {

        // Same guard as the user-agreement link, here protecting the privacy page.
        if (clickLimiter.isFastClick()) {
            return;
        }

        CommonTitleWebActivity.start(getContext(), "隐私协议", "https://app.hosting.example/Download/PrivacyProtocol.html");

    }
}
