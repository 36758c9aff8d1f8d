package com.tt.miniapp.subscribe;

import android.widget.Toast;

import com.tt.miniapp.util.NetworkUtils;
import com.tt.miniapp.view.AppbrandSwitch;

/** 单个模板的开关：没有网络时拦截并提示 */
class ItemToggleInterceptor implements AppbrandSwitch.Interceptor {
    private final SubscriptionSettingsActivity.SubscriptionAdapter adapter;

    ItemToggleInterceptor(SubscriptionSettingsActivity.SubscriptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean interceptToggle(AppbrandSwitch view, boolean checkedAfterToggle) {
        if (NetworkUtils.isNetworkAvailable(view.getContext())) {
            return false;
        }
        Toast.makeText(view.getContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        return true;
    }
}
