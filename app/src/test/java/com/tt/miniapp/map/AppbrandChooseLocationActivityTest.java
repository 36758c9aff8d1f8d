package com.tt.miniapp.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdp.PoiAdapter;
import com.tt.miniapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppbrandChooseLocationActivityTest {
    private ActivityController<AppbrandChooseLocationActivity> controller;
    private AppbrandChooseLocationActivity activity;

    @Before
    public void setUp() {
        // the locator's fix and the places it knows: a setting of the host
        RuntimeEnvironment.getApplication().getSharedPreferences("bdp_locator", Context.MODE_PRIVATE).edit()
                .putString("location", "39.9087,116.3975")
                .putString("places", "[{\"name\":\"天安门\",\"address\":\"东长安街\",\"lat\":39.9087,\"lng\":116.3975},"
                        + "{\"name\":\"国家博物馆\",\"address\":\"东长安街16号\",\"lat\":39.9050,\"lng\":116.4010},"
                        + "{\"name\":\"王府井咖啡馆\",\"address\":\"王府井大街1号\",\"lat\":39.9140,\"lng\":116.4100},"
                        + "{\"name\":\"颐和园\",\"address\":\"新建宫门路19号\",\"lat\":39.9999,\"lng\":116.2755}]")
                .commit();
        controller = Robolectric.buildActivity(AppbrandChooseLocationActivity.class).setup();
        activity = controller.get();
        idle(300);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private PoiAdapter adapter(int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (PoiAdapter) list.getAdapter();
    }

    @Test
    public void showsNearbyPlacesAndReturnsTheTappedOne() {
        PoiAdapter nearby = adapter(R.id.microapp_m_choose_location_poi_list);
        assertEquals(3, nearby.getItemCount());
        assertEquals("天安门", nearby.getItem(0).name);
        assertEquals("国家博物馆", nearby.getItem(1).name);

        RecyclerView list = activity.findViewById(R.id.microapp_m_choose_location_poi_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(300);
        activity.findViewById(R.id.microapp_m_choose_location_title_confirm_tv).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("国家博物馆", result.getStringExtra("name"));
        assertEquals("东长安街16号", result.getStringExtra("address"));
        assertEquals(39.9050, result.getDoubleExtra("latitude", 0), 1e-6);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void searchPicksAPlaceAndReturnsIt() {
        EditText search = activity.findViewById(R.id.microapp_m_choose_location_search_et);
        search.requestFocus();
        assertEquals("取消", ((TextView) activity.findViewById(R.id.microapp_m_choose_location_title_confirm_tv)).getText().toString());
        search.setText("颐和");
        idle(300);

        PoiAdapter results = adapter(R.id.microapp_m_choose_location_search_result_list);
        assertEquals(1, results.getItemCount());
        RecyclerView list = activity.findViewById(R.id.microapp_m_choose_location_search_result_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(300);
        assertEquals("确定", ((TextView) activity.findViewById(R.id.microapp_m_choose_location_title_confirm_tv)).getText().toString());
        activity.findViewById(R.id.microapp_m_choose_location_title_confirm_tv).performClick();

        assertEquals("颐和园", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void cancellingTheSearchGoesBackToTheMap() {
        activity.findViewById(R.id.microapp_m_choose_location_search_et).requestFocus();
        activity.findViewById(R.id.microapp_m_choose_location_title_confirm_tv).performClick();
        assertEquals("确定", ((TextView) activity.findViewById(R.id.microapp_m_choose_location_title_confirm_tv)).getText().toString());

        controller.pause().stop().destroy();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
