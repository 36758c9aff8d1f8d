/*
 * Shows the add-friends layout as a titled activity with no parameters or data loading, and start
 * launches it from any context.
 */
package org.welvelio.android.sahar.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;

/**
 * 添加朋友
 */
public class AddFriendsActivity extends TitleActivity {

    public static void start(Context context) {
        // Needs no extras, since initParams reads nothing.
        context.startActivity(new Intent(context, AddFriendsActivity.class));
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_message__add_friends;
    }
}
