package com.garlaren.dsp.internal.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TouchLayoutTest {

    @Test
    public void recordsTapAndStillDeliversItToChildren() {
        TouchLayout layout = new TouchLayout(RuntimeEnvironment.getApplication());
        final int[] childTouches = {0};
        View child = new View(layout.getContext());
        child.setOnTouchListener((v, ev) -> ++childTouches[0] > 0);
        layout.addView(child, new ViewGroup.LayoutParams(200, 100));
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 100);

        MotionEvent down = MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 12.9f, 30f, 0);
        layout.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(1000, 1100, MotionEvent.ACTION_UP, 15f, 31f, 0);
        layout.dispatchTouchEvent(up);

        Map<String, Object> map = layout.getTouchCoordsMap();
        assertEquals(12, map.get("ad_click_point_down_x"));
        assertEquals(30, map.get("ad_click_point_down_y"));
        assertEquals(15, map.get("ad_click_point_up_x"));
        assertEquals(200, map.get("ad_width"));
        assertEquals(100, map.get("ad_height"));
        assertTrue((Long) map.get("click_ts") >= (Long) map.get("click_down_ts"));
        assertEquals(2, childTouches[0]);
    }
}
