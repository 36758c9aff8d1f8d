package org.welvelio.android.sahar.ui.home.activity;

import android.content.Context;

import cc.velledex.android.basicuse.activity.WebActivity;

import org.welvelio.android.sahar.common.UrlConstants;
import org.welvelio.android.sahar.common.config.PathConstants;
import org.welvelio.android.sahar.ui.base.activity.WebUseActivity;

/**
 * 学习的图文内容（H5 页面），标题为内容的标题
 */
public class UserImageTextActivity extends WebUseActivity {

    public static void start(Context context, long contentId, String title) {
        WebActivity.start(context, UserImageTextActivity.class, title, UrlConstants.H5_BASE_URL + PathConstants.STUDY_DETAIL + contentId);
    }
}
