package org.welvelio.android.sahar.ui.home.activity;

import android.content.Context;

import cc.velledex.android.basicuse.activity.WebActivity;

import org.welvelio.android.sahar.ui.base.activity.WebUseActivity;

/**
 * 广告、横幅和法律援助等网页：参数"title"和"url"
 */
public class UserWanNengActivity extends WebUseActivity {

    public static void start(Context context, String title, String url) {
        WebActivity.start(context, UserWanNengActivity.class, title, url);
    }
}
