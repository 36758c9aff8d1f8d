/*
 * Lets the user set a new password for the account identified by the guid extra. Two fields take
 * the password and its repeat; text watchers and focus listeners show each field's clear icon. The
 * second field's watcher enables the submit button once that field holds at least six characters.
 * The submit case of onClick checks that both fields are non-empty and equal, then calls
 * resetPassword with guid and both values and opens CodeLoginActivity whenever the response
 * carries data. The clear and back cases are filtered through FastClickGuard.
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

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.util.FastClickGuard;
import cc.velledex.android.basicuse.util.StringUtil;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.ForgetPwdNewpwdSubmitBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.api.LoginApi;

public class ChangCodePassWordActivity extends TitleActivity {


    @BindView(R.id.iv_change_password_one_clear)
    @SuppressLint("NonConstantResourceId")
    ImageView mIvOneClear;
    @BindView(R.id.et_change_password_one)
    @SuppressLint("NonConstantResourceId")
    EditText mEtOne;
    @BindView(R.id.iv_change_password_two_clear)
    @SuppressLint("NonConstantResourceId")
    ImageView mIvTwoClear;
    @BindView(R.id.et_change_password_two)
    @SuppressLint("NonConstantResourceId")
    EditText mEtTwo;
    @BindView(R.id.bt_change_password_sure)
    @SuppressLint("NonConstantResourceId")
    Button mBtSure;
    /**
     * Shared guard from FastClickGuard.getInstance(); when isFastClick returns true, that click is
     * dropped.
     */
    private FastClickGuard debouncer;
    /**
     * Sent as the first resetPassword argument.
     */
    private String guid = "";


    /**
     * 启动修改密码界面
     */
    public static void start(Context context,String guid) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChangCodePassWordActivity.class);
        intent.putExtra("guid", guid);
        // FLAG_ACTIVITY_NEW_TASK lets start work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setTitle(" ");
        guid = getIntentString("guid");
        setTitleBarMode(0);
        setShowTitleBar(false);
        debouncer = FastClickGuard.getInstance();
        // The submit button starts unclickable with the normal background; only mEtTwo's watcher
        // turns it on.
        mBtSure.setClickable(false);
        mBtSure.setBackgroundResource(R.drawable.common_login_normal);


        // On a focus change, a field's clear icon shows only if that field is focused and
        // non-empty.
        mEtOne.setOnFocusChangeListener((v, hasFocus) -> {
            updateOneClearVisibility(v, hasFocus);
        });
        mEtTwo.setOnFocusChangeListener((v, hasFocus) -> {
            updateTwoClearVisibility(v, hasFocus);
        });
        mEtOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing shows the clear icon whenever the field has text, whether or not it is
                // focused.
                if (StringUtil.isNotEmpty(s.toString())) {
                    mIvOneClear.setVisibility(View.VISIBLE);
                } else {
                    mIvOneClear.setVisibility(View.GONE);
                }
            }
        });

        mEtTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNotEmpty(s.toString())) {
                    mIvTwoClear.setVisibility(View.VISIBLE);
                    // Only this second field's length gates the button: 5 characters leave it
                    // disabled, 6 enable it; the first field is tied to it only by the equality
                    // check at submit.
                    if (s.toString().length()>=6){
                        mBtSure.setClickable(true);
                        mBtSure.setBackgroundResource(R.drawable.common_login_select);
                    }
                    else {
                        mBtSure.setClickable(false);
                        mBtSure.setBackgroundResource(R.drawable.common_login_normal);
                    }

                } else {
                    // Emptying the field hides its icon and disables the button again.
                    mIvTwoClear.setVisibility(View.GONE);
                    mBtSure.setClickable(false);
                    mBtSure.setBackgroundResource(R.drawable.common_login_normal);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user_code_change_password;
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_change_password_one_clear, R.id.iv_change_password_two_clear, R.id.back_iv, R.id.bt_change_password_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // A tap the guard flags as fast is ignored instead of finishing.
                if (debouncer.isFastClick()) {
                    return;
                }
                finish();
                break;
            case R.id.bt_change_password_sure:
                String one = mEtOne.getText().toString();
                String two = mEtTwo.getText().toString();
                // Both fields must be non-empty and identical; e.g. "abc123" and "abc124" stop at
                // the mismatch toast without a request.
                if (StringUtil.isEmpty(one)) {
                    showToast("新密码不能为空");
                    return;
                }
                if (StringUtil.isEmpty(two)) {
                    showToast("新密码不能为空");
                    return;
                }

                if (!one.equals(two)){
                    showToast("两次密码不一致");
                    return;
                }
                showLoading();
                getApi(LoginApi.class)
                        .resetPassword(guid,one,two)
                        .enqueue(new MsgCallback<AppBean<ForgetPwdNewpwdSubmitBean>>(getActivityContext()) {
                            @Override
                            public void onSuccess(AppBean<ForgetPwdNewpwdSubmitBean> model) {
                                dismissLoading();

                                // Whether or not the reset succeeded, the server's tips are shown
                                // and CodeLoginActivity opens; with null data neither happens.
                                if (model.getData() != null) {
                                    if (model.getData().isSuccess()){
                                        ToastUtil.show(model.getData().getTips());
                                        CodeLoginActivity.start(getActivityContext());
                                    }else {
                                        ToastUtil.show(model.getData().getTips());
                                        CodeLoginActivity.start(getActivityContext());
                                    }
                                }
                            }



                        });

                break;
            case R.id.iv_change_password_one_clear:
                if (debouncer.isFastClick()) {
                    return;
                }
                // Setting empty text runs the watcher above, which hides mIvOneClear.
                mEtOne.setText("");
                break;
            case R.id.iv_change_password_two_clear:
                if (debouncer.isFastClick()) {
                    return;
                }
                // The watcher then hides mIvTwoClear and makes the submit button unclickable.
                mEtTwo.setText("");
                break;
            default:
                break;
        }
    }


    /**
     * Called from mEtOne's focus listener; losing focus hides the icon whatever the text.
     */
    private void updateOneClearVisibility(View v, boolean hasFocus) {
        if (hasFocus) {
            if (StringUtil.isNotEmpty(mEtOne.getText().toString())) {
                mIvOneClear.setVisibility(View.VISIBLE);
            } else {
                mIvOneClear.setVisibility(View.GONE);
            }
        } else {
            mIvOneClear.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule for the second field, driven by mEtTwo's focus listener; v is not consulted.
     */
    private void updateTwoClearVisibility(View v, boolean hasFocus) {
        if (hasFocus) {
            if (StringUtil.isNotEmpty(mEtTwo.getText().toString())) {
                mIvTwoClear.setVisibility(View.VISIBLE);
            } else {
                mIvTwoClear.setVisibility(View.GONE);
            }
        } else {
            mIvTwoClear.setVisibility(View.GONE);
        }
    }

}
