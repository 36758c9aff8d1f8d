package com.tt.miniapp.subscribe;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdp.SubscriptionItem;
import com.bytedance.bdp.TaskExecutor;
import com.tt.miniapp.view.AppbrandSwitch;

import java.util.Set;

/** 在工作线程读取总开关和不再询问的订阅（可能要等首次查询），回到主线程填入开关和列表 */
class LoadSubscriptionsTask implements Runnable {
    private final SubscriptionSettingsActivity activity;
    private final AppbrandSwitch mainSwitch;
    private final TextView tvAcceptMessage;
    private final RecyclerView rvSubscriptions;

    LoadSubscriptionsTask(SubscriptionSettingsActivity activity, AppbrandSwitch mainSwitch, TextView tvAcceptMessage, RecyclerView rvSubscriptions) {
        this.activity = activity;
        this.mainSwitch = mainSwitch;
        this.tvAcceptMessage = tvAcceptMessage;
        this.rvSubscriptions = rvSubscriptions;
    }

    @Override
    public void run() {
        final boolean mainSwitchOn = activity.subscribeMsgService.isMainSwitchOn();
        final Set<SubscriptionItem> subscriptions = activity.subscribeMsgService.getNoAskSubscriptions();
        TaskExecutor.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // 原值和当前值一起设置，onStop 只在用户改动后才提交
                activity.originalMainSwitch = mainSwitchOn;
                activity.currentMainSwitch = mainSwitchOn;
                mainSwitch.setChecked(mainSwitchOn);
                int visibility = mainSwitchOn ? View.VISIBLE : View.GONE;
                rvSubscriptions.setVisibility(visibility);
                tvAcceptMessage.setVisibility(visibility);
                rvSubscriptions.setLayoutManager(new LinearLayoutManager(activity));
                rvSubscriptions.setAdapter(activity.new SubscriptionAdapter(subscriptions.toArray(new SubscriptionItem[0])));
            }
        }, true);
    }
}
