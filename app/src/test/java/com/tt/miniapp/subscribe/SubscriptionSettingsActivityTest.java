package com.tt.miniapp.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdp.ErrorCode;
import com.bytedance.bdp.SubscriptionItem;
import com.tt.miniapp.AppBrandApplication;
import com.tt.miniapp.R;
import com.tt.miniapp.manager.Session;
import com.tt.miniapp.manager.SessionManager;
import com.tt.miniapp.view.AppbrandSwitch;
import com.tt.miniapphost.AppHost;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.util.KeyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SubscribeMsgService service;
    private String userId;

    /** What an update or report told its caller. */
    static class Outcome implements SubscribeMsgService.UpdateCallback, SubscribeMsgService.ReportCallback {
        volatile String result;

        @Override public void onSuccess(boolean mainSwitch, List<SubscriptionItem> subscriptions) { result = "ok " + mainSwitch + " " + subscriptions.size(); }
        @Override public void onNetworkError(@NonNull String msg) { result = "network"; }
        @Override public void onServerError(@NonNull ErrorCode errorCode, @NonNull String msg) { result = errorCode.name(); }
        @Override public void onEmpty(@NonNull String msg) { result = "empty"; }
        @Override public void onSuccess(ArrayMap<String, String> failedTemplates) { result = "reported " + failedTemplates; }
    }

    @Before
    public void setUp() {
        StubServers.startAll(app);
        AppInfoEntity info = new AppInfoEntity();
        info.appId = "tt01";
        info.appName = "记账本";
        AppHost.get().setAppInfo(info);
        userId = "user" + System.nanoTime();
        SessionManager.setCurrentSession(new Session(true, userId, "session-" + userId));
        service = AppBrandApplication.getInstance().getService(SubscribeMsgService.class);
        service.notifyUserUpdate(userId);
    }

    @After
    public void tearDown() {
        SessionManager.setCurrentSession(null);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static SubscriptionItem item(String tplId, String title, boolean on) {
        SubscriptionItem item = new SubscriptionItem(tplId);
        item.setTitle(title);
        item.setSwitchOn(on);
        return item;
    }

    private ActivityController<SubscriptionSettingsActivity> openWithOneSubscription() throws Exception {
        Outcome seeded = new Outcome();
        service.updateSubscriptions(true, Collections.singletonList(item("tpl_order", "订单发货通知", true)), seeded);
        await(() -> seeded.result != null);
        assertEquals("ok true 1", seeded.result);
        ActivityController<SubscriptionSettingsActivity> controller = Robolectric.buildActivity(SubscriptionSettingsActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.microapp_m_rv_subscriptions);
        await(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return controller;
    }

    @Test
    public void showsTheSubscriptionsAndSendsAChangedSwitchOnStop() throws Exception {
        ActivityController<SubscriptionSettingsActivity> controller = openWithOneSubscription();
        SubscriptionSettingsActivity activity = controller.get();

        assertTrue(((AppbrandSwitch) activity.findViewById(R.id.microapp_m_subscription_main_switch)).isChecked());
        assertEquals("允许“记账本”发送以下消息", ((TextView) activity.findViewById(R.id.microapp_m_subscription_accept_text)).getText().toString());
        View row = ((RecyclerView) activity.findViewById(R.id.microapp_m_rv_subscriptions)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单发货通知", ((TextView) row.findViewById(R.id.microapp_m_tv_subscription_name)).getText().toString());
        AppbrandSwitch rowSwitch = row.findViewById(R.id.microapp_m_subscription_switch);
        assertTrue(rowSwitch.isChecked());

        rowSwitch.performClick();
        controller.pause().stop();

        await(() -> !service.localStore.isTemplateSwitchOn("tpl_order"));
        assertTrue(service.localStore.isMainSwitchOn());
    }

    @Test
    public void mainSwitchOffHidesTheListAndIsSentOnStop() throws Exception {
        ActivityController<SubscriptionSettingsActivity> controller = openWithOneSubscription();
        SubscriptionSettingsActivity activity = controller.get();

        activity.findViewById(R.id.microapp_m_subscription_main_switch).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.microapp_m_rv_subscriptions).getVisibility());
        controller.pause().stop();

        await(() -> !service.isLocalMainSwitchOn());
    }

    @Test
    public void unchangedSwitchesSendNothing() throws Exception {
        ActivityController<SubscriptionSettingsActivity> controller = openWithOneSubscription();
        service.localStore.setMainSwitch(false);

        controller.pause().stop();
        Thread.sleep(300);

        assertFalse(service.isLocalMainSwitchOn());
    }

    @Test
    public void sameUserRefreshesFromTheServerOnlyAfterTwoHours() throws Exception {
        service.localStore.setUserKey(KeyUtils.hash(userId));
        service.localStore.setMainSwitch(false);
        service.localStore.setLastQueryTime(System.currentTimeMillis() - 60_000);

        assertFalse(service.isMainSwitchOn());
        Thread.sleep(300);
        assertFalse(service.isLocalMainSwitchOn());

        service.localStore.setLastQueryTime(System.currentTimeMillis() - 3 * 60 * 60 * 1000L);
        service.notifyUserUpdate(userId);
        service.isMainSwitchOn();
        await(() -> service.isLocalMainSwitchOn());
    }

    @Test
    public void updateWithoutSignInIsDeniedButKeepsTheMainSwitch() throws Exception {
        SessionManager.setCurrentSession(null);
        Outcome outcome = new Outcome();

        service.updateSubscriptions(false, Collections.<SubscriptionItem>emptyList(), outcome);

        await(() -> outcome.result != null);
        assertEquals("LOGIN_DENY", outcome.result);
        assertFalse(service.isLocalMainSwitchOn());
    }

    @Test
    public void reportingNoAnswersIsEmpty() {
        Outcome outcome = new Outcome();
        service.reportSubscriptions(null, outcome);
        assertEquals("empty", outcome.result);
    }
}
