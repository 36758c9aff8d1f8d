package org.welvelio.android.sahar.ui.wagesanswer;

import android.content.Context;
import android.content.Intent;

import org.welvelio.android.sahar.common.UrlConstants;
import org.welvelio.android.sahar.common.config.PathConstants;
import org.welvelio.android.sahar.ui.home.activity.UserWebTestActivity;

/**
 * 知识竞赛（管理端首页的入口）：与“更多”里的知识测试（UserTestActivity）是同一个 H5 页
 */
public class WagesAllListActivity extends UserWebTestActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WagesAllListActivity.class)
                .putExtra("url", UrlConstants.H5_BASE_URL + PathConstants.USER_TEST));
    }
}
