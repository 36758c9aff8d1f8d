package org.welvelio.android.sahar.ui.user.other.activity;

import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.ui.salary.fragment.InvitationListFragment;

/**
 * 我邀请的人（InvitationListFragment）
 */
public class InvitationActivity extends TitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvitationActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("邀请记录");
        setContentFragment(InvitationListFragment.newInstance());
    }
}
