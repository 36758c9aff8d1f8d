package com.tt.miniapp.subscribe;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** 总开关变化：记下当前值（onStop 时提交），关闭时隐藏模板列表 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final SubscriptionSettingsActivity activity;
    private final RecyclerView rvSubscriptions;
    private final TextView tvAcceptMessage;

    CheckedChangeListener(SubscriptionSettingsActivity activity, RecyclerView rvSubscriptions, TextView tvAcceptMessage) {
        this.activity = activity;
        this.rvSubscriptions = rvSubscriptions;
        this.tvAcceptMessage = tvAcceptMessage;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.currentMainSwitch = isChecked;
        activity.mainSwitchDirty = activity.currentMainSwitch != activity.originalMainSwitch;
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        rvSubscriptions.setVisibility(visibility);
        tvAcceptMessage.setVisibility(visibility);
    }
}
