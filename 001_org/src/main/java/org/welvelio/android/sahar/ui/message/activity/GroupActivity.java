package org.welvelio.android.sahar.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.ui.message.fragment.NewContactsListFragment;

/**
 * 我的工友群：群列表（NewContactsListFragment）
 */
public class GroupActivity extends TitleActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GroupActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("工友群");
        setContentFragment(new NewContactsListFragment());
    }
}
