/*
 * Registration screen. sendCode requires a phone number and the image captcha text, requests an
 * SMS code with the captcha key, and starts a resend countdown only on success. onNext checks
 * agreement, phone, SMS code and password, then registers. On success it saves the user type, uid
 * and token, opens MyIdCardActivity and closes this page. A RESULT_OK coming back for request code
 * 1 is passed on to this screen's own caller.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.activity.WebActivity;
import cc.velledex.android.basicuse.util.StringUtil;
import cc.velledex.android.basicuse.util.CountDownHelper;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.ImageCodeHelper;
import org.welvelio.android.sahar.common.PasswordValidator;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.ui.contract.MyIdCardActivity;
import org.welvelio.android.sahar.util.InputUtil;

public class RegisterActivity extends TitleActivity {

    @BindView(R.id.activity_register_edit_phone)
    EditText mEditPhone;
    @BindView(R.id.activity_register_edit_verification_code)
    EditText mEditVerificationCode;
    @BindView(R.id.activity_register_text_send_verification_code)
    TextView mTextSendVerificationCode;
    @BindView(R.id.activity_register_edit_password)
    EditText mEditPassword;
    @BindView(R.id.activity_register_text_register_agreement)
    TextView mAgreement;
    @BindView(R.id.activity_register_text_register_agree_agreement)
    CheckBox mAgreeAgreement;
    @BindView(R.id.ImageVerificationCode)
    EditText vImageVerificationCode;
    @BindView(R.id.ImageVerificationCodeImg)
    ImageView vImageVerificationCodeImg;

    /**
     * Created in initViewsAndSdk from the phone field, the captcha input and the captcha image.
     * sendCode reads both the typed captcha and its key from it.
     */
    private ImageCodeHelper imageCodeHelper;

    /**
     * Started for a result, so the caller learns of a finished flow through the RESULT_OK set in
     * onActivityResult.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Static so that other screens can open the same agreement page.
     */
    public static void openAgreement(Context context) {
        WebActivity.start(context, WebActivity.class, "用户协议", "https://app.example/Download/UserAgreement.html");
    }

    @Override
    protected void initViewsAndSdk() {

        mToolbar.setNavigationIcon(R.drawable.icon_close);
        InputUtil.restrictPasswordInput(mEditPassword);
        imageCodeHelper = new ImageCodeHelper(getContext(), mEditPhone, vImageVerificationCode, vImageVerificationCodeImg );
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__register;
    }

    @OnClick(R.id.activity_register_text_register_agreement)
    public void onMAgreementClicked() {
        openAgreement(getContext());
    }

    /**
     * Created on the first successful send and reused afterwards. It captures the button's label
     * at creation and restores it when the countdown ends.
     */
    private CountDownHelper countDownTimer;

    /**
     * Each tick disables the button and shows the seconds remaining. For example, secondsLeft 59
     * shows "59" followed by the resend text. onFinish restores the saved label and enables the
     * button again. The tick's second parameter is not used.
     */
    public void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownHelper(mTextSendVerificationCode.getText()) {
                @Override
                public void onFinish(CharSequence text) {
                    mTextSendVerificationCode.setText(text);
                    mTextSendVerificationCode.setEnabled(true);
                }

                @Override
                public void onTick(long secondsLeft, long second) {
                    String time = secondsLeft + "秒后重新发送";
                    mTextSendVerificationCode.setText(time);
                    mTextSendVerificationCode.setEnabled(false);
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Only a RESULT_OK for request code 1 closes this screen with RESULT_OK. Other request codes
     * and cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Checks run in this order: agreement, empty phone, empty SMS code, empty password,
     * PasswordValidator.check. When the validator returns false, this method returns with no
     * message of its own.
     */
    @OnClick(R.id.activity_register_text_next)
    void onNext() {
        if (!mAgreeAgreement.isChecked()) {
            showToast("请先阅读并同意《用户注册协议》");
            return;
        }
        String phone = mEditPhone.getText().toString();
        if (phone.length() == 0) {
            showInputToast("手机号");
            return;
        }
        String code = mEditVerificationCode.getText().toString();
        if (code.length() == 0) {
            showFillToast("验证码");
            return;
        }
        String password = mEditPassword.getText().toString();
        if (password.length() == 0) {
            showInputToast("密码");
            return;
        }

        if (!PasswordValidator.check(password, true)) {
            return;
        }

        //注册
        showLoading();
        // Passes 1 as the last argument, the same value sendCode passes to sendVerificationCode.
        getApi(LoginApi.class).register(phone, password, code,1).enqueue(new MsgCallback<AppBean<UserBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<UserBean> bean) {
                dismissLoading();
                UserBean data = bean.getData();
                if (data == null) {
                    return;
                }
                // Only user type, uid and token are saved here, and they must be saved before
                // MyIdCardActivity opens.
                UserPrefs.setUserType(data.getUsertype());
                UserPrefs.setUid(data.getUid());
                UserPrefs.setToken(data.getToken());
                // The last argument is 1; LoginActivity passes 0 to the same screen.
                MyIdCardActivity.start(RegisterActivity.this.getContext(),null, null,1);
                closePage();
            }
        });
    }

    /**
     * The phone is checked only for being empty, not for format. An empty captcha shows the
     * captcha field's hint as the toast. The countdown starts only in onSuccess, so a failed send
     * leaves the button enabled for a retry.
     */
    @OnClick(R.id.activity_register_text_send_verification_code)
    void sendCode(){
        String phone = mEditPhone.getText().toString();
        if (phone.length() == 0) {
            showInputToast("手机号");
            return;
        }
        String imageCode = imageCodeHelper.getImageCode();
        if (StringUtil.isEmpty(imageCode)) {
            showToast(vImageVerificationCode.getHint());
            return;
        }
        showLoading();
        getApi(LoginApi.class).sendVerificationCode(phone,1, imageCodeHelper.getImageKey(),imageCode ).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
            @Override
            public void onSuccess(AppBean<String> bean) {
                dismissLoading();
                showToast("验证码已发送，请注意查收短信");
                startCountDown();
            }
        });

    }


}
