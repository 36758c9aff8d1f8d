/*
 * First step of password recovery by phone. Sending a code needs a phone number plus an image code
 * read from ImageCodeHelper, which initData builds over the phone input, image-code input and
 * image view. A successful send starts a countdown that keeps the send view disabled until it
 * ends. Next sends the phone and SMS code to LoginApi.retrievePwdByPhone and, on a reply with
 * data, opens RetrievePasswordChangePassword under request code 2. A RESULT_OK from that screen is
 * passed back to this page's caller before it closes.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.tools.SendCodeTimer;
import cc.velledex.android.basicuse.tools.StringUtil;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.RetrievePwdBean;
import org.welvelio.android.sahar.common.ImageCodeHelper;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.api.LoginApi;

//找回密码--手机号
public class RetrievePasswordPhone extends TitleActivity {

    @BindView(R.id.activity_retrieve_password_phone_edit_phone)
    EditText mEditPhone;
    @BindView(R.id.activity_retrieve_password_phone_edit_verification_code)
    EditText mEditVerificationCode;
    @BindView(R.id.activity_retrieve_password_phone_text_send_verification_code)
    TextView mTextSendVerificationCode;

    /**
     * A second reference to the SMS-code input, used only to attach the watcher in initListener.
     */
    private EditText verificationCodeEdit;
    /**
     * 倒计时管理
     */
    private SendCodeTimer sendCodeTimer;

    private long uid;


    @BindView(R.id.ImageVerificationCode)
    EditText vImageVerificationCode;
    @BindView(R.id.ImageVerificationCodeImg)
    ImageView vImageVerificationCodeImg;

    /**
     * Set in initData; onSendCode reads the image code and its key from it, so it must exist
     * before the send view is tapped.
     */
    private ImageCodeHelper imageCodeHelper;


    /**
     * The caller receives the final result of the whole recovery flow in onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RetrievePasswordPhone.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__retrieve_password_phone;
    }

    @Override
    protected void initListener() {
        // The same view that is bound to mEditVerificationCode; looked up here because the base
        // class runs initListener before initData.
        verificationCodeEdit = (EditText) findViewById(R.id.activity_retrieve_password_phone_edit_verification_code);
        // 验证码输入框的内容变化监听，暂无处理
        verificationCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
    }

    @Override
    protected void initData() {
        imageCodeHelper = new ImageCodeHelper(getActivity(), mEditPhone, vImageVerificationCode, vImageVerificationCodeImg);
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // The timer is built once and captures the send view's text at that moment; later calls
        // reuse it, so the label restored at the end is the one shown before the first send.
        if (sendCodeTimer == null) {
            sendCodeTimer = new SendCodeTimer(mTextSendVerificationCode.getText()) {
                @Override
                public void onCountdownFinish(CharSequence originText) {
                    // Restores the captured label and re-enables the view, allowing another send.
                    mTextSendVerificationCode.setText(originText);
                    mTextSendVerificationCode.setEnabled(true);
                }

                @Override
                public void onCountdownTick(long millisUntilFinished, long countdownInterval) {
                    // The timer's value is printed directly in front of the resend suffix, and the
                    // view is disabled on every tick so it cannot be tapped mid-countdown.
                    String text = millisUntilFinished + "秒后重新发送";
                    mTextSendVerificationCode.setText(text);
                    mTextSendVerificationCode.setEnabled(false);
                }
            };
        }
        sendCodeTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave this page open.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request code 2 is the one onNext uses for the change-password screen; finishing here
            // hands success back to whoever called start.
            case 2:
                //修改完毕
                setResult(RESULT_OK);
                closePage();
                break;
        }
    }

    @OnClick(R.id.activity_retrieve_password_phone_text_next)
    void onNext() {
        String phone = mEditPhone.getText().toString();
        // Empty checks stop at the first missing value, phone before code, so only one tip appears
        // per tap.
        if (phone.length() == 0) {
            showEmptyInputTip("手机号");
            return;
        }

        String verificationCode = mEditVerificationCode.getText().toString();
        if (verificationCode.length() == 0) {
            showEmptyInputTip("验证码");
            return;
        }

        showLoading();
        createService(LoginApi.class).retrievePwdByPhone(phone, verificationCode).enqueue(new MsgCallback<AppBean<RetrievePwdBean>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<RetrievePwdBean> bean) {
                RetrievePasswordPhone.this.dismissLoading();
                RetrievePwdBean data = bean.getData();
                // A reply without data ends the flow silently on this page, with loading already
                // dismissed.
                if (data == null) return;
                long uid = data.getUid();
                // The uid passed on comes from the server reply for this phone and code.
                RetrievePasswordChangePassword.startWithUid(RetrievePasswordPhone.this.getActivity(), 2, uid);
            }
        });
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.activity_retrieve_password_phone_text_send_verification_code)
    void onSendCode() {
        String phone = mEditPhone.getText().toString();
        // The phone is checked before the image code, so an empty number is reported first.
        if (phone.length() == 0) {
            showEmptyInputTip("手机号");
            return;
        }
        String imageCode = imageCodeHelper.getImageCode();
        if (StringUtil.isEmpty(imageCode)) {
            // The image-code input's hint text is reused as the tip for a missing image code.
            showToast(vImageVerificationCode.getHint());
            return;
        }
        showLoading();
        // Sends the phone, the fixed value 2, the helper's image-code key and the entered image
        // code; the countdown starts only after a successful reply, so a failed send leaves the
        // view enabled.
        createService(LoginApi.class).sendVerificationCode(phone, 2, imageCodeHelper.getImageCodeKey(), imageCode).enqueue(new MsgCallback<AppBean<String>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<String> bean) {
                RetrievePasswordPhone.this.dismissLoading();
                RetrievePasswordPhone.this.showToast("验证码已发送，请注意查收短信");
                RetrievePasswordPhone.this.startCountdown();
            }
        });
    }
}
