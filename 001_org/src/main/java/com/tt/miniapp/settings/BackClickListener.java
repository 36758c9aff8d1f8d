package com.tt.miniapp.settings;

import android.view.View;

/** 返回按钮：关闭调试设置页 */
class BackClickListener implements View.OnClickListener {
    private final ProjectSettingsActivity activity;

    BackClickListener(ProjectSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
