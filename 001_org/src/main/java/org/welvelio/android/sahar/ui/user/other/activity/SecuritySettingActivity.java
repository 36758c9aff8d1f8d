package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.ui.user.userinfo.activity.ChangeGesturePasswordActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.RetrievePasswordChangePassword;

/**
 * 安全设置：修改登录密码、手势密码
 */
public class SecuritySettingActivity extends TitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SecuritySettingActivity.class));
    }

    public static void start(Fragment fragment) {
        start(fragment.requireContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__security_setting;
    }

    @Override
    protected void initView() {
        setTitle("安全设置");
        findViewById(R.id.security_password).setOnClickListener(v -> RetrievePasswordChangePassword.startWithUid(this, 0, UserSession.getUserId()));
        findViewById(R.id.security_gesture).setOnClickListener(v -> ChangeGesturePasswordActivity.start(this));
    }
}
