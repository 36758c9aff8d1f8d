package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.common.StackApplication;
import cc.velledex.android.basicuse.config.AppConfig;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.ui.home.activity.CommonTitleWebActivity;

/**
 * 登录入口: 账号登录、微信登录(先同意协议)、用户协议和隐私协议。
 */
public class FirstLoginActivity extends TitleActivity {

    CheckBox checkBox;
    TextView mTvDebug;

    /**
     * @param logout 清除登录信息(登录失效、手势密码错误次数用完)
     */
    public static void start(Context context, boolean logout) {
        start(context, logout, false);
    }

    /**
     * @param logout    清除登录信息
     * @param clearTask 关闭其他页面, 只留登录入口
     */
    public static void start(Context context, boolean logout, boolean clearTask) {
        if (logout) {
            UserPrefs.clear();
        }
        if (clearTask) {
            StackApplication.getInstance().finishAll();
        }
        Intent intent = new Intent(context, FirstLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchLogin(Context context, boolean logout) {
        start(context, logout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user_first_login;
    }

    @Override
    protected void initView() {
        setTitleBarVisible(false);
        checkBox.setChecked(UserPrefs.isAgreePrivacy());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> UserPrefs.setAgreePrivacy(isChecked));
        // 调试包显示接口地址
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        mTvDebug.setVisibility(debuggable ? View.VISIBLE : View.GONE);
        mTvDebug.setText(AppConfig.getInstance().load().getBaseUrl());
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_first_login_close) {
            finish();
        } else if (id == R.id.activity_login_text_login) {
            LoginActivity.start(this);
        } else if (id == R.id.username_login_text_weixin_login) {
            if (checkBox.isChecked()) {
                NoViewWeiXinActivity.start(this);
            } else {
                showToast("请先同意用户协议以及隐私协议");
            }
        } else if (id == R.id.activity_login_text_alipay_login) {
            showToast("暂不支持支付宝登录");
        } else if (id == R.id.yhxy_tv) {
            CommonTitleWebActivity.start(this, "用户协议", "https://app.example/Download/UserAgreement.html");
        } else if (id == R.id.ysxy_tv) {
            CommonTitleWebActivity.start(this, "隐私协议", "https://app.example/Download/PrivacyProtocol.html");
        }
    }
}
