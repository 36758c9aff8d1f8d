package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

/**
 * 薪酬管理：各项目的薪酬预警列表 (WagesXinChouWarningFragment)。
 */
public class WagesXinChouDetailListActivity extends TitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WagesXinChouDetailListActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("薪酬管理");
        setContentFragment(WagesXinChouWarningFragment.newInstance());
    }
}
