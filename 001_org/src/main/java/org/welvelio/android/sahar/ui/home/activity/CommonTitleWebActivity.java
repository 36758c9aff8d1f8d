package org.welvelio.android.sahar.ui.home.activity;

import android.content.Context;

import cc.velledex.android.basicuse.activity.WebActivity;

/**
 * 带标题的网页(用户协议、隐私协议)。
 */
public class CommonTitleWebActivity extends WebActivity {

    public static void start(Context context, String title, String url) {
        start(context, CommonTitleWebActivity.class, title, url);
    }
}
