package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.content.Context;
import android.content.Intent;

import org.welvelio.android.sahar.ui.user.project.activity.MyConstructionSiteActivity;

/**
 * 切换公司：工地页以修改方式打开，登记新的公司和工地后重新进入
 */
public class SwitchCompanyActivity extends MyConstructionSiteActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SwitchCompanyActivity.class).putExtra("type", TYPE_UPDATE));
    }
}
