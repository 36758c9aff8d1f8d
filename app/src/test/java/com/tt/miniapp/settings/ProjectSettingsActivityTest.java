package com.tt.miniapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tt.miniapp.R;
import com.tt.miniapp.view.AppbrandSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ProjectSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences("appbrand_file", Context.MODE_PRIVATE);
    }

    private ProjectSettingsActivity start() {
        return Robolectric.buildActivity(ProjectSettingsActivity.class, ProjectSettingsActivity.newIntent(app)).setup().get();
    }

    @Test
    public void vdomSwitchIsSavedAndCacheIsCleared() throws Exception {
        File cached = new File(new File(app.getCacheDir(), "pkgs"), "app.pkg");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        ProjectSettingsActivity activity = start();

        LinearLayout rows = activity.findViewById(R.id.microapp_m_layout_project_settings);
        assertEquals(2, rows.getChildCount());
        assertEquals("使用 vdom 版本", ((TextView) rows.getChildAt(0).findViewById(R.id.microapp_m_name)).getText().toString());
        AppbrandSwitch vdom = rows.getChildAt(0).findViewById(R.id.microapp_m_permission_switch);
        assertFalse(vdom.isChecked());
        vdom.performClick();
        assertTrue(prefs().getBoolean("vdom_version_code", false));

        Button clear = (Button) rows.getChildAt(1);
        assertEquals("清理缓存", clear.getText().toString());
        clear.performClick();
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    @Test
    public void localTestModeAddsTheBundleUpdateSwitchOnByDefault() {
        prefs().edit().putBoolean("local_test_mode", true).commit();
        ProjectSettingsActivity activity = start();

        LinearLayout rows = activity.findViewById(R.id.microapp_m_layout_project_settings);
        assertEquals(3, rows.getChildCount());
        AppbrandSwitch bundleUpdate = rows.getChildAt(0).findViewById(R.id.microapp_m_permission_switch);
        assertTrue(bundleUpdate.isChecked());
        bundleUpdate.performClick();
        assertFalse(prefs().getBoolean("base_local_test_bundle_update_switch", true));
    }

    @Test
    public void closeButtonFinishes() {
        ProjectSettingsActivity activity = start();
        activity.findViewById(R.id.microapp_m_page_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
