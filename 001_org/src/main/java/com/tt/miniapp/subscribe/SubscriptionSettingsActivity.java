/*
 * Subscription-message settings screen: it sets up a white title bar and swipe-back, shows the
 * main switch from the locally stored value, and loads the per-template list on the work executor.
 * The helper classes receive the activity or adapter and record the user's changes in
 * currentMainSwitch and selectedSubscriptions. onStop compares these with the starting state and
 * sends any change through SubscribeMsgService.updateSubscriptions.
 */
package com.tt.miniapp.subscribe;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdp.ErrorCode;
import com.bytedance.bdp.SubscriptionItem;
import com.bytedance.bdp.TaskExecutor;
import com.bytedance.bdp.TemplateMsgInfo;
import com.bytedance.bdp.ThreadUtils;
import com.tt.miniapp.AppBrandApplication;
import com.tt.miniapp.R;
import com.tt.miniapp.SwipeHelper;
import com.tt.miniapp.view.AppbrandSwitch;
import com.tt.miniapp.view.swipeback.SwipeBackActivity;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.util.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

public class SubscriptionSettingsActivity extends SwipeBackActivity {
    /**
     * onStop compares this starting main switch value with currentMainSwitch to decide whether to
     * commit.
     */
    boolean originalMainSwitch;
    boolean currentMainSwitch;
    boolean mainSwitchDirty;
    SubscribeMsgService subscribeMsgService;
    /**
     * Items the user changed; a non-empty list alone is enough to force a commit in onStop.
     */
    List<SubscriptionItem> selectedSubscriptions = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.microapp_m_activity_subscription_settings);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.microapp_m_status_bar_color));
        }

        ((ImageView) findViewById(R.id.microapp_m_page_close)).setImageResource(R.drawable.microapp_m_lefterbackicon_titlebar_light_support_rtl);
        ScreenUtils.applyTitleBarPadding(this, findViewById(R.id.microapp_m_titleBar_content));
        final View capsuleArea = findViewById(R.id.microapp_m_titlebar_capsule);
        capsuleArea.setVisibility(View.GONE);
        findViewById(R.id.microapp_m_titleBar_content).setBackgroundColor(Color.WHITE);
        findViewById(R.id.microapp_m_page_close).setOnClickListener(
                new CloseClickListener(this)
        );
        ScreenUtils.setViewVisibility(findViewById(R.id.microapp_m_titlebar_layout), View.GONE);
        TextView titleView = findViewById(R.id.microapp_m_page_title);
        titleView.setTextColor(getResources().getColor(R.color.microapp_m_text_black));
        titleView.setText(getString(R.string.microapp_m_subscribe_message_manager));

        SwipeHelper swipeBackHelper = new SwipeHelper(
                this, new SwipeHelper.Builder().setEdgeEnabled(true)
        );
        swipeBackHelper.setSwipeEnabled(true);
        swipeBackHelper.setFullScreen(true);

        subscribeMsgService = AppBrandApplication.getInstance().getService(SubscribeMsgService.class);
        // Without the service, the screen keeps its title bar but the switch and list are never
        // wired, and onStop skips the commit because the field stays null.
        if (subscribeMsgService == null) {
            return;
        }

        final AppbrandSwitch mainSwitch = findViewById(R.id.microapp_m_subscription_main_switch);
        final RecyclerView rvSubscriptions = findViewById(R.id.microapp_m_rv_subscriptions);
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        final TextView tvAcceptMessage = findViewById(R.id.microapp_m_subscription_accept_text);
        // Uses the formatted string resource when app info exists, otherwise a fixed Chinese
        // fallback text.
        tvAcceptMessage.setText(
                appInfo != null
                        ? String.format(getString(R.string.microapp_m_accept_send_message), appInfo.appName)
                        : "允许发送以下消息"
        );

        // Uses the local value because this runs on the main thread, while isMainSwitchOn may
        // block in initSubscription.
        mainSwitch.setChecked(subscribeMsgService.isLocalMainSwitchOn());
        mainSwitch.setToggleInterceptor(new ToggleInterceptor(this));
        mainSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, rvSubscriptions, tvAcceptMessage));
        // The list is loaded off the main thread; the task gets the views it needs to fill.
        TaskExecutor.execute(
                new LoadSubscriptionsTask(this, mainSwitch, tvAcceptMessage, rvSubscriptions),
                ThreadUtils.getWorkExecutor(), true
        );
    }

    @Override
    protected void onStop() {
        // Commits on every stop that has changes, for example original true and current false, or
        // any changed item; if nothing changed, no request is sent. The callbacks only log the
        // outcome.
        super.onStop();

        // 触发订阅变化
        boolean needCommit = currentMainSwitch != originalMainSwitch || !selectedSubscriptions.isEmpty();
        if (needCommit && subscribeMsgService != null) {
            subscribeMsgService.updateSubscriptions(currentMainSwitch, selectedSubscriptions, new SubscribeMsgService.UpdateCallback() {
                @Override
                public void onSuccess(boolean mainSwitch, List<SubscriptionItem> subscriptions) {
                    AppBrandLogger.info("SubscriptionSettingsActivity", "update subscription success");
                }

                @Override
                public void onNetworkError(@NonNull String msg) {
                    AppBrandLogger.warn("SubscriptionSettingsActivity", "update subscription fail ,onNetworkError:", msg);
                }

                @Override
                public void onServerError(@NonNull ErrorCode errorCode, @NonNull String msg) {
                    AppBrandLogger.warn("SubscriptionSettingsActivity", "update subscription fail onServerError , errMsg = " + msg);
                }
            });
        }
    }

    static class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        AppbrandSwitch switchView;

        public SubscriptionViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.microapp_m_tv_subscription_name);
            switchView = itemView.findViewById(R.id.microapp_m_subscription_switch);
        }
    }

    class SubscriptionAdapter extends RecyclerView.Adapter {

        /**
         * Fixed-size array given at construction; the adapter never changes its contents or
         * length.
         */
        SubscriptionItem[] subscriptions;

        public SubscriptionAdapter(SubscriptionItem[] subscriptions) {
            this.subscriptions = subscriptions;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final Context context = parent.getContext();
            final View itemView = LayoutInflater.from(context).inflate(R.layout.microapp_m_item_subscrioptions, parent, false);
            return new SubscriptionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SubscriptionViewHolder subscriptionViewHolder = (SubscriptionViewHolder) holder;
            final int adapterPosition = subscriptionViewHolder.getAdapterPosition();
            SubscriptionItem subscription = subscriptions[adapterPosition];
            String tplId = subscription.getTemplateId();
            String tplName = subscription.getTitle();
            if (TextUtils.isEmpty(tplName)) {
                TemplateMsgInfo templateMsgInfo = subscribeMsgService.getTemplateMsgInfo(tplId);
                if (templateMsgInfo != null) {
                    tplName = templateMsgInfo.getContent();
                }
            }
            subscriptionViewHolder.nameView.setText(tplName);

            subscriptionViewHolder.switchView.setChecked(subscription.isSwitchOn());
            // The interceptor and listener are replaced on every bind because recycled holders are
            // reused for other items; the new listener captures this item's id, object and
            // displayed name.
            subscriptionViewHolder.switchView.setToggleInterceptor(new ItemToggleInterceptor(this));
            subscriptionViewHolder.switchView.setOnCheckedChangeListener(new ItemCheckedListener(this, tplId, subscription, tplName));
        }

        @Override
        public int getItemCount() {
            return subscriptions.length;
        }
    }


}
