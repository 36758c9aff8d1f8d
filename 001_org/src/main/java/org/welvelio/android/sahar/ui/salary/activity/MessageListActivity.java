package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.ui.salary.fragment.MessageListFragment;

/**
 * 一类消息的列表（MessageListFragment），类型是消息中心的infoType
 */
public class MessageListActivity extends TitleActivity {

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, MessageListActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setTitle("消息");
        setContentFragment(MessageListFragment.newInstance(getIntExtra("type", 0)));
    }
}
