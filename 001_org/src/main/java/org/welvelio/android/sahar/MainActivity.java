package org.welvelio.android.sahar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.velledex.android.basicuse.util.SpUtils;

import org.welvelio.android.sahar.common.SessionHelper;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.ui.common.activity.GuidePageActivity;
import org.welvelio.android.sahar.ui.home.activity.NewIndexActivity;
import org.welvelio.android.sahar.ui.home.activity.WagesIndexActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;

/**
 * 工人端的入口(清单里的启动页): 第一次打开显示引导页, 以后直接进主页。
 * 主页: 没有登录时进登录入口; 用户类型 0 (工人) 进 NewIndexActivity, 其他用户进工资管理的 WagesIndexActivity,
 * 与 NewIndexActivity.launch / WagesIndexActivity.start 相同的启动方式。
 */
public class MainActivity extends Activity {

    public static void start(Context context, Intent extras) {
        if (UserPrefs.getToken().isEmpty()) {
            FirstLoginActivity.start(context, false);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, "0".equals(SessionHelper.getUserType()) ? NewIndexActivity.class : WagesIndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SpUtils.getBoolean("guide_shown")) {
            SpUtils.putBoolean("guide_shown", true);
            // 首页第一次打开时申请定位权限
            SpUtils.putBoolean("is_show", true);
            GuidePageActivity.start(this);
        } else {
            start(this, getIntent());
        }
        finish();
    }
}
