package org.welvelio.android.sahar.ui.personManagement;

import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.ui.contract.WagesProjectShiMingFragment;

/**
 * 人员管理：当前项目的实名工人 (WagesProjectShiMingFragment)。
 */
public class PersonManagementActivity extends TitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonManagementActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("人员管理");
        setContentFragment(WagesProjectShiMingFragment.newInstance(UserSession.getProjectId(), 0));
    }
}
