package org.welvelio.android.sahar.ui.base.activity;

import cc.velledex.android.basicuse.activity.WebActivity;

/**
 * 协议等网页的页面：参数"title"和"url"，布局里id为webView的网页控件（见 WebActivity）。
 */
public class WebUseActivity extends WebActivity {
}
