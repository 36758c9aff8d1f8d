package com.tt.miniapp.view.split;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XSplitContainerTest {

    private static void settle(XSplitContainer drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsHiddenShowsAtItsSplitAndBackHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XSplitContainer drawer = new XSplitContainer(activity);
        drawer.addView(new View(activity));
        drawer.setContentSplitShowLocation(0.5f);
        List<VisibilityListener.VisibilityState> states = new ArrayList<>();
        drawer.setVisibleStateListener(states::add);
        drawer.showWhenReady();
        activity.setContentView(drawer);
        shadowOf(Looper.getMainLooper()).idle();
        int height = drawer.getHeight();
        assertTrue(height > 0);
        assertFalse(drawer.isContentVisible());

        settle(drawer);
        assertEquals(-height / 2, drawer.getScrollY());
        assertTrue(drawer.isContentVisible());
        assertEquals("[Show]", states.toString());

        assertTrue(drawer.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        settle(drawer);
        assertEquals(-height, drawer.getScrollY());
        assertEquals("[Show, Hide]", states.toString());
    }

    @Test(expected = IllegalStateException.class)
    public void holdsOnlyOneChild() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XSplitContainer drawer = new XSplitContainer(activity);
        drawer.addView(new View(activity));
        drawer.addView(new View(activity));
    }
}
