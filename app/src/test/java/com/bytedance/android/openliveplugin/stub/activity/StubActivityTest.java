package com.bytedance.android.openliveplugin.stub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.android.openliveplugin.LivePluginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StubActivityTest {

    private final List<Object[]> reports = new ArrayList<>();

    @After
    public void unload() {
        LivePluginHelper.liveRoomService = null;
    }

    @Test
    public void focusChangeIsReportedToTheLiveRoom() throws Exception {
        LivePluginHelper.liveRoomService = (method, args) -> {
            reports.add(new Object[]{method, args});
            return null;
        };
        StubActivity.SuperActivity stub = Robolectric.buildActivity(StubActivity.SuperActivity.class).setup().get();

        // no hosted plug-in activity yet: nothing is reported
        stub.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reports.size());

        stub.mTargetActivity = new Activity();
        stub.onWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports.size());
        assertEquals("report_window_focus_change", reports.get(0)[0]);
        Object[] args = (Object[]) reports.get(0)[1];
        Field token = Activity.class.getDeclaredField("mToken");
        token.setAccessible(true);
        assertSame(token.get(stub), args[0]);
        assertEquals("android.app.Activity", args[1]);
    }

    @Test
    public void failingServiceDoesNotEscape() {
        LivePluginHelper.liveRoomService = (method, args) -> {
            throw new IllegalStateException("plugin gone");
        };
        StubActivity.SuperActivity stub = Robolectric.buildActivity(StubActivity.SuperActivity.class).setup().get();
        stub.mTargetActivity = stub;
        stub.onWindowFocusChanged(true);
        // the error is reported inside the runnable, not thrown to the looper
        shadowOf(Looper.getMainLooper()).idle();
    }
}
