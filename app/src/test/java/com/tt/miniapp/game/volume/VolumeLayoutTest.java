package com.tt.miniapp.game.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeLayoutTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panelIsCappedAtItsMaxWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        VolumeLayout panel = new VolumeLayout(activity);
        panel.setMaxWidth(300);
        root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(root);
        idle();
        assertTrue(root.getWidth() > 300);

        assertEquals(300, panel.getWidth());
    }

    @Test
    public void touchesAreReportedAndAnInterceptingPanelKeepsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VolumeLayout panel = new VolumeLayout(activity);
        Button slider = new Button(activity);
        int[] clicks = {0};
        slider.setOnClickListener(v -> clicks[0]++);
        panel.addView(slider, new VolumeLayout.LayoutParams(200, 100));
        activity.setContentView(panel);
        idle();
        VolumeUiManager manager = new VolumeUiManager();
        panel.setInterceptTouchListener(new VolumeUiManager.InterceptTouchHandler(manager, panel));

        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        idle();
        assertEquals(1, clicks[0]);
        assertTrue(manager.lastTouchTime > 0);

        panel.setTag(VolumeUiManager.TAG_KEY_INTERCEPT, true);
        assertTrue(panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 50, 0));
        idle();
        assertEquals(1, clicks[0]);
        assertFalse(slider.isPressed());
    }
}
