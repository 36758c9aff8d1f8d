package com.tt.miniapp.business.extra.launchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.bdp.IpcCallback;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.miniapphost.util.AsyncIpcHandlerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchAppMiddleActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static class Reply extends IpcCallback {
        CrossProcessDataEntity data;

        @Override public void onIpcCallback(CrossProcessDataEntity data) { this.data = data; }
    }

    private LaunchAppMiddleActivity launch(String scheme, Reply reply) {
        Intent intent = new Intent(app, LaunchAppMiddleActivity.class)
                .putExtra("bdp_launch_app_scheme", AsyncIpcHandlerUtil.bindSchema(scheme, reply))
                .putExtra("bdp_launch_app_package_ame", "com.example.shop");
        return Robolectric.buildActivity(LaunchAppMiddleActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheAppByItsSchemeAndRepliesSuccess() {
        ComponentName shop = new ComponentName("com.example.shop", "com.example.shop.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(shop);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("shop");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(shop, filter);
        Reply reply = new Reply();

        LaunchAppMiddleActivity activity = launch("shop://goods/1", reply);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertTrue(opened.getDataString().startsWith("shop://goods/1"));
        assertEquals("com.example.shop", opened.getPackage());
        assertTrue(opened.getBooleanExtra("start_only_for_android", false));
        assertEquals(1, reply.data.getInt("result"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAppForTheSchemeRepliesFail() {
        shadowOf(app).checkActivities(true);
        Reply reply = new Reply();

        LaunchAppMiddleActivity activity = launch("shop://goods/1", reply);

        assertEquals(2, reply.data.getInt("result"));
        assertTrue(activity.isFinishing());
    }
}
