package com.tt.miniapp.subscribe;

import android.widget.CompoundButton;

import com.bytedance.bdp.SubscriptionItem;

import java.util.Iterator;

/** 单个模板开关变化：记入待提交列表（同一模板只留最后一次），onStop 时提交 */
class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SubscriptionSettingsActivity.SubscriptionAdapter adapter;
    private final String tplId;
    private final SubscriptionItem subscription;
    private final String tplName;

    ItemCheckedListener(SubscriptionSettingsActivity.SubscriptionAdapter adapter, String tplId, SubscriptionItem subscription, String tplName) {
        this.adapter = adapter;
        this.tplId = tplId;
        this.subscription = subscription;
        this.tplName = tplName;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        subscription.setSwitchOn(isChecked);
        SubscriptionItem changed = new SubscriptionItem(tplId);
        changed.setTitle(tplName);
        changed.setSwitchOn(isChecked);
        SubscriptionSettingsActivity activity = (SubscriptionSettingsActivity) buttonView.getContext();
        for (Iterator<SubscriptionItem> it = activity.selectedSubscriptions.iterator(); it.hasNext(); ) {
            if (tplId.equals(it.next().getTemplateId())) {
                it.remove();
            }
        }
        activity.selectedSubscriptions.add(changed);
    }
}
