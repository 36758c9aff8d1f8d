package org.welvelio.android.sahar.ui.salary.activity;

import android.app.Activity;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.ui.salary.fragment.PersonExamDetailListFragment;

/**
 * 实名制表的一个批次：人员列表（PersonExamDetailListFragment）
 */
public class PersonExamDetailListActivity extends TitleActivity {

    public static void start(Activity activity, String batchId, int status) {
        Intent starter = new Intent(activity, PersonExamDetailListActivity.class);
        starter.putExtra("batch_id", batchId);
        starter.putExtra("status", status);
        activity.startActivity(starter);
    }

    @Override
    protected void initView() {
        setTitle("实名制人员");
        setContentFragment(PersonExamDetailListFragment.newInstance(getStringExtra("batch_id"), getIntExtra("status", 0)));
    }
}
