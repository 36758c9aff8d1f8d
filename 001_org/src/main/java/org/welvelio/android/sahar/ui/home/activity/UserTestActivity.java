package org.welvelio.android.sahar.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import org.welvelio.android.sahar.common.UrlConstants;
import org.welvelio.android.sahar.common.config.PathConstants;

/**
 * 知识测试、安全测试（“更多”的入口）：H5 页
 */
public class UserTestActivity extends UserWebTestActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserTestActivity.class)
                .putExtra("url", UrlConstants.H5_BASE_URL + PathConstants.USER_TEST));
    }
}
