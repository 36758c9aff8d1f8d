/*
 * Password login screen. It checks that the user has agreed to the terms, then checks the phone
 * and password fields, and posts a login request. On success it saves the token and user data,
 * then branches: users whose type is not 1 go to MyIdCardActivity, and type 1 users get a second
 * request for their role before MainActivity opens on a cleared activity stack. The `agreed` flag,
 * the checkbox and the saved preference are kept in step by onAgreeChanged and by the agreement
 * dialog's right button.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.common.StackApplication;
import cc.velledex.android.basicuse.util.CheckUtil;
import cc.velledex.android.basicuse.util.PreferenceUtil;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.MainActivity;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.UserBeforePostionBean;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.LoginNameCache;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.api.UserInfoApi;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.ui.contract.MyIdCardActivity;
import org.welvelio.android.sahar.ui.home.activity.CommonTitleWebActivity;
import org.welvelio.android.sahar.view.IosLoginAlertDialog;

import retrofit2.Call;

public class LoginActivity extends TitleActivity {


    @BindView(R.id.activity_login_edit_phone)
    EditText mPhone;
    @BindView(R.id.activity_login_edit_code)
    EditText mPassword;
    @BindView(R.id.code_login_tv)
    TextView code_login_tv;
    @BindView(R.id.check_view)
    CheckBox checkBox;

  /**
   * Read from UserPrefs once, when the instance is created; after that only onAgreeChanged and the
   * dialog's right button change it, and each of them writes it back to UserPrefs.
   */
  private   boolean agreed  =   UserPrefs.isAgreePrivacy();

    /**
     * A null context returns quietly without launching. NEW_TASK lets a non-Activity context start
     * this screen.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndSdk() {
        setTitle(" ");
        setTitleStyle(0);
        setBackVisible(false);
        // Built once here and reused on every blocked login tap in onMLoginClick, so it must exist
        // before any click arrives.
        alertDialog=  new IosLoginAlertDialog(this).builder();
      // The checkbox is set before its listener is attached, so this initial sync does not call
      // onAgreeChanged.
      checkBox.setChecked( agreed);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeChanged(buttonView,isChecked));
    }

    @Override
    protected void initListeners() {

    }

    /**
     * The back arrow opens FirstLoginActivity (with false) and finishes this screen. The system
     * back key in onBackPressed does only the default action.
     */
    @OnClick(R.id.back_iv)
    public void onBackClick() {

        FirstLoginActivity.launchLogin(getContext(),false);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @OnClick(R.id.yhxy_tv)
    void onClickYhxy(){


        CommonTitleWebActivity.start(getContext(),
                "用户协议",
                "https://app.example/Download/UserAgreement.html");

    }

    @OnClick(R.id.ysxy_tv)
    void onClickYsxy(){


        CommonTitleWebActivity.start(getContext(),
                "隐私协议",
                "https://app.example/Download/PrivacyProtocol.html");

    }


    /**
     * finish() after the start call makes the code-login screen replace this one instead of
     * stacking on top of it.
     */
    @OnClick(R.id.code_login_tv)
    void onCodeLoginClick() {

        CodeLoginActivity.start(this);

        finish();

    }


    @OnClick(R.id.forget_tv)
    public void onForgetClick() {

        CodeRetrievePasswordLoginActivity.start(getContext());

    }


    private IosLoginAlertDialog alertDialog;
    /**
     * Checks run in this order: agreement, empty phone, empty password, password shorter than 6,
     * phone format. The first failure shows a message and returns. For example, phone "abc" with
     * password "12345" stops at the length check before the phone is ever tested. Only the
     * 6-character minimum is enforced here.
     */
    @OnClick(R.id.activity_login_text_login)
    void onMLoginClick() {



        // When not agreed, the dialog and a toast both appear and the tap ends. Only the right
        // button changes state: it sets agreed, saves it and ticks the checkbox, and ticking the
        // checkbox also fires onAgreeChanged with the same value. The user must then tap login
        // again.
        if (!agreed) {

            alertDialog.setGone()
                    .setLeftButton("", R.color.my_blue, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                        }
                    })
                    .setMiddleButton("", R.color.my_blue, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setRightButton("", R.color.my_blue, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            agreed =   true;
                            UserPrefs.setAgreePrivacy( agreed);
                            checkBox.setChecked( agreed);



                        }
                    })
                    .show();


            ToastUtil.show("请先同意用户协议以及隐私协议");
            return;
        }

        String phone = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        if (phone.length() == 0) {
            showInputToast("账号");
            return;
        }
        if (password.length() == 0) {
            showInputToast("密码");
            return;
        }
        if (password.length()<6) {
            showInputToast("密码应为6-16位英文数字");
            return;
        }

        if (!CheckUtil.isMobile(phone)) {
            showToast("请填写正确的手机号码");
            return;
        }
        // This loading indicator is dismissed at the start of onSuccess.
        showLoading();
        getApi(LoginApi.class).login(phone, password).enqueue(new MsgCallback<AppBean<UserBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<UserBean> bean) {
                dismissLoading();

                // With null data the method returns after dismissing the loading indicator,
                // leaving the user on this screen with nothing stored.
                UserBean data = bean.getData();
                if (data == null) {
                    return;
                }
                // Token, logged-in mark, login name, user, the value from getFirstLogin and the
                // user type are all saved before the type branch, so both paths start from a
                // stored session.
                UserPrefs.setToken(data.getToken());

                UserPrefs.onLoggedIn();
                LoginNameCache.saveLoginName(phone);
                UserPrefs.setUser(data);
                PreferenceUtil.put("InvitationNumber", data.getFirstLogin());
                UserPrefs.setUserType(data.getUsertype());
                // Type 1 goes on to fetchUserInfo. Any other type opens MyIdCardActivity with a
                // last argument of 0 (RegisterActivity passes 1) and leaves this screen open.
                if (data.getUsertype() != 1) {
                    MyIdCardActivity.start(LoginActivity.this.getContext(),null, null,0);
                    return;
                }
                fetchUserInfo();

            }
        });
    }


    /**
     * Runs only after login succeeds, so the request goes out after the token has been saved. A
     * role of 99 is treated as failure: a toast shows and no role is saved. Any other role is
     * saved, every activity held by StackApplication is finished, and MainActivity starts. Null
     * data just dismisses the loading indicator.
     */
    private void fetchUserInfo() {
        showLoadingMessage("获取用户信息…");

        getApi(UserInfoApi.class).getUserBeforePosition().enqueue(new MsgCallback<AppBean<UserBeforePostionBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<UserBeforePostionBean> bean) {
                dismissLoading();
                if (bean.getData()!=null) {
                    if (bean.getData().getCurrent_role()==99   )
                    {
                        showToast("用户信息获取失败");

                        return;
                    }

                    UserPrefs.setCurrentRole(bean.getData().getCurrent_role());
                    StackApplication.getInstance().finishAll();
                    MainActivity.start(LoginActivity.this.getContext(), null);

                }
            }

            @Override
            public void onFailure(Call<AppBean<UserBeforePostionBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user_phone_login;
    }


    /**
     * Reads checkBox.isChecked() rather than the isChecked parameter. The two match because only
     * this checkbox has the listener. Every change, whether from a tap or from the dialog's
     * setChecked, is saved to UserPrefs.
     */
    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {



        if (checkBox.isChecked()) {




            // 设置 同意 隐私协议  true
            agreed =   true;
            UserPrefs.setAgreePrivacy( agreed);

        }
        else
        {

            // 设置 同意 隐私协议  false
            agreed =   false;
            UserPrefs.setAgreePrivacy( agreed);

        }



    }
}
