package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.content.Context;
import android.content.Intent;

import org.welvelio.android.sahar.ui.user.project.activity.MyConstructionSiteActivity;

/**
 * 更换公司：改写自己所在工地的公司和地址 (MyConstructionSiteActivity 的更新方式)，提交后重新登录。
 */
public class SwitchCompanyActivity extends MyConstructionSiteActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SwitchCompanyActivity.class).putExtra("type", TYPE_UPDATE));
    }
}
