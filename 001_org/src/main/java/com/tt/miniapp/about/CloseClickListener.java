package com.tt.miniapp.about;

import android.view.View;

/** 关闭按钮：结束关于页 */
class CloseClickListener implements View.OnClickListener {
    private final MicroAppSubjectInfoActivity activity;

    CloseClickListener(MicroAppSubjectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
