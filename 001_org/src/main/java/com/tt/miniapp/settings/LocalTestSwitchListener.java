package com.tt.miniapp.settings;

import android.widget.CompoundButton;

import com.tt.miniapp.util.SharedPrefsUtil;

/** 本地测试基础库更新开关，存入 appbrand_file */
class LocalTestSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final ProjectSettingsActivity activity;

    LocalTestSwitchListener(ProjectSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefsUtil.getPreferences(activity, "appbrand_file").edit()
                .putBoolean("base_local_test_bundle_update_switch", isChecked).apply();
    }
}
