package com.tt.miniapp.subscribe;

import android.view.View;

/** 关闭按钮：结束订阅消息设置页 */
class CloseClickListener implements View.OnClickListener {
    private final SubscriptionSettingsActivity activity;

    CloseClickListener(SubscriptionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
