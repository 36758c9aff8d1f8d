/*
 * Lets the user set a new password by typing it twice. Each entry is checked for emptiness and run
 * through PasswordValidator. The two entries are then compared, and only a matching pair is sent
 * through UserApi.setPassword. A loading dialog covers the request, and the screen closes with
 * success when the server's data is "ok".
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.annotation.SuppressLint;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.PasswordValidator;
import org.welvelio.android.sahar.network.bean.AppBean;

import org.welvelio.android.sahar.network.api.UserApi;

public class AddCodePassWordActivity extends TitleActivity {

    /**
     * mPhone holds the first entry of the new password, as read in onOkClicked.
     */
    @BindView(R.id.activity_login_edit_phone)
    @SuppressLint("NonConstantResourceId")
    EditText mPhone;
    /**
     * mCode holds the repeated entry, which must equal mPhone's text.
     */
    @BindView(R.id.activity_login_edit_code)
    @SuppressLint("NonConstantResourceId")
    EditText mCode;

    @Override
    public void initView() {
        setTitle(" ");
        setTitleBarVisibility(0);
        setBackVisible(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_m_user_code_creat_password;
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.activity_login_text_login)
    @SuppressLint("NonConstantResourceId")
    public void onOkClicked() {
        // Each entry passes the same two gates in order: empty input shows an input tip, then
        // PasswordValidator.check may reject it. On a rejection this method returns without
        // showing anything itself.
        String newPassword = mPhone.getText().toString();
        if (newPassword.length() == 0) {
            showInputTip("新密码");
            return;
        } else if (!PasswordValidator.check(newPassword, true)) {
            return;
        }
        String repeatedPassword= mCode.getText().toString();
        if (repeatedPassword.length() == 0) {
            showInputTip("新密码");
            return;
        } else if (!PasswordValidator.check(repeatedPassword, true)) {
            return;
        }

        // The comparison runs only after both entries pass validation, so the mismatch toast never
        // shows for an invalid entry.
        if (!newPassword.equals(repeatedPassword)){
            showToast("两次密码不一致");
            return;
        }

        showLoadingDialog();
        createService(UserApi.class).setPassword(newPassword).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
            @Override
            public void onSuccess(AppBean<String> response) {
                // The dialog is dismissed before the response is inspected. A non-null response
                // whose data is not "ok" leaves the screen open.
                dismissLoadingDialog();
                if (response!=null){
                    if (response.getData().equals("ok")){
                        showToast("成功");
                        finishWithSuccess();
                    }
                }
            }
        });

    }

    @OnClick(R.id.back_iv)
    @SuppressLint("NonConstantResourceId")
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
