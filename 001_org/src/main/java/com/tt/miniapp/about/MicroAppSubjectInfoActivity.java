/*
 * Shows a mini app's subject details. onCreate reads the icon, name, corporation, service
 * category, version, update time and domain list from the launching Intent and fills the matching
 * views. The service category and domain rows are hidden when their extras are empty, and a
 * missing version or update time shows the "unknown" string. The shared title bar is reused with
 * its capsule hidden, a white background and a close button. Leaving the page by back press or
 * finish plays ScreenUtils' exit animation.
 */
package com.tt.miniapp.about;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.bdp.HostServiceManager;
import com.bytedance.bdp.PageStateListener;
import com.tt.miniapp.R;
import com.tt.miniapp.StatusBarHelper;
import com.tt.miniapp.util.TimeFormatUtil;
import com.tt.miniapp.view.RoundedImageView;
import com.tt.miniapp.view.RoundedViewHelper;
import com.tt.miniapp.view.swipeback.SwipeBackActivity;
import com.tt.miniapphost.entity.IconStyleConfig;
import com.tt.miniapphost.util.ScreenUtils;

import java.util.List;

public class MicroAppSubjectInfoActivity extends SwipeBackActivity implements PageStateListener {

  private StatusBarHelper statusBarHelper;
  RoundedImageView iconView;

  private TextView nameView;
  private TextView corpNameView;
  private TextView serviceCategoryView;
  private TextView domainsView;
  private TextView versionView;
  private TextView updateTimeView;
  private LinearLayout serviceCategoryLayout;
  private LinearLayout domainsLayout;

  public String iconUrl;
  public String appName;
  public String corpName;
  public String serviceCategory;
  private List<String> domains;
  public String version;
  public long updateTime;

  @Override
  public boolean canSwipeBack() {
    // Swipe-back is allowed only while the fragment back stack holds at most one entry, so any
    // deeper fragment blocks the gesture.
    return getSupportFragmentManager().getBackStackEntryCount() <= 1;
  }

  /**
   * Left empty; page state changes cause no update on this screen.
   */
  @Override
  public void onPageStateChanged() {

  }

  @Override
  public void onBackPressed() {
    // finish() already applies the exit animation, and the same transition is requested again
    // here.
    finish();
    overridePendingTransition(0, ScreenUtils.getExitAnimRes());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.microapp_m_activity_about_info);
    // The status bar is tinted with microapp_m_status_bar_color2 and kept visible.
    statusBarHelper = new StatusBarHelper(this,
        new StatusBarHelper.Builder().setTintEnabled(true).setTintColor(getResources().getColor(R.color.microapp_m_status_bar_color2)
    ));
    statusBarHelper.setTintEnabled(true);
    statusBarHelper.setStatusBarVisible(true);
    Intent intent = getIntent();
    iconUrl = intent.getStringExtra("icon");
    appName = intent.getStringExtra("name");
    corpName = intent.getStringExtra("corp_name");
    serviceCategory = intent.getStringExtra("service_category");
    version = intent.getStringExtra("version");
    // An absent extra gives 0, which the update-time branch below shows as unknown.
    updateTime = intent.getLongExtra("update_time", 0);
    domains = intent.getStringArrayListExtra("domains");

    iconView = findViewById(R.id.iv_microapp_icon);
    // The radius is the configured ratio times the icon's measured height at this moment. For
    // example, a ratio of 0.2 and a height of 100 px give 20 px.
    RoundedViewHelper.setCornerRadius(iconView,
        (int)(IconStyleConfig.getInstance().getIconRadiusRatio() * iconView.getMeasuredHeight()));
    nameView = findViewById(R.id.tv_microapp_name);
    corpNameView = findViewById(R.id.tv_microapp_corp_name);
    serviceCategoryView = findViewById(R.id.tv_microapp_service_category);
    versionView = findViewById(R.id.tv_version);
    updateTimeView = findViewById(R.id.tv_update_time);
    domainsView = findViewById(R.id.tv_microapp_domains);

    serviceCategoryLayout = findViewById(R.id.ly_microapp_service_category);
    domainsLayout = findViewById(R.id.ly_microapp_domains);

    // The row is hidden first, so the later text check finds it GONE for an empty category and
    // skips it.
    if (TextUtils.isEmpty(serviceCategory)) {
      serviceCategoryLayout.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(iconUrl)) {
      Uri uri = Uri.parse(iconUrl);
      // The host service loads the remote image into the view; without a URL the bundled default
      // icon is used instead.
      HostServiceManager.getInstance().loadImage(this, iconView, uri);
    } else {
      iconView.setImageDrawable(getResources().getDrawable(R.drawable.microapp_m_game_icon_default));
    }

    if (!TextUtils.isEmpty(appName)) {
      nameView.setText(appName);
    }

    if (!TextUtils.isEmpty(corpName)) {
      corpNameView.setText(corpName);
    }

    // The text is set only when the row is not hidden (isShown is false until the window shows).
    if (!TextUtils.isEmpty(serviceCategory) && serviceCategoryLayout.getVisibility() == View.VISIBLE) {
      serviceCategoryView.setText(serviceCategory);
    }

    if (!TextUtils.isEmpty(version)) {
      // The literal string "null" shows as unknown, while an empty or absent version leaves the
      // layout's own text in place.
      versionView.setText(
          !TextUtils.equals("null", version) ? version :
              getString(R.string.microapp_m_unknown));
    }

    // update_time is given in seconds
    if (updateTime != 0) {
      // Seconds are turned into milliseconds before formatting, so 1600000000 becomes
      // 1600000000000.
      updateTimeView.setText(TimeFormatUtil.formatTime(updateTime * 1000));
    } else {
      updateTimeView.setText(getString(R.string.microapp_m_unknown));
    }

    if (domains == null || domains.size() == 0) {
      domainsLayout.setVisibility(View.GONE);
    } else {
      // Domains are joined one per line, so ["a.com", "b.com"] becomes "a.com\nb.com".
      StringBuffer domainStr = new StringBuffer();
      final int len = domains.size();
      for (int i = 0; i < len; i++) {
        if (i > 0) {
          domainStr.append("\n");
        }
        // Inside the loop, the row is set to VISIBLE whenever isShown reports false.
        if (!domainsLayout.isShown()) {
          domainsLayout.setVisibility(View.VISIBLE);
        }
        domainStr.append(domains.get(i));
      }
      domainsView.setText(domainStr);
    }
    // The listener is added only after every view has been filled and the icon's image has been
    // requested.
    iconView.getViewTreeObserver().addOnGlobalLayoutListener(new IconLayoutListener(this));

    ImageView backView = findViewById(R.id.microapp_m_page_close);
    backView.setImageResource(R.drawable.microapp_m_lefterbackicon_titlebar_light_support_rtl);
    View titleBar = findViewById(R.id.microapp_m_titleBar_content);
    // ScreenUtils adjusts the title bar before its capsule is hidden and its background is set.
    ScreenUtils.adjustTitleBar(this, titleBar);
    View capsule = findViewById(R.id.microapp_m_titlebar_capsule);
    capsule.setVisibility(View.GONE);
    titleBar.setBackgroundColor(Color.WHITE);
    findViewById(R.id.microapp_m_page_close).setOnClickListener(new CloseClickListener(this));
    ScreenUtils.setViewVisibility(findViewById(R.id.microapp_m_titlebar_layout), View.GONE);

    TextView title = findViewById(R.id.microapp_m_page_title);
    title.setText(getString(R.string.microapp_m_about_subject_information));
  }

  @Override
  public void finish() {
    super.finish();
    // The closing screen leaves with ScreenUtils' exit animation, and the revealed screen gets no
    // enter animation.
    overridePendingTransition(0, ScreenUtils.getExitAnimRes());
  }
}
