/*
 * Last step of a password reset. The screen needs a "uid" extra and closes itself when that extra
 * is missing. Both password fields must be filled and equal before resetPassword is called with
 * the uid. On success it sets RESULT_OK and closes, so the caller can finish its own flow.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.util.InputUtil;

public class RetrievePasswordChangePassword extends TitleActivity {
    /**
     * Starts without a uid, so initViewsAndSdk reads -1 and closes the page at once.
     */
    public static void start(Activity activity, int requestCode) {

        Intent intent = new Intent(activity, RetrievePasswordChangePassword.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithUid(Activity activity, int requestCode, long uid) {

        Intent intent = new Intent(activity, RetrievePasswordChangePassword.class);
        intent.putExtra("uid", uid);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.activity_retrieve_password_password_edit_new_password)
    EditText mNewPassword;
    @BindView(R.id.activity_retrieve_password_password_edit_new_password_again)
    EditText mNewPasswordAgain;

    /**
     * Holds -1 when the "uid" extra is missing.
     */
    private long uid;

    @Override
    protected void initViewsAndSdk() {
        InputUtil.restrictPasswordInput(mNewPassword);
        InputUtil.restrictPasswordInput(mNewPasswordAgain);

        // closePage is called without a return, but nothing further runs in this method.
        uid = getExtra("uid", -1L);
        if (uid == -1) {
            closePage();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__retrieve_password_password;
    }

    /**
     * Checks run in this order: new password empty, repeat empty (same message), mismatch. For
     * example, "abc123" against "abc124" fails only the mismatch check. No length or content rule
     * is applied here beyond the input restriction set up on the fields.
     */
    @OnClick(R.id.activity_retrieve_password_password_text_commit)
    void onSubject() {
        String password = mNewPassword.getText().toString();
        if (password.length() == 0) {
            showFillToast("新密码");
            return;
        }

        String again = mNewPasswordAgain.getText().toString();
        if (again.length() == 0) {
            showFillToast("新密码");
            return;
        }

        if (!password.equals(again)) {
            showToast("两次输入的密码不一致");
            return;
        }

        showLoading();
        getApi(LoginApi.class).resetPassword(uid, password).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
            @Override
            public void onSuccess(AppBean<String> bean) {
                dismissLoading();
                showToast("新密码已修改");
                // RESULT_OK tells the calling screen that the password was changed.
                setResult(Activity.RESULT_OK);
                closePage();
            }
        });


    }
}
