package com.tt.miniapp.settings;

import android.widget.CompoundButton;

import com.tt.miniapp.util.SharedPrefsUtil;

/** vdom 版本开关，存入 appbrand_file */
class VdomSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final ProjectSettingsActivity activity;

    VdomSwitchListener(ProjectSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefsUtil.getPreferences(activity, "appbrand_file").edit()
                .putBoolean("vdom_version_code", isChecked).apply();
    }
}
