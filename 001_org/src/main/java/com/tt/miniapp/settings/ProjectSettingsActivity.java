/*
 * Builds a debug-mode settings screen on a swipe-back activity. onCreate restyles the shared title
 * bar and status bar, then inflates switch rows into a vertical layout and appends a button at the
 * end. Each switch starts from a boolean in the "appbrand_file" preferences and hands its changes
 * to a listener object built with this activity. The local-test row appears only when
 * FileProviderUtils.isLocalTestMode() is true. finish adds a custom exit animation, and the back
 * key is routed through finish so that animation always plays.
 */
package com.tt.miniapp.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.bdp.FileProviderUtils;
import com.tt.miniapp.R;
import com.tt.miniapp.StatusBarHelper;
import com.tt.miniapp.util.SharedPrefsUtil;
import com.tt.miniapp.view.AppbrandSwitch;
import com.tt.miniapp.view.swipeback.SwipeBackActivity;
import com.tt.miniapphost.util.ScreenUtils;

public class ProjectSettingsActivity extends SwipeBackActivity {
    private View settingsScrollView;
    /**
     * Container that receives the inflated rows and the button, in the order they are added.
     */
    private LinearLayout settingsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.microapp_m_activity_project_settings);
        ImageView closeView =
                findViewById(R.id.microapp_m_page_close);
        closeView.setImageResource(
                R.drawable.microapp_m_lefterbackicon_titlebar_light_support_rtl);
        ScreenUtils.adjustTitleBar(this, findViewById(R.id.microapp_m_titleBar_content));

        // Hides the capsule and paints the title bar white, since this screen reuses the mini-app
        // title bar layout.
        findViewById(R.id.microapp_m_titlebar_capsule).setVisibility(View.GONE);
        findViewById(R.id.microapp_m_titleBar_content).setBackgroundColor(Color.WHITE);
        closeView.setOnClickListener(new BackClickListener(this));
        ScreenUtils.setViewVisibility(findViewById(R.id.microapp_m_titlebar_layout), View.GONE);
        ((TextView) findViewById(R.id.microapp_m_page_title)).setText(
                getString(R.string.microapp_m_debug_mode));
        final Window window = getWindow();
        // Clearing the translucent flag and asking the window to draw system bar backgrounds is
        // what lets the status bar color set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.microapp_m_status_bar_color));
        }
        View view;
        LayoutInflater inflater = LayoutInflater.from(this);
        settingsScrollView = findViewById(R.id.microapp_m_settings_scroll);
        settingsLayout =
                findViewById(R.id.microapp_m_layout_project_settings);
        // Shown only in local test mode; the preference defaults to true, so a missing key shows
        // the switch on.
        if (FileProviderUtils.isLocalTestMode()) {
            // Inflated with attachToRoot false so the row gets the parent's layout params but is
            // added explicitly below.
            view = inflater.inflate(R.layout.microapp_m_layout_permmsion_item, settingsLayout,
                    false);
            ((TextView) view.findViewById(R.id.microapp_m_name)).setText(
                    getString(R.string.microapp_m_tip_localtest_jssdk_upgrade_info));
            AppbrandSwitch swc =
                    view.findViewById(R.id.microapp_m_permission_switch);
            // Tags 1 and 2 give the two switches distinct values for any code that reads them.
            swc.setTag(Integer.valueOf(1));
            SharedPreferences preferences =
                    SharedPrefsUtil.getPreferences(this, "appbrand_file");
            swc.setChecked(preferences.getBoolean(
                    "base_local_test_bundle_update_switch", true));
            swc.setOnCheckedChangeListener(new LocalTestSwitchListener(this));
            settingsLayout.addView(view);
        }
        view = inflater.inflate(R.layout.microapp_m_layout_permmsion_item, settingsLayout,
                false);
        ((TextView) view.findViewById(R.id.microapp_m_name)).setText(
                getString(R.string.microapp_m_vdom_version_code_switch));
        AppbrandSwitch swc = view.findViewById(R.id.microapp_m_permission_switch);
        swc.setTag(Integer.valueOf(2));
        // Defaults to false, so the vdom switch starts off until the key is stored.
        boolean open = SharedPrefsUtil.getPreferences(this, "appbrand_file")
                .getBoolean("vdom_version_code", false);
        swc.setChecked(open);
        swc.setOnCheckedChangeListener(new VdomSwitchListener(this));
        settingsLayout.addView(view);
        Button button = new Button(this);
        // Added after the switch rows, so the button always sits at the bottom of the list.
        settingsLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        button.setText("清理缓存");
        button.setBackgroundColor(Color.WHITE);
        // Negative int is a packed ARGB color value.
        button.setTextColor(-12556903);
        button.setOnClickListener(new ClearCacheClickListener(this));
        // Applies the status bar style to this activity
        StatusBarHelper statusBarHelper =
                new StatusBarHelper(this,
                        new StatusBarHelper.Config().setFitsSystemWindows(true));
        // Immersive mode with a light status bar keeps dark icons readable on the white title bar.
        statusBarHelper.setImmersive(true);
        statusBarHelper.setLightStatusBar(true);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ProjectSettingsActivity.class);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit transition replaces the default one.
        overridePendingTransition(com.tt.miniapphost.R.anim.microapp_i_slide_in_no,
                ScreenUtils.getSlideOutAnimation());
    }

    @Override
    public void onBackPressed() {
        // Goes through finish rather than the default handling so the custom slide-out animation
        // applies on back too.
        finish();
    }

}
