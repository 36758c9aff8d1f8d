package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.ui.home.activity.UserFwAgreementActivity;
import org.welvelio.android.sahar.ui.home.activity.UserYsAgreementActivity;

/**
 * 设置：安全设置、服务协议、隐私政策、退出登录
 */
public class SettingActivity extends TitleActivity {

    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.requireContext(), SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__setting;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        findViewById(R.id.setting_security).setOnClickListener(v -> SecuritySettingActivity.start(this));
        findViewById(R.id.setting_agreement).setOnClickListener(v -> UserFwAgreementActivity.launch(this));
        findViewById(R.id.setting_privacy).setOnClickListener(v -> UserYsAgreementActivity.start(this));
        findViewById(R.id.setting_logout).setOnClickListener(v -> CommonUtils.leave(this, true));
    }
}
