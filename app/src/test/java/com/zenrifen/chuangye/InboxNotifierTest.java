package com.zenrifen.chuangye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubs.chuangye.Accounts;
import stubs.chuangye.ChuangyeServer;
import stubs.chuangye.InboxEndpoints;

@RunWith(RobolectricTestRunner.class)
public class InboxNotifierTest {

    @Test
    public void inBackgroundAnUnreadLetterBecomesANotificationThatOpensTheInbox() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityManager.RunningAppProcessInfo cached = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[0]);
        cached.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(cached));
        Accounts.Account me = StubNet.signedIn(true);
        ChuangyeServer.get().area(InboxEndpoints.class).post(me.id, "system", "审核通过", "你的游戏已上架");
        InboxNotifier.setActivityCount(0);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        main.pause().stop();
        StubNet.await(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("审核通过", shadowOf(n).getContentTitle().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("openInbox", false));

        main.start();
        assertEquals(0, shadowOf(nm).size());
    }
}
