package org.welvelio.android.sahar.ui.salary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

/**
 * 我的工资单：按年份和确认状态（NewWorkListFragment）
 */
public class WorkListActivity extends TitleActivity {

    public static void start(Context context, long pid) {
        Intent starter = new Intent(context, WorkListActivity.class);
        starter.putExtra("pid", pid);
        context.startActivity(starter);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WorkListActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("工资单");
        setContentFragment(NewWorkListFragment.newInstance());
    }
}
