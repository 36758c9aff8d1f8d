/*
 * Lets the user request an SMS code for a phone number, enter it, and submit it for checking. A
 * tap on code_time validates the number and calls sendVerificationCode; when that succeeds, the
 * returned token goes into smsToken and the resend countdown starts. The confirm button sends that
 * token with the typed code to validateForgetPwdCode and, when the response marks it valid, opens
 * ChangCodePassWordActivity with the same token. Focus and text listeners installed in initViews
 * keep the two clear icons and the confirm button in step with the fields, and onDestroy cancels
 * any running countdown.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.utils.ToastUtil;
import cc.velledex.android.basicuse.utils.FastClickGuard;
import cc.velledex.android.basicuse.utils.RegexUtil;
import cc.velledex.android.basicuse.utils.StringUtil;
import cc.velledex.android.basicuse.utils.CountDownHelper;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.ValidateForgetPwdCodeBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.api.LoginApi;

public class CodeRetrievePasswordLoginActivity extends TitleActivity {
    /**
     * Assigned from these layout ids by the view binding class, and set back to null when that
     * binding is unbound.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.activity_login_edit_phone)
    EditText mPhone;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_code_retrieve_phone_clear)
    ImageView mIvPhoneClear;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.activity_login_edit_code)
    EditText mCode;
    @SuppressLint("NonConstantResourceId")

    @BindView(R.id.iv_code_retrieve_code_clear)
    ImageView mIvCodeClear;
    @SuppressLint("NonConstantResourceId")

    @BindView(R.id.code_time)
    TextView mCodeTime;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.bt_code_retrieve_sure)
    Button mBtCodeRetrieveSure;

    /**
     * Created on the first successful code send and reused for later sends, so the label it
     * restores is the text mCodeTime showed at that first creation; cancelled in onDestroy.
     */
    private CountDownHelper countDownTimer = null; // 倒计时
    /**
     * Holds the data from the last successful sendVerificationCode and keeps its initial value
     * until one succeeds; this value and the typed code are what validateForgetPwdCode receives,
     * and the phone number is not sent.
     */
    private String smsToken = "";
    /**
     * Obtained from FastClickGuard.getInstance(); every onClick branch returns early when it
     * reports a fast click.
     */
    private FastClickGuard clickFilter;

    /**
     * Shows the phone clear icon only while the field has focus and holds text, and hides it
     * whenever focus leaves; with '138' typed, moving into the code field hides it.
     */
    private void updatePhoneClearVisibility(View v, boolean hasFocus) {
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
     * Applies the same focus-and-text rule to the code field's clear icon.
     */
    private void updateCodeClearVisibility(View v, boolean hasFocus) {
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

    /**
     * 启动当前Activity
     *
     * @param context 启动的上下文
     */
    public static void start(Context context) {
        // A null context starts nothing and returns silently.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CodeRetrievePasswordLoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context such as the application
        // context, which Android otherwise rejects when starting an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user_code_retrieve_login;
    }

    @Override
    protected void initViews() {
        // The title bar is hidden and given a blank title; back navigation goes through the
        // layout's own back_iv view, handled in onClick.
        setTitle(" ");
        setTitleStyle(0);
        setShowTitleBar(false);
        clickFilter = FastClickGuard.getInstance();
        // The confirm button starts unclickable with the normal background; only the code watcher
        // below switches it on.
        mBtCodeRetrieveSure.setClickable(false);
        mBtCodeRetrieveSure.setBackgroundResource(R.drawable.common_login_normal);
        // Focus changes recheck the clear icons, while the text watchers below handle edits.
        mPhone.setOnFocusChangeListener(((v, hasFocus) -> updatePhoneClearVisibility(v, hasFocus)));
        mCode.setOnFocusChangeListener(((v, hasFocus) -> updateCodeClearVisibility(v, hasFocus)));
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the icon whenever the text is non-empty, regardless of focus; tapping the
                // clear icon sets the text to '', which lands in the else branch and hides it.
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
                    // Six or more characters make the button clickable with the selected
                    // background: '12345' leaves it off, '123456' turns it on, and deleting back
                    // to five characters turns it off again.
                    if (s.toString().length() >= 6) {
                        mBtCodeRetrieveSure.setClickable(true);
                        mBtCodeRetrieveSure.setBackgroundResource(R.drawable.common_login_select);
                    } else {
                        mBtCodeRetrieveSure.setClickable(false);
                        mBtCodeRetrieveSure.setBackgroundResource(R.drawable.common_login_normal);
                    }
                } else {
                    mIvCodeClear.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // The helper is built only once; later calls reuse the same instance and call start()
        // again.
        if (countDownTimer == null) {
            // mCodeTime's current text is handed to the helper; onFinish writes back the
            // defaultText it receives, restores the blue colour and re-enables the view.
            countDownTimer = new CountDownHelper(mCodeTime.getText()) {
                @Override
                public void onFinish(CharSequence defaultText) {
                    mCodeTime.setText(defaultText);
                    mCodeTime.setTextColor(CodeRetrievePasswordLoginActivity.this.getResources().getColor(R.color.colorfeiblue));
                    mCodeTime.setEnabled(true);
                }

                @Override
                public void onTick(long secondsLeft, long totalSeconds) {
                    // Each tick shows the seconds left, for example '重新发送(42s)', greys the label
                    // and disables it, so no new code can be requested mid-countdown.
                    String time = "重新发送(" + secondsLeft + "s)";
                    mCodeTime.setText(time);
                    mCodeTime.setTextColor(CodeRetrievePasswordLoginActivity.this.getResources().getColor(R.color.gray40));
                    mCodeTime.setEnabled(false);
                }
            };
        }
        countDownTimer.start();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.code_time, R.id.bt_code_retrieve_sure, R.id.back_iv, R.id.iv_code_retrieve_phone_clear, R.id.iv_code_retrieve_code_clear})
    public void onClick(View v) {
        // One method serves all five ids in @OnClick and switches on the clicked view's id; each
        // branch first checks clickFilter, so a rapid repeat tap returns without acting.
        switch (v.getId()) {
            case R.id.iv_code_retrieve_phone_clear:
                if (clickFilter.isFastClick()) {
                    return;
                }
                mPhone.setText("");
                break;
            case R.id.iv_code_retrieve_code_clear:
                if (clickFilter.isFastClick()) {
                    return;
                }
                mCode.setText("");
                break;
            case R.id.code_time:
                if (clickFilter.isFastClick()) {
                    return;
                }
                // An empty phone number gets the generic empty hint, a number that fails
                // RegexUtil.isMobileNumber gets a format toast, and only a valid number reaches
                // the request.
                String phone = mPhone.getText().toString();
                if (phone.length() == 0) {
                    showEmptyHint("手机号");
                    return;
                }
                if (!RegexUtil.isMobileNumber(phone)) {
                    showToast("请填写正确的手机号码");
                    return;
                }
                showLoading();
                // In onSuccess the returned data replaces smsToken before the countdown starts, so
                // each re-send stores its own token; the loading indicator shown above is
                // dismissed there.
                getApi(LoginApi.class).sendVerificationCode(phone, 12).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<String> stringAppBean) {
                        CodeRetrievePasswordLoginActivity.this.dismissLoading();
                        smsToken = stringAppBean.getData();
                        CodeRetrievePasswordLoginActivity.this.showToast("验证码已发送，请注意查收短信");
                        startCountDown();
                    }

                });
                break;
            case R.id.bt_code_retrieve_sure:
                if (clickFilter.isFastClick()) {
                    return;
                }
                // The phone number is validated again here but is not part of the request; only
                // smsToken and the typed code are sent.
                String sPhone = mPhone.getText().toString();
                String code = mCode.getText().toString();
                if (StringUtil.isEmpty(sPhone)) {
                    showToast("手机号不能为空");
                    return;
                }
                if (!RegexUtil.isMobileNumber(sPhone)) {
                    showToast("请填写正确的手机号码");
                    return;
                }
                // An empty code is rejected with a toast before any request is made.
                if (StringUtil.isEmpty(code)) {
                    showToast("验证码不能为空");
                    return;
                }
                showLoading();
                LoginApi loginApi = getApi(LoginApi.class);
                loginApi.validateForgetPwdCode(smsToken, code).enqueue(new MsgCallback<AppBean<ValidateForgetPwdCodeBean>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<ValidateForgetPwdCodeBean> ValidateForgetPwdCodeBeanAppBean) {
                        CodeRetrievePasswordLoginActivity.this.dismissLoading();
                        // After the loading indicator is hidden, a null data payload leaves the
                        // screen unchanged; is_validate true opens ChangCodePassWordActivity with
                        // the same token, and false shows the tips text from the response.
                        if (ValidateForgetPwdCodeBeanAppBean.getData() != null) {
                            if (ValidateForgetPwdCodeBeanAppBean.getData().isIs_validate()) {
                                ChangCodePassWordActivity.start(CodeRetrievePasswordLoginActivity.this.getContext(), smsToken);
                            } else {
                                ToastUtil.show(ValidateForgetPwdCodeBeanAppBean.getData().getTips());
                            }
                        }
                    }
                });
                break;
            case R.id.back_iv:
                if (clickFilter.isFastClick()) {
                    return;
                }
                // This is the last case, so finish() needs no break after it.
                finish();
        }
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops ticks and onFinish from writing to mCodeTime
        // after the activity is gone; the timer is still null if no code send ever succeeded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
