package com.tt.miniapp.subscribe;

import android.widget.Toast;

import com.tt.miniapp.util.NetworkUtils;
import com.tt.miniapp.view.AppbrandSwitch;

/** 总开关：没有网络时改动无法提交，拦截并提示 */
class ToggleInterceptor implements AppbrandSwitch.Interceptor {
    private final SubscriptionSettingsActivity activity;

    ToggleInterceptor(SubscriptionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean interceptToggle(AppbrandSwitch view, boolean checkedAfterToggle) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            return false;
        }
        Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
        return true;
    }
}
